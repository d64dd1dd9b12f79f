/*
 * Builds the topic screen in code: a vertical layout with a title line and a cover picture, both
 * filled from the topic stuff that FusionAgent holds when the screen is created.
 */
package cn.com.zennotor.ct.sdk.fusion.page

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.zennotor.ct.sdk.fusion.FusionAgent
import com.bumptech.glide.Glide

/**
 * The linked topic's page, opened from the topic's floating window: its name and its cover, as
 * FusionAgent.topicStuff holds them.
 */
class CtTopicActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stuff = FusionAgent.topicStuff
        // Without topic stuff there is nothing to show, so the screen closes at once and the
        // return skips building any views.
        if (stuff == null) {
            finish()
            return
        }
        val cover = ImageView(this)
        val title = TextView(this)
        title.text = stuff.topicInfo().sortName()
        setContentView(LinearLayout(this).also {
            it.orientation = LinearLayout.VERTICAL
            it.addView(title)
            it.addView(cover)
        })
        // Glide loads the cover into the image view, tied to this activity's lifecycle.
        Glide.with(this).load(stuff.coverUrl()).into(cover)
    }
}
