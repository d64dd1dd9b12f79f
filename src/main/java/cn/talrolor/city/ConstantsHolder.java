/*
 * An empty final class that declares no members.
 */
package cn.talrolor.city;

public final class ConstantsHolder {}
