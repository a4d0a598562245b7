/*
 * Reads the QualityParameterBean that actionStart put under the key bean and copies four of its
 * fields into text views. The back icon only finishes.
 */
package com.mc.weather.everyday.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.QualityParameterBean
import com.mc.weather.everyday.ui.base.MRBaseActivity
import kotlinx.android.synthetic.main.activity_air_quality_detail.*

/** One pollutant: its name, what it is, its value and status. */
class MRAirQualityDetailActivity : MRBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_air_quality_detail

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
    }

    override fun initData() {
        // The non-null cast throws if the activity is started without a bean extra, so start it
        // through actionStart.
        val bean = intent.getSerializableExtra("bean") as QualityParameterBean
        tv_name.text = bean.name
        tv_desc.text = bean.type
        // Shown through toString, so the value appears exactly as its type prints it.
        tv_value.text = bean.value.toString()
        tv_status.text = bean.status
    }

    companion object {
        fun actionStart(context: Context, bean: QualityParameterBean) {
            // The bean travels as a Serializable extra and is read back with getSerializableExtra,
            // so QualityParameterBean must stay serializable.
            context.startActivity(Intent(context, MRAirQualityDetailActivity::class.java).putExtra("bean", bean))
        }
    }
}
