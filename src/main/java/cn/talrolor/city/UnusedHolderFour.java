/*
 * An empty final class with no fields, constructors or methods.
 */
package cn.talrolor.city;

public final class UnusedHolderFour {}
