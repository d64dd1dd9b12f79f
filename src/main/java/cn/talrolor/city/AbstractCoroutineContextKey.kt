package cn.talrolor.city

import kotlin.coroutines.CoroutineContext

/**
 * Base class for keys whose elements are subtypes of the element type of another key.
 *
 * The key remembers the topmost base key, so that [isSubKeyOf] also matches that base key,
 * and [tryCast] converts an element to [E] by means of [safeCast].
 *
 * @param B the element type of the base key.
 * @param E the element type of this key, a subtype of [B].
 */
@ExperimentalStdlibApi
@SinceKotlin("1.3")
public abstract class AbstractCoroutineContextKey<B: CoroutineContext.Element, E: B> public constructor(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (CoroutineContext.Element) -> E? // converts the element to E, or returns null
) : CoroutineContext.Key<E> {

    /**
     * Follows the chain to its root, so every level of nested subkeys shares one topKey.
     */
    private val topKey: CoroutineContext.Key<*> = if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topKey else baseKey

    /**
     * Matches only this key or the root key, never an intermediate key between them.
     */
    public fun isSubKeyOf(key: CoroutineContext.Key<*>): Boolean {
        return key === this || topKey === key
    }

    public fun tryCast(element: CoroutineContext.Element): E? {
        return safeCast(element)
    }
}
