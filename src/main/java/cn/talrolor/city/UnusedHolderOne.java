/*
 * A final class declaring no fields, constructors or methods at all.
 */
package cn.talrolor.city;

public final class UnusedHolderOne {}
