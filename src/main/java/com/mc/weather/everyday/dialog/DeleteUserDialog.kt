/*
 * Shows a fixed confirmation on the same confirm layout that DeleteDialog uses. Cancel just
 * dismisses, and confirm dismisses and then notifies the listener given to setSureListen.
 */
package com.mc.weather.everyday.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.mc.weather.everyday.R

/** Confirms revoking consent to the user and privacy agreements. */
class DeleteUserDialog(context: Context) : Dialog(context) {
    /**
     * Null until setSureListen runs; without a listener, confirming only closes the dialog.
     */
    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickSure()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).text = "撤销协议"
        findViewById<TextView>(R.id.tv_dialog_content).text = "撤销同意用户协议和隐私协议后，将清除本机数据并退出应用，确定撤销吗？"
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // Dismissed first, so the callback runs with the dialog already closed.
            dismiss()
            listen?.onClickSure()
        }
    }

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }
}
