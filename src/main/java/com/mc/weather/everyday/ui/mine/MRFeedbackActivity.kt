/*
 * Trims the input and, when text is left, launches FeedbackViewModel.getFeedback on a main-thread
 * coroutine scope. Whatever string the view model's client LiveData emits is shown and clears the
 * input. The scope is cancelled in onDestroy.
 */
package com.mc.weather.everyday.ui.mine

import android.os.Bundle
import androidx.lifecycle.Observer
import app.internal.core.base.feedback.getFeedback
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.FeedbackBean
import com.mc.weather.everyday.ui.base.MRBaseVMActivity
import com.mc.weather.everyday.util.ToastUtils
import com.mc.weather.everyday.vm.FeedbackViewModel
import kotlinx.android.synthetic.main.mr_activity_feedback.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Sends the text as feedback to the API server and shows its answer; an empty text is not sent. */
class MRFeedbackActivity : MRBaseVMActivity<FeedbackViewModel>() {
    /**
     * Owned by this activity, running on the main thread and cancelled in onDestroy, which also
     * cancels a request still in flight.
     */
    private val scope = MainScope()

    override fun setLayoutId(): Int = R.layout.mr_activity_feedback

    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        tv_send.setOnClickListener {
            val text = et_feedback.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容")
            } else {
                scope.launch { mViewModel.getFeedback(FeedbackBean(text)) }
            }
        }
    }

    override fun initData() {
    }

    override fun startObserve() {
        // Registered from MRBaseVMActivity before setContentView, with this activity as owner, so
        // answers arrive only while it is at least started.
        mViewModel.client.observe(this, Observer {
            tv_answer.text = it
            // The input is cleared when an answer arrives, not when the text is sent.
            et_feedback.setText("")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
