/*
 * Builds a settings screen whose rows open the about page, the privacy and user agreement pages
 * and feedback, toggle a push preference stored under "person_push", run an update check, and
 * start two account flows. The update check launches a coroutine that sends an UpdateRequest,
 * parses the returned configValue JSON, and then shows either a NewVersionDialog or a toast. The
 * account flows share one main-looper Handler and one reset Runnable. Confirming either the
 * two-step cancellation dialogs or the revoke dialog schedules that Runnable three seconds later.
 * onDestroy clears the Handler and cancels the stored update job, so neither outlives this
 * activity.
 */
package com.mc.weather.everyday.ui.mine

import acmr.sdk.core.base.common.ACMR
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.mc.weather.everyday.R
import com.mc.weather.everyday.api.MRRetrofitClient
import com.mc.weather.everyday.bean.UpdateInfoBean
import com.mc.weather.everyday.bean.UpdateRequest
import com.mc.weather.everyday.dialog.DeleteDialog
import com.mc.weather.everyday.dialog.DeleteUserDialog
import com.mc.weather.everyday.dialog.NewVersionDialog
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.ui.wb.WebHelper
import com.mc.weather.everyday.util.ActivityUtil
import com.mc.weather.everyday.util.AppUtils
import com.mc.weather.everyday.util.SPUtils
import com.mc.weather.everyday.util.ToastUtils
import com.mc.weather.everyday.util.WTAppSizeUtils
import com.mc.weather.everyday.util.WTChannelUtil
import com.mc.weather.everyday.util.WTMmkvUtil
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import com.umeng.analytics.MobclickAgent
import ProtocolHub.Channel.CalendarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 * 设置
 */
class MRProtectActivity : MRBaseActivity() {

    /**
     * Assigned only when a check finds a newer version; each such check replaces the previous
     * reference with a new dialog.
     */
    private var versionDialog: NewVersionDialog? = null//版本升级弹窗
    /**
     * Bound to the main looper, so mResetTask runs on the UI thread; onDestroy removes everything
     * queued here.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var deleteUserDialog: DeleteUserDialog? = null
    /**
     * Both cancellation dialogs use DeleteDialog, mode 0 for the first step and mode 1 for the
     * second; each is created on first use and then reused.
     */
    private var unRegistAccountDialog: DeleteDialog? = null
    private var unRegistAccountDialogTwo: DeleteDialog? = null
    /**
     * Holds only the most recently launched update-check coroutine, so that is the one onDestroy
     * cancels.
     */
    private var updateJob: Job? = null


    /**
     * Posted by both account flows. Clearing the handler first drops any second copy still
     * pending: if both flows were confirmed a moment apart, two posts exist and only the first to
     * fire runs.
     */
    private val mResetTask = Runnable {
        mHandler.removeCallbacksAndMessages(null)
        // Resets "permission" to 0, empties "city_manager" and marks the agreement as not accepted
        // in the "app_config" store, before every tracked activity is popped.
        WTMmkvUtil.setLong("permission", 0L)
        WTMmkvUtil.set("city_manager", "")
        SPUtils.getInstance("app_config").put("agreement_status", false)
        ActivityUtil.getInstance().popAllActivity()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mrprotect
    }


    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        // Shows the installed version name after a "V " prefix, so a version name of 1.2.0 appears
        // as "V 1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getAppVersionName()

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    MobclickAgent.onEvent(this@MRProtectActivity, "gywm")
                    startActivity<MRAboutUsActivity>()
                }
            }
        })

        ACMR.getInstance()
        // Restores the toggle from storage, so the button's selected state matches the saved
        // "person_push" flag each time the screen opens.
        findViewById<ImageButton>(R.id.iv_check).isSelected = WTMmkvUtil.getBoolean("person_push")
        CalendarHelper.clickedButten(findViewById<ImageButton>(R.id.iv_check)) {
            CalendarHelper.runGuarded(this@MRProtectActivity) {
                // Flips the visual state first and then saves that new state, so storage and UI
                // stay equal: an unselected button becomes selected and true is written.
                findViewById<ImageButton>(R.id.iv_check).isSelected =
                    !findViewById<ImageButton>(R.id.iv_check).isSelected
                ACMR.getInstance()
                WTMmkvUtil.set(
                    "person_push",
                    findViewById<ImageButton>(R.id.iv_check).isSelected
                )
            }
        }

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    MobclickAgent.onEvent(this@MRProtectActivity, "ysxy")
                    WebHelper.showWeb1(
                        this@MRProtectActivity,
                        "privacy_agreement",
                        "隐私协议"
                    )
                }
            }
        })

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_user), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    MobclickAgent.onEvent(this@MRProtectActivity, "yhxy")
                    WebHelper.showWeb1(this@MRProtectActivity, "user_agreement", "用户协议")
                }
            }
        }, 1L)

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_feedback), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    MobclickAgent.onEvent(this@MRProtectActivity, "yjfk")
                    startActivity<MRFeedbackActivity>()
                }

            }
        }, 1L)



        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    MobclickAgent.onEvent(this@MRProtectActivity, "jcgx")


                    // The request names the app source, the install channel and which remote
                    // config key to fetch.
                    val updateRequest = UpdateRequest()
                    updateRequest.setAppSource("mrtqC")
                    updateRequest.setChannelName(WTChannelUtil.getChannel(this@MRProtectActivity))
                    updateRequest.setConfigKey("version_message_info")


                    // Runs on the main dispatcher, so the toasts and dialog below can touch the UI
                    // directly while the network call is awaited inside the coroutine.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val updateBeanResult =
                                MRRetrofitClient(2).getService().getUpdate(updateRequest)

                            // Only code 200 with a non-null, non-empty configValue goes further.
                            // Any other reply, such as code 500 or an empty configValue, shows the
                            // already-latest toast rather than the failure toast.
                            if (updateBeanResult.code == 200 && updateBeanResult.data != null && updateBeanResult.data!!.configValue != null && updateBeanResult.data!!.configValue.isNotEmpty()) {


                                // configValue is itself a JSON string, so it is parsed a second
                                // time into UpdateInfoBean.
                                val configValue = Gson().fromJson(
                                    updateBeanResult.data!!.configValue,
                                    UpdateInfoBean::class.java
                                )
                                // A status other than 1 is reported as already latest. With status
                                // 1, a null bean or null versionId shows nothing at all.
                                if (updateBeanResult.data!!.status == 1) {
                                    if (configValue != null && configValue.versionId != null) {


                                        // Compares the installed version name with the server
                                        // versionId. Only a true result builds and shows the
                                        // dialog; a false result shows the already-latest toast.
                                        if (WTAppSizeUtils.isUpdata(
                                                AppUtils.getAppVersionName(),
                                                configValue.versionId!!
                                            )
                                        ) {

                                            // versionBody, downloadUrl and mustUpdate are
                                            // force-unwrapped. If any is missing, an exception is
                                            // thrown and the catch below reports a failed check.
                                            versionDialog = NewVersionDialog(
                                                this@MRProtectActivity,
                                                configValue.versionId!!,
                                                configValue.versionBody!!,
                                                configValue.downloadUrl!!,
                                                configValue.mustUpdate!!
                                            )
                                            versionDialog?.show()
                                        } else {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            // Any failure lands here, including a network error, a Gson parse
                            // error, or a null field hit by the !! above.
                            ToastUtils.showShort("检查更新失败")
                        }

                    }
                }
            }
        })

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    // First step of account cancellation; agreeing here only opens the second
                    // dialog, and the reset is scheduled from that one.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog =
                            DeleteDialog(this@MRProtectActivity, 0)
                    }
                    // The listener is set again on each click, replacing the earlier one on the
                    // reused dialog.
                    unRegistAccountDialog?.setSurekListen(object :
                        DeleteDialog.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog?.show()
                }
            }
        })

        WTRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : WTRxUtils.OnEvent {
            override fun onEventClick() {
                CalendarHelper.runGuarded(this@MRProtectActivity) {
                    // Created once and reused; confirming it schedules the same reset as account
                    // cancellation, after a single confirmation instead of two.
                    if (deleteUserDialog == null) {
                        deleteUserDialog =
                            DeleteUserDialog(this@MRProtectActivity)
                    }
                    deleteUserDialog?.setSureListen(object :
                        DeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@MRProtectActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The delay of 3 * 1000 = 3000 ms matches the three seconds the toast
                            // announces. The app then exits because mResetTask pops all
                            // activities.
                            mHandler.postDelayed(mResetTask, 3 * 1000)
                        }
                    })
                    deleteUserDialog?.show()
                }
            }
        })


    }

    override fun initData() {
        // The back arrow only finishes this screen; it cancels nothing directly, but onDestroy
        // then clears any pending reset and update job.
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Second confirmation of account cancellation, reached only from the first dialog's agree
     * callback.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo =
                DeleteDialog(this, 1)
        }

        // Setting the listener on every call keeps exactly one callback on the reused dialog.
        unRegistAccountDialogTwo?.setSurekListen(object : DeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@MRProtectActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()

                // Uses the same Runnable and delay as the revoke flow, so whichever reset fires
                // first clears the other.
                mHandler.postDelayed(mResetTask, 3 * 1000)
            }
        })
        unRegistAccountDialogTwo?.show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing queued callbacks here means a reset scheduled less than 3000 ms before the
        // screen is destroyed never runs.
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling the coroutine stops a pending check from showing a toast or dialog after the
        // screen is gone.
        updateJob?.cancel()
    }
}
