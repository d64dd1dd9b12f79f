package cn.talrolor.city

/**
 * Empty marker interface extending [BaseMarker].
 */
@ScopeDsl
@SinceKotlin("1.3")
@ExperimentalApi
public interface ScopeMarker : BaseMarker
