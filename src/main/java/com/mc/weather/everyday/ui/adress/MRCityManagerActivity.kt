/*
 * Shows the user's saved cities and lets them pick, delete, reorder or mark a default one, and it
 * also runs an on-demand app update check. The list always comes from WTCityUtils: each successful
 * delete or default change reloads it through setData, and drag reorders write the whole adapter
 * list back to WTCityUtils. Picking a city, or going back after edits, posts a MessageEvent on
 * EventBus after a 100 ms delay on mHandler and then finishes the screen. The flags change,
 * isClick and isDefoultChange are set by the click handlers and read later, mostly by
 * onBackPressed. onDestroy clears the pending handler posts and cancels the update coroutine.
 */
package com.mc.weather.everyday.ui.adress

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRCityManagerAdapter
import com.mc.weather.everyday.api.MRRetrofitClient
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.MessageEvent
import com.mc.weather.everyday.bean.UpdateInfoBean
import com.mc.weather.everyday.bean.UpdateRequest
import com.mc.weather.everyday.dialog.NewVersionDialog
import com.mc.weather.everyday.ui.base.MRBaseVMActivity
import com.mc.weather.everyday.ui.mine.MRFeedbackActivity
import com.mc.weather.everyday.ui.mine.MRProtectActivity
import com.mc.weather.everyday.util.AppUtils
import com.mc.weather.everyday.util.ToastUtils
import com.mc.weather.everyday.util.WTAppSizeUtils
import com.mc.weather.everyday.util.WTChannelUtil
import com.mc.weather.everyday.util.WTCityUtils
import com.mc.weather.everyday.util.WTMmkvUtil
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import com.mc.weather.everyday.vm.WeatherViewModel
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.Collections

import common.extension.runChecked

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MRCityManagerActivity : MRBaseVMActivity<WeatherViewModel>() {
    private val adapter: MRCityManagerAdapter by lazy { MRCityManagerAdapter() }
    /**
     * Set to true when edit mode is entered and never set back to false, even by btn_finish, so
     * any visit to edit mode makes onBackPressed post an event.
     */
    private var change: Boolean? = false
    /**
     * Bound to the main looper, so the delayed EventBus posts run on the UI thread. onDestroy
     * removes every pending callback on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var updateJob: Job? = null
    private var versionDialog: NewVersionDialog? = null
    /**
     * Latches on the first row tap, so repeat taps before the screen closes post no more selection
     * events. It is never reset because the activity finishes right after.
     */
    var isClick = false
    /**
     * Set only when a default-city update succeeds. onBackPressed reads it to choose between
     * posting the default city's id and posting -1.
     */
    var isDefoultChange = false
    /**
     * Replaces the adapter contents with a fresh list from storage rather than editing the current
     * one, so positions always match what WTCityUtils holds.
     */
    private fun setData() {
        val cityList = WTCityUtils.getSelectCitys()
        adapter.setNewInstance(cityList)
    }
    override fun initView(savedInstanceState: Bundle?) {
        WTMmkvUtil.set("isFirst", true)
        WTStatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.ll_top))
        findViewById<ImageView>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tv_edit).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_finish).visibility = View.GONE
        findViewById<SwipeRecyclerView>(R.id.recycler_city).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.recycler_city).adapter = adapter
        // Add and remove animations both run for 1000 ms, so deletes and reloads animate slowly.
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.addDuration = 1000
        itemAnimator.removeDuration = 1000
        findViewById<SwipeRecyclerView>(R.id.recycler_city).itemAnimator = itemAnimator
        // Shown by the adapter whenever setNewInstance gives it an empty list.
        adapter.setEmptyView(R.layout.lay_empty_city)
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val adressManagerBean: AdressManagerBean = baseQuickAdapter.data[i] as AdressManagerBean
            when (view.id) {
                R.id.iv_item_delete -> {
                    // The guards run in order: location city, default city, then last remaining
                    // city. Each shows its own toast and stops. deleteCity runs only if all three
                    // pass, and the list reloads only when it returns true.
                    if (adressManagerBean.isLocation){
                        ToastUtils.showLong("不能删除定位城市")
                        return@setOnItemChildClickListener
                    }
                    if (adressManagerBean.isDefault){
                        ToastUtils.showLong("不能删除默认城市")
                        return@setOnItemChildClickListener
                    }
                    if (WTCityUtils.getSelectCitys().size == 1){
                        ToastUtils.showLong("城市不能为空")
                        return@setOnItemChildClickListener
                    }
                    if (WTCityUtils.deleteCity(adressManagerBean)) {
                        setData()
                    }
                }

                R.id.ll_root -> {
                    // Row taps do nothing in edit mode, so rows can be dragged or deleted without
                    // opening a city.
                    if (adapter.edit) return@setOnItemChildClickListener
                    if (isClick) return@setOnItemChildClickListener
                    isClick = true
                    // The selection event is posted 100 ms later, but finish() runs at once.
                    mHandler.postDelayed({
                        EventBus.getDefault().post(MessageEvent(adressManagerBean.cityId, "city_select"))
                    }, 100)
                    finish()
                }

                R.id.iv_item_default -> {
                    if (WTCityUtils.updateCity(adressManagerBean)){
                        isDefoultChange = true
                        setData()
                    }
                }
            }
        }
        // Drag reordering is active only while long-press drag is enabled in edit mode.
        findViewById<SwipeRecyclerView>(R.id.recycler_city).setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean {
                val fromPosition = srcHolder!!.adapterPosition
                val toPosition = targetHolder!!.adapterPosition
                // The first item keeps its place
                if (fromPosition == 0 || toPosition == 0) return false
                Collections.swap(adapter.data, fromPosition, toPosition)
                // The full reordered list is saved after every single swap, so storage follows
                // each step of a drag.
                WTCityUtils.setCitys(adapter.data)
                adapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            // Swipe-to-dismiss is a no-op. Deletion goes only through the delete icon.
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {}
        })
        WTRxUtils.doubleClick(findViewById<ImageButton>(R.id.ibn_back), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        WTRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_search), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                // Opens the city picker with argument 1 and closes this screen. btn_add does the
                // same, plus an analytics event.
                MRCitySelectActivity.show(this@MRCityManagerActivity, 1)
                finish()
            }
        })
        WTRxUtils.doubleClick(findViewById<ImageView>(R.id.btn_add), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                runChecked(this@MRCityManagerActivity) {
                    MobclickAgent.onEvent(this@MRCityManagerActivity, "wxtq_tjcs")
                    MRCitySelectActivity.show(this@MRCityManagerActivity, 1)
                    finish()
                }
            }
        })
        // Entering edit mode hides add and edit, shows finish, and enables long-press drag.
        // notifyDataSetChanged rebinds every row so the adapter's edit flag takes effect.
        WTRxUtils.doubleClick(findViewById<ImageView>(R.id.tv_edit), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                runChecked(this@MRCityManagerActivity) {
                    MobclickAgent.onEvent(this@MRCityManagerActivity, "wxtq_bjcs")
                    change = true
                    adapter.isEdit(true)
                    adapter.notifyDataSetChanged()
                    findViewById<ImageView>(R.id.btn_add).visibility = View.GONE
                    findViewById<ImageView>(R.id.tv_edit).visibility = View.GONE
                    findViewById<ImageView>(R.id.btn_finish).visibility = View.VISIBLE
                    findViewById<SwipeRecyclerView>(R.id.recycler_city).isLongPressDragEnabled = true
                }
            }
        })
        // Reverses the edit-mode UI but leaves change as true.
        WTRxUtils.doubleClick(findViewById<ImageView>(R.id.btn_finish), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                adapter.isEdit(false)
                adapter.notifyDataSetChanged()
                findViewById<ImageView>(R.id.btn_add).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tv_edit).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn_finish).visibility = View.GONE
                findViewById<SwipeRecyclerView>(R.id.recycler_city).isLongPressDragEnabled = false
            }
        })
        WTRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_setting), object: WTRxUtils.OnEvent {
            override fun onEventClick() {
                runChecked(this@MRCityManagerActivity) {
                    MobclickAgent.onEvent(this@MRCityManagerActivity, "setting")
                    startActivity(Intent(this@MRCityManagerActivity, MRProtectActivity::class.java))
                }
            }
        })
        WTRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_feedback), object: WTRxUtils.OnEvent {
            override fun onEventClick() {
                runChecked(this@MRCityManagerActivity) {
                    MobclickAgent.onEvent(this@MRCityManagerActivity, "yjfk")
                    startActivity(Intent(this@MRCityManagerActivity, MRFeedbackActivity::class.java))
                }
            }
        })
        WTRxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_updateVersion), object: WTRxUtils.OnEvent {
            override fun onEventClick() {
                runChecked(this@MRCityManagerActivity) {
                    MobclickAgent.onEvent(this@MRCityManagerActivity, "jcgx")
                    updateVervion()
                }
            }
        })
        // Runs after all listeners are attached, so the first list is shown with full click
        // handling.
        setData()
    }

    override fun initData() {
    }

    override fun startObserve() {
    }

    /**
     * Example: with change true, isDefoultChange true and a default city whose id is 42, this
     * posts city_select with 42. If change is true but no default city changed, or the default
     * city's id is 0, it posts city_select_change with -1. If change is false and the list is not
     * empty, nothing is posted, even when isDefoultChange is true.
     */
    override fun onBackPressed() {
        val cityList = WTCityUtils.getSelectCitys()
        if (change!! || cityList.isEmpty()) {
            val adressManagerBean = cityList.firstOrNull { it.isDefault }
            if (isDefoultChange && adressManagerBean != null && adressManagerBean.cityId != 0) {
                mHandler.postDelayed({
                    EventBus.getDefault().post(MessageEvent(adressManagerBean.cityId, "city_select"))
                }, 100)
            } else {
                mHandler.postDelayed({
                    EventBus.getDefault().post(MessageEvent(-1, "city_select_change"))
                }, 100)
            }
        }
        finish()
    }

    /**
     * Any delayed event posts not yet delivered are dropped here, and an update check still in
     * flight is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }

    /**
     * Builds a request with a fixed app source and config key plus the channel name, then reports
     * the result only through toasts or the version dialog.
     */
    fun updateVervion() {
        val request = UpdateRequest().apply {
            this.appSource = "mrtqC"
            this.channelName = WTChannelUtil.getChannel(this@MRCityManagerActivity)
            this.configKey = "version_message_info"
        }
        // The job is kept in updateJob so onDestroy can cancel it. It runs on Main, so the toasts
        // and dialog are shown on the UI thread.
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = MRRetrofitClient(2).getService().getUpdate(request)

                // A non-200 code, missing data, an empty configValue or a status other than 1 all
                // end in the same "already latest" toast; an exception reports a failed check.
                if (res.code != 200 || res.data == null || res.data!!.configValue.isNullOrEmpty()) {
                    ToastUtils.showShort("您已是最新版本")
                    return@launch
                }

                val data = res.data!!
                // The configValue JSON is parsed before the status check, so malformed JSON throws
                // and shows the failed-check toast even when status is not 1.
                val bean = Gson().fromJson(
                    data.configValue,
                    UpdateInfoBean::class.java
                )

                if (data.status != 1) {
                    ToastUtils.showShort("您已是最新版本")
                    return@launch
                }

                // If the parsed bean or its versionId is null, the check ends with no toast and no
                // dialog.
                if (bean != null && bean.versionId != null) {
                    // The dialog opens only when WTAppSizeUtils.isUpdata returns true for the
                    // installed version name against the server's versionId. Otherwise the user
                    // sees the already-latest toast.
                    if (WTAppSizeUtils.isUpdata(AppUtils.getAppVersionName(), bean.versionId!!)) {
                        // The non-null assertions throw on a missing field. That is caught below
                        // and reported as a failed check.
                        versionDialog = NewVersionDialog(
                            this@MRCityManagerActivity,
                            bean.versionId!!,
                            bean.versionBody!!,
                            bean.downloadUrl!!,
                            bean.mustUpdate!!
                        )
                        // The dialog is kept in versionDialog, so a later check replaces the
                        // reference rather than reusing the dialog.
                        versionDialog!!.show()
                    } else {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            } catch (e: Exception) {
                ToastUtils.showShort("检查更新失败")
            }
        }
    }

    override fun initVM(): WeatherViewModel {
        // The view model comes from Koin through getViewModel.
        return getViewModel()
    }

    override fun setLayoutId(): Int {
        return R.layout.mr_activity_city_management
    }
}
