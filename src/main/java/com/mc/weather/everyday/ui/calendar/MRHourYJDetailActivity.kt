/*
 * Shows a list of hourly TimeParameterBean entries in a vertical RecyclerView, with a back button
 * that finishes the screen. The list does not travel in the Intent: actionStart stores it in the
 * companion's mData and then starts the activity, and initData later reads mData. A launch that
 * bypasses actionStart therefore shows whatever mData last held. mData is shared by every instance
 * and keeps its list after the screen closes.
 */
package com.mc.weather.everyday.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRHourYJAdapter
import com.mc.weather.everyday.bean.TimeParameterBean
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTStatusBarUtil

class MRHourYJDetailActivity : MRBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_hourdetail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar so its content sits below the status bar.
        WTStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // If the layout has no rcv_hour view, initData stops here and no adapter is attached.
        findViewById<RecyclerView>(R.id.rcv_hour) ?: return
        val mAdapter: BaseQuickAdapter<TimeParameterBean, BaseViewHolder> = MRHourYJAdapter()
        findViewById<RecyclerView>(R.id.rcv_hour).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcv_hour).adapter = mAdapter
        mAdapter.setNewInstance(mData)

    }

    companion object {
        var mData: ArrayList<TimeParameterBean>? = null

        fun actionStart(context: Context, datas: ArrayList<TimeParameterBean>?) {
            val intent = Intent(context, MRHourYJDetailActivity::class.java)
            // This assignment must come before startActivity so that initData of the new screen
            // finds the list.
            mData = datas
            context.startActivity(intent)
        }
    }
}
