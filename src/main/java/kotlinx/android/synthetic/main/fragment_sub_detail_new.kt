/**
 * Synthetic view properties of layout fragment_sub_detail_new, written as the kotlin-android-extensions
 * plugin made them (Kotlin 2 has no such plugin): only the views used by
 * NewSubDetailActivityK.
 */
package kotlinx.android.synthetic.main.fragment_sub_detail_new

import android.app.Activity
import com.galvovex.wuzhou.R

/**
 * Each property is a getter, not a stored field: every read calls findViewById on the activity's
 * current content, and the !! turns a missing id into a NullPointerException at that read, as
 * before setContentView or under another layout.
 */
val Activity.avloadingprogressbar: com.wang.avi.AVLoadingIndicatorView
    get() = findViewById<com.wang.avi.AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!

/**
 * Declared as FrameLayout, so any subclass placed under this id passes the cast, but only
 * FrameLayout members can be used without casting again.
 */
val Activity.cardView: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.cardView)!!

/**
 * The type argument sets the cast: if the view under this id is not a FrameLayout, the read fails
 * with ClassCastException rather than giving null.
 */
val Activity.fl_news_nice_tab_contaner_new: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.fl_news_nice_tab_contaner_new)!!

val Activity.layout_column_restrict_error: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layout_column_restrict_error)!!

/**
 * layout_error, view_error_iv and view_error_tv also exist, with the same types and ids, in the
 * fragment_sub_more package; both getters do the same lookup, so either import gives the same
 * view.
 */
val Activity.layout_error: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layout_error)!!

val Activity.left_back: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.left_back)!!

/**
 * TabSlideLayout builds its tabs only inside setViewPager, so until that call this strip holds no
 * tabs and selecting one has no effect.
 */
val Activity.main_slide_layout: com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout
    get() = findViewById<com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout>(R.id.main_slide_layout)!!

val Activity.normal_right_share: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.normal_right_share)!!

val Activity.restrict_error_tv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.restrict_error_tv)!!

val Activity.sub_detail_abl_new: com.google.android.material.appbar.AppBarLayout
    get() = findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.sub_detail_abl_new)!!

val Activity.sub_detail_ctl_tab_new: com.google.android.material.appbar.CollapsingToolbarLayout
    get() = findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab_new)!!

val Activity.sub_detail_home_lay_new: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.sub_detail_home_lay_new)!!

val Activity.sub_detail_share_lay_new: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.sub_detail_share_lay_new)!!

/**
 * This is the androidx Toolbar, not android.widget.Toolbar; a layout holding the framework class
 * under this id fails the cast.
 */
val Activity.sub_detail_tb_new: androidx.appcompat.widget.Toolbar
    get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.sub_detail_tb_new)!!

val Activity.sub_detail_title_con_tv_new: com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding
    get() = findViewById<com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding>(R.id.sub_detail_title_con_tv_new)!!

val Activity.sub_detail_title_dy_tv_new: com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding
    get() = findViewById<com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new)!!

val Activity.sub_detail_title_iv_new: com.galvovex.wuzhou.widget.RoundImageView
    get() = findViewById<com.galvovex.wuzhou.widget.RoundImageView>(R.id.sub_detail_title_iv_new)!!

val Activity.sub_detail_title_name_tv_new: com.galvovex.wuzhou.widget.TypefaceTextView
    get() = findViewById<com.galvovex.wuzhou.widget.TypefaceTextView>(R.id.sub_detail_title_name_tv_new)!!

val Activity.sub_detail_title_per_tv_new: com.galvovex.wuzhou.widget.TypefaceTextView
    get() = findViewById<com.galvovex.wuzhou.widget.TypefaceTextView>(R.id.sub_detail_title_per_tv_new)!!

val Activity.sub_detail_title_top_add_lay_new: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_top_add_lay_new)!!

val Activity.sub_detail_title_top_back_lay_new: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_top_back_lay_new)!!

val Activity.sub_detail_title_top_share_lay_new: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.sub_detail_title_top_share_lay_new)!!

val Activity.sub_detail_title_top_tv_new: com.galvovex.wuzhou.widget.TypefaceTextView
    get() = findViewById<com.galvovex.wuzhou.widget.TypefaceTextView>(R.id.sub_detail_title_top_tv_new)!!

val Activity.sub_detail_xrv_new: com.galvovex.wuzhou.widget.XMyRecyclerView
    get() = findViewById<com.galvovex.wuzhou.widget.XMyRecyclerView>(R.id.sub_detail_xrv_new)!!

/**
 * top_bg here reads an ImageView from an activity, while fragment_user_center_jrnsh has a top_bg
 * on Fragment typed View; the receiver type decides which applies.
 */
val Activity.top_bg: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.top_bg)!!

val Activity.video_layout2: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.video_layout2)!!

val Activity.view_error_iv: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.view_error_iv)!!

val Activity.view_error_tv: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.view_error_tv)!!

/**
 * If this pager has no adapter yet, TabSlideLayout names its tabs from the titles list it was
 * given instead of page titles.
 */
val Activity.vp_service_news_new: androidx.viewpager.widget.ViewPager
    get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_service_news_new)!!
