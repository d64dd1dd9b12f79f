/**
 * Synthetic view properties of layout view_user_header_jrnsh, written as the kotlin-android-extensions
 * plugin made them (Kotlin 2 has no such plugin): only the views used by
 * UserCenterFragment2.
 */
package kotlinx.android.synthetic.main.view_user_header_jrnsh

import androidx.fragment.app.Fragment
import com.galvovex.wuzhou.R

/**
 * These getters search the view the fragment returned, so they find the header views only when the
 * view_user_header_jrnsh views sit inside that tree; otherwise the second !! throws
 * NullPointerException.
 */
val Fragment.user_header_facebook_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_facebook_iv)!!

val Fragment.user_header_jifen_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_jifen_iv)!!

/**
 * Reading before onCreateView has returned, or after onDestroyView, throws at view!! before any
 * lookup.
 */
val Fragment.user_header_jifen_tv: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_jifen_tv)!!

val Fragment.user_header_login_tv: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_login_tv)!!

val Fragment.user_header_name_tv: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_name_tv)!!

val Fragment.user_header_no_jifen_tv: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.user_header_no_jifen_tv)!!

val Fragment.user_header_phone_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_phone_iv)!!

val Fragment.user_header_qq_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_qq_iv)!!

val Fragment.user_header_sina_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_sina_iv)!!

/**
 * Each lookup uses the id with the property's own name, so renaming an id in the layout means
 * renaming the matching property here.
 */
val Fragment.user_header_url_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_url_iv)!!

/**
 * Each read returns the view now in the tree; nothing is kept between reads.
 */
val Fragment.user_header_wechat_iv: android.widget.ImageView
    get() = view!!.findViewById<android.widget.ImageView>(R.id.user_header_wechat_iv)!!
