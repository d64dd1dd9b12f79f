/*
 * Declares a final class with no declared fields or methods.
 */
package cn.talrolor.city;

public final class EmptyHolder {
}
