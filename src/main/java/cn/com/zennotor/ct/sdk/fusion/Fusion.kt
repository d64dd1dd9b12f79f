/*
 * Public entry point that puts feed loaders and the floating window behind a one-time initFusion,
 * which itself requires CtSdk to be initialized first. The methods here forward to FusionAgent,
 * FeedsLoader or FloatWindLoader.
 */
package cn.com.zennotor.ct.sdk.fusion

import android.view.View
import androidx.annotation.Keep
import cn.com.zennotor.ct.sdk.CtSdk
import cn.com.zennotor.ct.sdk.fusion.model.FloatWindConf
import cn.com.zennotor.ct.sdk.fusion.model.IFeedsAdapter
import cn.com.zennotor.ct.sdk.fusion.model.IFusionInf
import cn.com.zennotor.ct.sdk.fusion.model.ISdkFeedLoader
import cn.talrolor.city.AppContext

object Fusion {

    private var initialized = false

    @Keep
    @JvmStatic
    var sadMode: Boolean = false
        set(value) {
            // Each assignment, even of the same value, makes the agent push its configs again.
            field = value
            FusionAgent.instance.notifyConfigs()
        }

    @JvmStatic
    @Keep
    @Throws(Throwable::class)
    fun initFusion(inf: IFusionInf, feedsAdapter: IFeedsAdapter?) {
        if (!CtSdk.isInitialized()) {
            throw Throwable("call CtSdk.init() first!")
        }
        // Later calls are ignored, so the first inf and feedsAdapter stay in effect.
        if (!initialized) {
            FusionAgent.instance.init(inf, feedsAdapter)
            initialized = true
        }
    }

    @JvmStatic
    @Keep
    @Throws(Throwable::class)
    fun getFeesLoader(type: String): ISdkFeedLoader {
        if (!initialized) {
            throw Throwable("Call Fusion.initFusion() first !")
        }
        return FeedsLoader.getFeedLoader(type)
    }

    @JvmStatic
    @Keep
    @Throws(Throwable::class)
    fun configFloatWindow(anchorView: View, conf: FloatWindConf) {
        if (!initialized) {
            throw Throwable("Call Fusion.initFusion() first !")
        }

        AppContext.init(CtSdk.getContext())

        // Written as negated comparisons so that NaN is rejected along with values outside 0..1,
        // e.g. 1.5.
        if (!(conf.ratio >= 0f) || !(conf.ratio <= 1f)) {
            throw Throwable("field 'ratio' illegal !")
        }

        // flexImage is stored on the agent before the window is shown.
        FusionAgent.instance.flexImage = conf.flexImage
        FloatWindLoader.instance.show(anchorView, conf)
    }

    @JvmStatic
    @Keep
    fun closeFloatWindow() {
        FloatWindLoader.instance.dismiss()
    }

    @JvmStatic
    @Keep
    fun toTopic() {
        FusionAgent.instance.jumpToTopic()
    }

}
