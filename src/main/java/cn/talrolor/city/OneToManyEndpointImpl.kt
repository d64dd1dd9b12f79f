/*
 * Collects the item delegates for one item class and, once a linker is supplied, registers them
 * with the adapter. Calls must come in order: withBinders or withDelegates first, then withLinker
 * or withJavaClassLinker. Otherwise the stored delegates are still null and the forced unwrap
 * throws. Each delegate becomes one Type that pairs the class, that delegate and the same shared
 * linker.
 */
package cn.talrolor.city

import androidx.annotation.CheckResult
import cn.com.zennotor.ct.sdk.widget.multi.OneToManyEndpoint

internal class OneToManyEndpointImpl<T>(private val adapter: MultiTypeAdapter, private val clazz: Class<T>): OneToManyFlow<T>, OneToManyEndpoint<T> {

    private var binders: Array<out ItemViewDelegate<T, *>>? = null

    override fun withLinker(linker: Linker<T>) {
        registerLinker(linker)
    }

    private fun registerLinker(linker: Linker<T>) {
        // Throws a NullPointerException if neither withBinders nor withDelegates has been called
        // yet.
        val delegates = binders!!
        for (delegate in delegates) {
            val delegateType = Type(clazz, delegate, linker)
            adapter.register(delegateType)
        }
    }

    @SafeVarargs
    @CheckResult(suggest = "#withLinker(Linker)")
    override fun withBinders(vararg binders: ItemViewBinder<T, *>): OneToManyEndpointImpl<T> {
        // A later call replaces the stored delegates rather than adding to them.
        this.binders = binders
        return this
    }

    @SafeVarargs
    @CheckResult(suggest = "#withLinker(Linker)")
    override fun withDelegates(vararg delegates: ItemViewDelegate<T, *>): OneToManyEndpointImpl<T> {
        this.binders = delegates
        return this
    }

    /**
     * The Java linker is converted against the delegates stored now, so they must already be set.
     */
    override fun withJavaClassLinker(javaClassLinker: JavaClassLinker<T>) {
        withLinker(
            ClassLinkerBridge.toLinker(
                javaClassLinker,
                binders!!
            )
        )
    }


}
