package cn.talrolor.city

/**
 * Binary-retained marker for functions and properties.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class MethodAnnotation
