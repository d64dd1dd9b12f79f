/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package cn.talrolor.city;

public final class EmptyHolder3 {
}
