/**
 * Synthetic view properties of layout fragment_sub_more, written as the kotlin-android-extensions
 * plugin made them (Kotlin 2 has no such plugin): only the views used by
 * SearchSubActivityK.
 */
package kotlinx.android.synthetic.main.fragment_sub_more

import android.app.Activity
import com.galvovex.wuzhou.R

val Activity.layout_error: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!

val Activity.sub_more_lv: com.galvovex.wuzhou.widget.ListViewOfNews
    get() = findViewById<com.galvovex.wuzhou.widget.ListViewOfNews>(R.id.sub_more_lv)!!

val Activity.sub_more_search_iv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.sub_more_search_iv)!!

val Activity.sub_more_search_tv: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.sub_more_search_tv)!!

val Activity.sub_more_sort_lay: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.sub_more_sort_lay)!!

val Activity.view_error_iv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.view_error_iv)!!

val Activity.view_error_tv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.view_error_tv)!!
