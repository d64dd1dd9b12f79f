/*
 * Collects an identity verification code and a name, sends them through UserInfoVerifyPresenter,
 * and turns the reply into either a jump to NewRegisterActivity2 or a toast. The isEnable flag is
 * shared by the click handler and verifyResult: the handler clears it when it sends a request and
 * verifyResult sets it again, so only one request is outstanding at a time. verifyPresenter is
 * only created in initView. The need_login_into_app extra read in getBundleExtras is passed on
 * unchanged to the registration screen.
 */
package com.galvovex.wuzhou.memberCenter.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.WindowManager

import cn.talrolor.city.BitmapUtils
import cn.talrolor.city.ClickGuard
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EditTextUtils
import cn.talrolor.city.StringUtils
import cn.talrolor.city.ToastUtils
import cn.talrolor.city.UserInfoVerifyPresenter
import cn.talrolor.city.UserInfoVerifyView

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.widget.TypefaceEditText
import com.galvovex.wuzhou.widget.TypefaceTextView

import org.json.JSONException
import org.json.JSONObject

class UserInfoVerifyActivity : BaseActivity(), UserInfoVerifyView {
    /**
     * Built in initView with this activity as its UserInfoVerifyView; stays null until then, and
     * the safe call in the click handler skips the request while it is null.
     */
    var verifyPresenter: UserInfoVerifyPresenter? = null
    /**
     * Holds -1 only until getBundleExtras runs; Bundle.getInt returns 0 when the caller did not
     * put the key.
     */
    var isForgetOrRegist: Int = -1
    /**
     * Defaults to false when the extra is absent and is copied into the bundle for
     * NewRegisterActivity2.
     */
    var isNeedLoginIntoApp = false

    /**
     * Click gate: false from the moment a request is sent until verifyResult is called back.
     */
    var isEnable = true

    override fun ActivityIsBackUp(): Boolean = true

    override fun ActivityTitle(): String? {
        return "注册用户身份验证"
    }

    override fun getBundleExtras(extras: Bundle?) {
        // The !! means starting this activity without any extras throws here.
        isForgetOrRegist = extras!!.getInt("isForgetOrRegist")
        isNeedLoginIntoApp = extras.getBoolean("need_login_into_app", false)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_user_info_verify
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    override fun showNetError() {
    }

    override fun initData() {
        findViewById<TypefaceTextView>(R.id.btn_user_info_verify).setOnClickListener {
            if (isEnable) {
                if (ClickGuard.isFastClick()) return@setOnClickListener
                // Fields are checked code first, then name, so when both are empty only the code
                // message is shown.
                if (StringUtils.isEmpty(findViewById<TypefaceEditText>(R.id.edit_verify_pwd).text.toString())) {
                    ToastUtils.show("身份验证码不能为空")
                    return@setOnClickListener
                }
                if (StringUtils.isEmpty(findViewById<TypefaceEditText>(R.id.edit_verify_name).text.toString())) {
                    ToastUtils.show("姓名不能为空")
                    return@setOnClickListener
                }
                // Cleared before the request so further taps are ignored; only verifyResult sets
                // it back to true.
                isEnable = false
                // Both texts are read again from the views at send time, so they match what was
                // just validated.
                verifyPresenter?.verify(
                    findViewById<TypefaceEditText>(R.id.edit_verify_pwd).text.toString(),
                    findViewById<TypefaceEditText>(R.id.edit_verify_name).text.toString()
                )
            }
        }
    }

    override fun initView() {
        if (DeviceUtils.isAboveLollipop()) {
            val window = this@UserInfoVerifyActivity.window
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            window.statusBarColor = dialogColor
        }
        // The same dialogColor tints both input fields, colours the status bar above and fills and
        // outlines the button below.
        EditTextUtils.setTint(findViewById<TypefaceEditText>(R.id.edit_verify_pwd), dialogColor)
        EditTextUtils.setTint(findViewById<TypefaceEditText>(R.id.edit_verify_name), dialogColor)
        // Rounded shape in dialogColor with a 1px stroke of the same colour, handed to
        // BitmapUtils.createStateDrawable along with three identical pressed resources.
        val mDrawable = GradientDrawable()
        mDrawable.setColor(dialogColor)
        mDrawable.cornerRadius = 15f
        mDrawable.setStroke(1, dialogColor)
        findViewById<TypefaceTextView>(R.id.btn_user_info_verify).setBackgroundDrawable(
            BitmapUtils.createStateDrawable(
                this@UserInfoVerifyActivity,
                mDrawable,
                R.drawable.first_quick_customize_ok_press,
                R.drawable.first_quick_customize_ok_press,
                R.drawable.first_quick_customize_ok_press
            )
        )
        verifyPresenter = UserInfoVerifyPresenter(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showException(msg: String?) {
    }

    override fun showError(msg: String?) {
    }

    /**
     * Called with the server reply; on success it reads otherID and isRegister, and on failure it
     * shows the reply's msg text.
     */
    override fun verifyResult(content: String?) {
        // The button is re-enabled before parsing, so it stays usable when the reply is not JSON
        // or lacks success, which ends here.
        isEnable = true
        val json = try { JSONObject(content ?: "") } catch (e: JSONException) { return }
        val success = try { json.getBoolean("success") } catch (e: JSONException) { return }
        if (success) {
            // These lookups are outside any try, so a success reply without otherID or isRegister
            // throws JSONException out of this method.
            val otherID = json.getString("otherID")
            val isRegister = json.getBoolean("isRegister")
            // Only a not-yet-registered identity moves on; an already verified one gets a toast
            // and stays on this screen.
            if (!isRegister) {
                ToastUtils.show("验证成功，请开始注册")
                val intent = Intent(mContext, NewRegisterActivity2::class.java)
                val bundle = Bundle()
                // The registration screen is told to register (0), that it came from verification,
                // and the otherID to attach.
                bundle.putInt("isForgetOrRegist", 0)
                bundle.putString("otherID", otherID)
                bundle.putBoolean("isFromVerify", true)
                bundle.putBoolean("need_login_into_app", isNeedLoginIntoApp)
                intent.putExtras(bundle)
                startActivity(intent)
                // Finishing removes this screen, so going back from registration skips the
                // verification form.
                finish()
            } else {
                ToastUtils.show("该验证信息已被验证过，请确认后再提交。")
            }
        } else {
            // Failure replies must carry msg, or getString throws here.
            val msg = json.getString("msg")
            ToastUtils.show(msg)
        }
    }
}
