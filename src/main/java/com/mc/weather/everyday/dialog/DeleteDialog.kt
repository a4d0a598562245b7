/*
 * Shows a confirmation on the shared confirm layout, with title and message picked by type. Cancel
 * only dismisses. Confirm dismisses and then calls the listener set through setSurekListen, if one
 * was set.
 */
package com.mc.weather.everyday.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.mc.weather.everyday.R

/** Confirms deleting the account: type 0 the first step, type 1 the second. */
class DeleteDialog(context: Context, type: Int) : Dialog(context) {
    /**
     * Null until setSurekListen runs, so a confirm tap before that only closes the dialog.
     */
    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).text = if (type == 0) "注销账号" else "再次确认"
        findViewById<TextView>(R.id.tv_dialog_content).text = if (type == 0) "注销后将清除本机保存的城市和设置，确定注销账号吗？" else "注销后数据无法恢复，确定继续注销吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // Dismissing before the callback means anything the callback shows, such as the second
            // step, appears after this dialog is gone.
            dismiss()
            listen?.onClickAgree()
        }
    }

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }
}
