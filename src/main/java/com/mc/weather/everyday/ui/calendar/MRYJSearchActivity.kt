/*
 * Shows a three-column grid of activity terms grouped under six titled categories, and opens a
 * detail screen for the term the user taps. Two header tabs switch the shared `isChoose` flag
 * between 1 and 2 and swap which underline view is visible. `initView` fills `dataList` with each
 * category title followed by its terms, then hands the list to the adapter. The adapter's click
 * callback reads `isChoose` at tap time and passes it, together with the tapped text, to
 * `MRYJDetailActivity`.
 */
package com.mc.weather.everyday.ui.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.adapter.MRRcvGridTitleAdapter
import com.mc.weather.everyday.bean.GridItem
import com.mc.weather.everyday.ui.base.MRBaseActivity
import com.mc.weather.everyday.util.WTStatusBarUtil
import ProtocolHub.Channel.CalendarHelper
import android.content.Intent

class MRYJSearchActivity : MRBaseActivity() {

    /**
     * The value is read when an item is tapped, not when the adapter is created, so switching tabs
     * after the grid is built still changes the type that is sent.
     */
    var isChoose = 1//1表示宜  2表示忌
    /**
     * Some terms here also appear in the category lists below (for example 嫁娶 and 会亲友), so they
     * show twice in the grid; both copies send the same content string.
     */
    var hotList = CalendarHelper.stringListOf(
        "嫁娶",
        "入宅",
        "会亲友",
        "开市",
        "出行",
        "订盟",
        "置产",
        "盖屋",
        "祈福"
    )
    var marriageList = CalendarHelper.stringListOf(
        "嫁娶",
        "纳采",
        "纳婿",
        "安床",
        "问名",
        "合帐"
    )
    var lifeList = CalendarHelper.stringListOf("会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙")
    var businessList = CalendarHelper.stringListOf(
        "开市",
        "开仓",
        "出货财",
        "赴任",
        "订盟",
        "纳财",
        "立券",
        "交易",
        "置产"
    )
    var architectureList = CalendarHelper.stringListOf("盖屋", "入宅", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "掘井")
    var sacrificeList = CalendarHelper.stringListOf(
        "祭祀",
        "求嗣",
        "开光",
        "祈福",
        "入殓",
        "安葬",
        "安香",
        "修坟",
        "行丧"
    )
    /**
     * Assigned only in `initView`, so reading it before that call throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var dataList: MutableList<GridItem>


    override fun setLayoutId(): Int {
        return R.layout.activity_yjsearch
    }

    override fun initView(savedInstanceState: Bundle?) {
        WTStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Both tab listeners only change the flag and the underlines; the grid keeps the same
        // items for either choice.
        findViewById<LinearLayout>(R.id.ll_title_ji).setOnClickListener {
            isChoose = 2
            findViewById<View>(R.id.view_ji).visibility = View.VISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.INVISIBLE
        }
        findViewById<LinearLayout>(R.id.ll_title_yi).setOnClickListener {
            isChoose = 1
            findViewById<View>(R.id.view_ji).visibility = View.INVISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.VISIBLE
        }
        // Items are added in display order, each category title first and then its terms: 6 titles
        // plus 9+6+12+9+9+9 = 54 terms, giving 60 items in total.
        dataList = mutableListOf<GridItem>()
        var gridLayoutManager: GridLayoutManager? = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_yj).setLayoutManager(gridLayoutManager)
        var gridItem = GridItem()
        // Only title items get a drawable and `isTitle = true`; term items keep the defaults of
        // `GridItem`.
        gridItem.setText("热门")
        gridItem.drawableId = R.mipmap.meet_friends_pressed
        gridItem.isTitle = (true)
        dataList.add(gridItem)

        hotList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }

        var gridMarriageItem = GridItem()
        gridMarriageItem.setText("婚姻")
        gridMarriageItem.drawableId = R.mipmap.marriage_pressed
        gridMarriageItem.isTitle = (true)
        dataList.add(gridMarriageItem)

        marriageList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }
        var gridLifeItem = GridItem()
        gridLifeItem.setText("生活")
        gridLifeItem.drawableId = R.mipmap.life_pressed
        gridLifeItem.isTitle = (true)
        dataList.add(gridLifeItem)
        lifeList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }
        var gridBussinessItem = GridItem()
        gridBussinessItem.setText("工商")
        gridBussinessItem.drawableId = R.mipmap.gongshang
        gridBussinessItem.isTitle = (true)
        dataList.add(gridBussinessItem)
        businessList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }
        var gridArchitectureItem = GridItem()
        gridArchitectureItem.setText("建筑")
        gridArchitectureItem.drawableId = R.mipmap.build_pressed
        gridArchitectureItem.isTitle = (true)
        dataList.add(gridArchitectureItem)
        architectureList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }
        var gridSacrificeItem = GridItem()
        gridSacrificeItem.setText("祭祀")
        gridSacrificeItem.drawableId = R.mipmap.sacrifice
        gridSacrificeItem.isTitle = (true)
        dataList.add(gridSacrificeItem)
        sacrificeList.forEach {
            var gridItem = GridItem()
            gridItem.setText(it)
            dataList.add(gridItem)
        }


        // The adapter is given the same `dataList` reference that was filled above.
        var mRecyclerAdapter = MRRcvGridTitleAdapter(this, dataList)
        mRecyclerAdapter.setOnClickLisenter(object : MRRcvGridTitleAdapter.OnClickLisenter {
            override fun click(content: String) {
                // The lambda assigns this activity's `intent` property and then starts the detail
                // screen with extras "type" (the current `isChoose`) and "content" (the tapped
                // text).
                CalendarHelper.runWithActivity(this@MRYJSearchActivity) {
                    intent = Intent(this@MRYJSearchActivity, MRYJDetailActivity::class.java)
                    intent.putExtra("type", isChoose)
                    intent.putExtra("content", content)
                    this@MRYJSearchActivity.startActivity(intent)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_yj).adapter = mRecyclerAdapter
    }

    /**
     * Left empty; all setup happens in `initView`.
     */
    override fun initData() {//初始化数据

    }
}
