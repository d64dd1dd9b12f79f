/**
 * Synthetic view properties of layout fragment_user_center_jrnsh, written as the kotlin-android-extensions
 * plugin made them (Kotlin 2 has no such plugin): only the views used by
 * UserCenterFragment2.
 */
package kotlinx.android.synthetic.main.fragment_user_center_jrnsh

import androidx.fragment.app.Fragment
import com.galvovex.wuzhou.R

/**
 * Fragment.view is null before onCreateView returns a view and after onDestroyView, so view!!
 * throws there; the second !! throws when the inflated layout lacks the id.
 */
val Fragment.feedback_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.feedback_layout)!!

val Fragment.invite_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.invite_layout)!!

val Fragment.my_ask_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.my_ask_layout)!!

val Fragment.my_comment_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.my_comment_layout)!!

/**
 * Nothing is cached: each read repeats the lookup in the fragment's view tree.
 */
val Fragment.right_setting: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.right_setting)!!

val Fragment.store_address_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.store_address_layout)!!

val Fragment.store_collect_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.store_collect_layout)!!

val Fragment.store_order_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.store_order_layout)!!

val Fragment.store_top_img_bg: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.store_top_img_bg)!!

val Fragment.store_top_tv: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.store_top_tv)!!

val Fragment.top_apply: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.top_apply)!!

/**
 * top_bg is typed View here, and ImageView on Activity in the fragment_sub_detail_new package; the
 * receivers differ, so a fragment call always picks this one.
 */
val Fragment.top_bg: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.top_bg)!!

val Fragment.top_book: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.top_book)!!

val Fragment.top_collect: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.top_collect)!!

val Fragment.top_course: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.top_course)!!

val Fragment.top_sub: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.top_sub)!!

/**
 * A cast to View succeeds for any view, so for top_view and top_bg only a missing id or view can
 * fail the read.
 */
val Fragment.top_view: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.top_view)!!

/**
 * user_center_mlv has the same id, type and body in the fragment_user_center package; both read
 * the same ListView, so either import works.
 */
val Fragment.user_center_mlv: android.widget.ListView
    get() = view!!.findViewById<android.widget.ListView>(R.id.user_center_mlv)!!

val Fragment.zxing_layout: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.zxing_layout)!!
