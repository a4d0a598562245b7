/*
 * Shows a paged month calendar with a header for one selected date: the year and month title, the
 * lunar date, the week number and weekday, and a zodiac line. Setup is deferred: initView shows a
 * loading dialog and posts init 200 ms later, and init is also called when the fragment becomes
 * visible again. Each way of changing the selection (tapping a day, paging, the today button, the
 * picker dialog) calls the calendar view's selection method and then dealData, which stores
 * mYear/mMonth/mDay and refreshes the header. isClickOrDialog is set while the picker is open, so
 * page changes caused by the dialog only update currentPosition. Service tiles open web pages
 * after a login check.
 */
package com.mc.weather.everyday.ui.calendar

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View

import com.mc.weather.everyday.R
import com.mc.weather.everyday.dialog.CalendarSelectDialog
import com.mc.weather.everyday.ui.base.MRBaseFragment
import com.mc.weather.everyday.ui.wb.WebHelper
import com.mc.weather.everyday.util.WTCalendarUtils
import com.mc.weather.everyday.util.WTDateUtil
import com.mc.weather.everyday.util.WTDateUtils
import com.mc.weather.everyday.util.WTRxUtils
import com.mc.weather.everyday.util.WTStatusBarUtil
import com.mc.weather.everyday.util.YLogUtils
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.fragment_calendar.*

import java.util.HashSet

import calendarkit.almanac.core.LunarCalendar
import calendarkit.widget.view.core.month.listener.OnPagerChangeListener
import calendarkit.widget.view.core.month.listener.OnSingleChooseListener
import calendarkit.widget.view.core.month.lunar.HolidayData
import calendarkit.widget.view.core.month.model.CalendarDay
import app.calendar.pager.MonthPagerAdapter
import calendarkit.widget.view.core.month.pager.PagerCallback
import common.util.CalendarHelper

class MRCalendarFragment: MRBaseFragment(), DialogInterface.OnDismissListener{

    /**
     * The date shown in the header. Only dealData writes these fields, and the almanac screen is
     * launched with these values.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private var calendarSelectDialog: CalendarSelectDialog? = null
    private var isClickOrDialog: Boolean = false //是否点击日历tv或弹出日历dialog

    /**
     * Set on the first call to init so that the delayed post and onHiddenChanged(false) do not
     * both build the calendar and attach listeners twice.
     */
    private var isInit: Boolean = false

    /**
     * Starts at -1, so the first page event at any position of 0 or more counts as a move to a
     * later page. That selects day 1 of that month, or today if it is the current month.
     */
    private var currentPosition: Int = -1
    /**
     * Today's date, taken once when the fragment is created, as year, month and day at indices 0,
     * 1 and 2.
     */
    private var cDate: IntArray = CalendarHelper.getToday()

    /**
     * A Handler bound to the looper of the thread that creates the fragment. It runs the delayed
     * init, and its pending messages are cleared in onDestroyView.
     */
    var mHandler : Handler = Handler()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_calendar
    }

    override fun initData() {
        YLogUtils.e("calendar initData")
    }

    override fun initView() {
        YLogUtils.e( "CalendarFragment initView")
        // The top bar gets padding for the status bar, and the loading dialog stays up until init
        // finishes and dismisses it.
        WTStatusBarUtil.setPaddingSmart(requireActivity(), rl_calendar_top)
        showProgressDialog(R.string.loading)
        mHandler.postDelayed(Runnable {
            init()
        },200)
    }

    private fun init() {
        if(isInit){
            return
        }
        isInit = true
        val mCalendarView = calendarView
        // The start month is built from "year.month" and the selected date from "year.month.day".
        // A date the view rejects as invalid becomes null, so no day is preselected.
        mCalendarView.currentMonth = CalendarHelper.parseDate(cDate[0].toString() + "." + cDate[1])
        var sDate: IntArray? = CalendarHelper.parseDate(cDate[0].toString() + "." + cDate[1] + "." + cDate[2])
        sDate = if (mCalendarView.isValidDate(sDate)) sDate else null
        mCalendarView.attrs.selectedDate = sDate
        // 设置单选时的初始选中日期
        // 起止月份之间的总月数，即页数
        mCalendarView.monthCount = (mCalendarView.endMonth[0] - mCalendarView.startMonth[0]) * 12 + mCalendarView.endMonth[1] - mCalendarView.startMonth[1] + 1
        // The adapter shares the view's attrs object, so selection state set on the view is what
        // the pages render.
        val data = MonthPagerAdapter(mCalendarView.monthCount)
        mCalendarView.monthAdapter = data
        data.attrs = mCalendarView.attrs
        data.pageOffset = 0
        data.listener = null

        mCalendarView.setAdapter(data)
        val currentMonth = mCalendarView.currentMonth
        val startMonth = mCalendarView.startMonth
        // 当前月份相对起始月份的页码
        mCalendarView.currentIndex =
            CalendarHelper.monthIndex(currentMonth[0], currentMonth.get(1), startMonth[0], startMonth.get(1))
        val attrs = mCalendarView.attrs
        // In mode 0, the preselected date is stored as its page index from the start month and its
        // day number.
        if (attrs.mode == 0) {
            sDate = attrs.selectedDate
            if (sDate != null) {
                mCalendarView.selectedOffset[0] = CalendarHelper.monthIndex(
                    sDate[0], sDate[1],
                    mCalendarView.startMonth[0], mCalendarView.startMonth[1]
                )
                mCalendarView.selectedOffset[1] = sDate[2]
            }
        }

        // Mode 1 gets empty collections for the chosen dates and day marks.
        if (mCalendarView.attrs.mode == 1) {
            mCalendarView.dateSet = HashSet()
            mCalendarView.dayMarks = SparseArray()
        }


        mCalendarView.setPage(mCalendarView.currentIndex, true)

        mCalendarView.setPagerCallback(PagerCallback(mCalendarView))




        calendarView.setOnPagerChangeListener(object : OnPagerChangeListener{
            override fun onPagerChanged(position: Int, param: IntArray) {
                Log.e("position",position.toString())
                // While the picker is open, the dialog's own paging must not override the date it
                // picks, so only the position is recorded.
                if (isClickOrDialog){
                    currentPosition = position
                    return
                }
                // Moving from page 10 to page 9 selects the last day of the new month, and moving
                // from 10 to 11 selects day 1. The same position changes nothing but the stored
                // index.
                if (position<currentPosition){
                    setDateDefault(param[0],param[1],"past")
                }else if (position>currentPosition){
                    setDateDefault(param[0],param[1],"future")
                }
                currentPosition = position
            }

        })

        calendarView.setOnSingleChooseListener(object : OnSingleChooseListener{
            override fun onSingleChoose(view: View, date: CalendarDay) {
                // This throws if the tapped day carries no ymd array.
                val mSelectedDate: IntArray = date.ymd!!
                calendarView.selectDate(mSelectedDate[0],mSelectedDate[1],mSelectedDate[2])
                dealData(mSelectedDate[0],mSelectedDate[1],mSelectedDate[2])
            }

        })


        iv_today.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Moves the view back to today and resets the header to cDate, which hides this
                // button again.
                calendarView.backToToday()
                dealData(cDate[0],cDate[1],cDate[2])
            }

        })

        tv_title.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                CalendarHelper.runWithLogin(requireActivity()){
                    // The flag is raised only after the login check passes, and onDismiss clears
                    // it.
                    isClickOrDialog = true
                    showDialog()
                }

            }

        })

        ll_lunarDay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                CalendarHelper.runWithLogin(requireActivity()){
                    MobclickAgent.onEvent(requireActivity(), "lunar")
                    val intent = Intent(activity, MRAlmanacActivity::class.java) //创建Intent
                    val bundle = Bundle() //创建Bundle对象
                    // The almanac screen gets the header date under the key "time".
                    bundle.putIntArray("time", intArrayOf(mYear,mMonth,mDay))
                    intent.putExtras(bundle)
                    startActivity(intent) //启动Activity
                }

            }

        })


        // The header first shows today. Dismissing the loading dialog here ends the wait started
        // in initView.
        dealData(cDate[0],cDate[1],cDate[2])
        dismissProgressDialog()

        // Each service tile goes through WTRxUtils.doubleClick and the same login gate before
        // opening its web page with a title.
        WTRxUtils.doubleClick(ll_sm,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/yishengbazixiangpi/index?channel=YOUR_CHANNEL_ID","一生八字")
                }

            }

        })
        WTRxUtils.doubleClick(ll_ys,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){

                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/mllhunianyuncheng/index?channel=YOUR_CHANNEL_ID","虎年运程")
                }

            }

        })
        WTRxUtils.doubleClick(ll_hh,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/liuyaoshengua/index?channel=YOUR_CHANNEL_ID","六爻神卦")

                }


            }

        })
        WTRxUtils.doubleClick(ll_hy,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/zhengyuanbanlv/index?channel=YOUR_CHANNEL_ID","正缘伴侣画像")

                }

            }

        })
        WTRxUtils.doubleClick(ll_bzcy,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/qiancaosi/index?channel=YOUR_CHANNEL_ID","浅草寺")

                }

            }

        })
        WTRxUtils.doubleClick(ll_xmfx,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/xingmingxiangpi/index?channel=YOUR_CHANNEL_ID","姓名详批")

                }

            }

        })
        WTRxUtils.doubleClick(ll_hdxq,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/huangdaxian/index?channel=YOUR_CHANNEL_ID","黄大仙签")

                }

            }

        })

        WTRxUtils.doubleClick(ll_zy,object : WTRxUtils.OnEvent{
            override fun onEventClick() {
                CalendarHelper.runWithLogin(requireActivity()){
                    WebHelper.showWeb(requireActivity(),"https://cs.partner.example/jingpinxingzuonianyun/index?channel=YOUR_CHANNEL_ID","星座年运")

                }
            }

        })


    }

    /**
     * Records the date, then shows the today button for any date other than cDate, comparing year,
     * month and day in that order. For example, if today is 2024-05-10, the date 2024-05-11 makes
     * the button visible.
     */
    private fun dealData(year: Int, month: Int, day: Int) {
        mYear = year
        mMonth = month
        mDay = day
        if (cDate[0] == mYear) {
            if (cDate[1] == mMonth) {
                if (cDate[2] == mDay) {
                    iv_today.visibility = View.GONE
                }else{
                    iv_today.visibility = View.VISIBLE
                }
            } else {
                iv_today.visibility = View.VISIBLE
            }
        } else {
            iv_today.visibility = View.VISIBLE
        }
        // The title and lunar fields are filled only while the title view still exists.
        if (tv_title == null) {
            return
        }
        tv_title.text = "${mYear}年${mMonth}月"
        showLunarDate()
    }

    /**
     * 计算农历日期
     *
     */
    private fun showLunarDate() {
        // The first two entries of the lunar array are joined for the lunar-day label.
        val lunar = HolidayData.getLunar(mYear,mMonth,mDay)

        if (tv_lunarDay == null) return
        tv_lunarDay.text = lunar[0]+lunar[1]
        // The week number and weekday come from the two date utilities and are written as a single
        // label.
        tv_week.text = "第"+ WTCalendarUtils.getNumberWeek(mYear,mMonth,mDay)+"周 "+ WTDateUtils.getWeek(mYear,mMonth,mDay)+" 宜忌"
        // The date is rebuilt from its parts; for example 2024, 3 and 5 give "2024-3-5", which is
        // parsed with the pattern yyyy-MM-dd.
        val lc = LunarCalendar(WTDateUtil.strToDate(mYear.toString()+"-"+mMonth+"-"+mDay,"yyyy-MM-dd"))
        tv_attributes.text = lc.year+"年 "+lc.day+"日[属"+lc.zodiac+"]"

    }




    /**
     * Picks a default day after a swipe. In today's month it returns to today. Otherwise "past"
     * selects the month's last day and "future" selects day 1, for example 2024-04-30 when swiping
     * back from May 2024. Any other type string changes nothing.
     */
    private fun setDateDefault(year: Int, month: Int, type: String) {
        if (cDate[0] == year) {
            if (cDate[1] == month) {
                calendarView.backToToday()
                dealData(cDate[0],cDate[1],cDate[2])
            }else{
                when(type){
                    "past"-> {
                        calendarView.selectDate(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                        dealData(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                    }
                    "future"->{
                        calendarView.selectDate(year,month,1)
                        dealData(year,month,1)
                    }

                }

            }
        } else {

            when(type){
                "past"-> {
                    calendarView.selectDate(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                    dealData(year,month, WTCalendarUtils.getLastDayOfMonth(year,month))
                }
                "future"->{
                    calendarView.selectDate(year,month,1)
                    dealData(year,month,1)
                }

            }

        }


    }

    /**
     * 展示选择时间的对话框
     */
    private fun showDialog() {
        // This throws if the fragment is not attached to an activity.
        calendarSelectDialog = CalendarSelectDialog(activity!!, mYear, mMonth, mDay)
        if (calendarSelectDialog != null) {
            calendarSelectDialog!!.setOnSelectButtonListener(object : CalendarSelectDialog.OnSelectButtonListener {
                override fun toDate(year: Int, month: Int, day: Int) {
                    calendarView.selectDate(year,month,day)
                    dealData(year,month,day)
                }

                override fun toDay() {
                    calendarView.backToToday()
                    dealData(cDate[0],cDate[1],cDate[2])
                }

            })

        }
        if (calendarSelectDialog != null) {
            // The fragment itself is the dismiss listener, so closing the dialog in any way clears
            // isClickOrDialog.
            calendarSelectDialog!!.setOnDismissListener(this)
            calendarSelectDialog!!.show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view gone before the delayed init ran drops it; the next view posts it again.
        mHandler.removeCallbacksAndMessages(null)
        // A loading dialog left open by initView is closed along with the view.
        dismissProgressDialog()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // From here on, page changes once again reset the selection to a default day.
        isClickOrDialog = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        YLogUtils.e("CalendarFragment onHiddenChanged $hidden")

        if (!hidden){
            // init returns at once if it has already run, so becoming visible again rebuilds
            // nothing.
            init()
        }

    }


}
