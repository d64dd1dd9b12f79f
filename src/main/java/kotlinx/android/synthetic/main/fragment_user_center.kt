/**
 * Synthetic view properties of layout fragment_user_center, written as the kotlin-android-extensions
 * plugin made them (Kotlin 2 has no such plugin): only the views used by
 * UserCenterFragment and HomeUserCenterFragment.
 */
package kotlinx.android.synthetic.main.fragment_user_center

import androidx.fragment.app.Fragment
import com.galvovex.wuzhou.R

val Fragment.user_center_mlv: android.widget.ListView
    get() = view!!.findViewById<android.widget.ListView>(R.id.user_center_mlv)!!
