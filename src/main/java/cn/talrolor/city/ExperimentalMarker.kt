package cn.talrolor.city

/**
 * Source-only marker for classes.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.6")
public annotation class ExperimentalMarker
