package cn.com.zennotor.ct.sdk.widget.multi

import androidx.annotation.Keep
import cn.talrolor.city.JavaClassLinker
import cn.talrolor.city.Linker

/**
 * The last step of registering one item class with several views: the linker that picks, for
 * each item, which of the registered views shows it (by index, or by view class).
 */
@Keep
interface OneToManyEndpoint<T> {
    fun withLinker(linker: Linker<T>)

    fun withJavaClassLinker(javaClassLinker: JavaClassLinker<T>)
}
