/*
 * Builds a consent dialog around a styled paragraph. In it, two bracketed titles are links: each
 * logs an analytics event and opens a web page by key. The agree and cancel buttons forward to the
 * callback and then dismiss. The companion factory creates the dialog, attaches the callback and
 * the owner activity, and shows it. The back key finishes that owner activity, so the owner must
 * be set before back is pressed.
 */
package com.mc.weather.everyday.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.ui.wb.WebHelper
import com.mc.weather.everyday.util.SpanUtils
import com.umeng.analytics.MobclickAgent

/**
 * Consent dialog. "Agree" calls onAgree and "Cancel" calls onDelay, each then dismisses. Back
 * finishes the owner activity.
 */
class MRAgreementDialog : Dialog {
    /**
     * The button handlers assert this is non-null, so it must be set before either button can be
     * tapped.
     */
    private var mCallBack: AgreementCallBack? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        // Outside touches do nothing, so the user leaves only through a button or the back key.
        setCanceledOnTouchOutside(false)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text =
            "欢迎使用${context.getString(R.string.app_name)}"
        // A highlight colour of 0 suppresses the tint drawn over a link while it is pressed.
        findViewById<TextView>(R.id.tv_agreement).highlightColor = 0
        // The paragraph is built from appended segments. The two bracketed titles are given the
        // link colour and a click span, and the plain text between them stays unstyled.
        SpanUtils.with(findViewById<TextView>(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }

                // super sets the default link paint, and the lines after it replace that paint
                // with the fixed colour and an underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }
            }).append("和").append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6")
                    ds.isUnderlineText = true
                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()
        // The callback runs before dismiss, so it acts while the dialog is still attached.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    interface AgreementCallBack {
        fun onDelay()
        fun onAgree()
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    companion object {
        /**
         * With a null activity, no dialog is created.
         */
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) {
            if (activity == null) {
                return
            }
            val dialog = MRAgreementDialog(activity)
            dialog.setCallBack(callBack)
            // The owner is set here because onKeyDown finishes it when back is pressed.
            dialog.ownerActivity = activity
            dialog.show()
        }
    }

    object Helper {
        /**
         * The key passed here matches the key under which the splash screen stores this page's
         * address.
         */
        fun showAgreement(context: Context) {
            MobclickAgent.onEvent(context, "yhxy")
            WebHelper.showWeb1(context, "user_agreement", "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            MobclickAgent.onEvent(context, "ysxy")
            WebHelper.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    /**
     * Back finishes the owner activity. Returning true for every key reports all key presses as
     * handled, so back never just closes the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }
}
