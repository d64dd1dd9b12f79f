package cn.talrolor.city

/**
 * Source-only marker for annotation classes.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS)
public annotation class ClassMarker(val open: Boolean = false, vararg val value: String)
