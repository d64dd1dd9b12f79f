/*
 * Declares an empty final class with no fields or methods.
 */
package cn.talrolor.city;

public final class Placeholder
{
}
