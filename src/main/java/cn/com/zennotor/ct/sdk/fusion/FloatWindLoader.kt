package cn.com.zennotor.ct.sdk.fusion

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import cn.com.zennotor.ct.sdk.fusion.model.FloatWindConf

/**
 * The floating topic entry: a picture of the topic at the right edge of the anchor's window, at
 * the configured height; tapping it runs topicCallback (which opens the topic).
 */
internal class FloatWindLoader private constructor() {
    var topicCallback: () -> Unit = {}
    private var popup: PopupWindow? = null

    fun show(anchorView: View, conf: FloatWindConf) {
        dismiss()
        val context = anchorView.context
        val size = (64 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply {
            scaleType = if (conf.flexImage) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            setOnClickListener { topicCallback.invoke() }
        }
        val cover = FusionAgent.topicStuff?.topicInfo()?.coverUrl()
        FusionAgent.fusionInf.onImageLoad(image, cover, 0)
        val y = ((anchorView.height - size) * conf.ratio).toInt()
        popup = PopupWindow(image, size, size).also {
            it.showAtLocation(anchorView, Gravity.TOP or Gravity.END, 0, y)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        @JvmStatic
        val instance: FloatWindLoader by lazy { FloatWindLoader() }
    }
}
