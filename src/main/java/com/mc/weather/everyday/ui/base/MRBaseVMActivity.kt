/*
 * Fills mViewModel from initVM and runs startObserve before the base onCreate, so initView and
 * initData can rely on both.
 */
package com.mc.weather.everyday.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class MRBaseVMActivity<VM : ViewModel> : MRBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }
}
