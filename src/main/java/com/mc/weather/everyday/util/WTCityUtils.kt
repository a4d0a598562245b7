package com.mc.weather.everyday.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mc.weather.everyday.app.MyApplication
import com.mc.weather.everyday.bean.AdressManagerBean
import com.mc.weather.everyday.bean.CityBean

/**
 * The saved cities, kept as JSON under "city_manager", and the app's city data (assets/city.json).
 */
object WTCityUtils {
    private const val KEY = "city_manager"
    private val listType = object : TypeToken<ArrayList<AdressManagerBean>>() {}.type

    /** The app's city data. */
    fun getAllCitys(): MutableList<AdressManagerBean> =
        MyApplication.getContext().assets.open("city.json").reader().use { Gson().fromJson(it, listType) }

    fun getSelectCitys(): MutableList<AdressManagerBean> {
        val json = WTMmkvUtil.getString(KEY)
        if (TextUtils.isEmpty(json)) return ArrayList()
        return Gson().fromJson(json, listType) ?: ArrayList()
    }

    fun setCitys(list: List<AdressManagerBean>) {
        WTMmkvUtil.set(KEY, Gson().toJson(list))
    }

    fun deleteCity(bean: AdressManagerBean): Boolean {
        val list = getSelectCitys()
        if (!list.removeAll { it.cityId == bean.cityId }) return false
        setCitys(list)
        return true
    }

    /** Makes the city the one default; false when it already was or is not saved. */
    fun updateCity(bean: AdressManagerBean): Boolean {
        val list = getSelectCitys()
        val target = list.firstOrNull { it.cityId == bean.cityId }
        if (target == null || target.isDefault) return false
        list.forEach { it.isDefault = it === target }
        setCitys(list)
        return true
    }

    /** Puts the city in place of the saved one with its id; when none, adds it if [add]. */
    fun updateCityBean(bean: AdressManagerBean, add: Boolean) {
        val list = getSelectCitys()
        val index = list.indexOfFirst { it.cityId == bean.cityId }
        if (index >= 0) list[index] = bean
        else if (add) list.add(bean.apply { isDefault = list.isEmpty() }) else return
        setCitys(list)
    }

    /** Puts the located city first as the location city; 1 when the list now holds it. */
    fun updateLocation(city: CityBean): Int {
        if (TextUtils.isEmpty(city.city)) return 0
        val bean = AdressManagerBean().apply {
            province = city.province ?: ""
            this.city = city.city
            district = city.district ?: ""
            cityId = city.code?.toIntOrNull() ?: 0
            isLocation = true
        }
        val list = getSelectCitys()
        val old = list.filter { it.isLocation || it.cityId == bean.cityId }
        bean.isDefault = list.isEmpty() || old.any { it.isDefault }
        list.removeAll(old)
        list.add(0, bean)
        setCitys(list)
        return 1
    }

    /** The city name of the entry with that id in the city data, or null. */
    fun findCityById(cid: String?): String? =
        getAllCitys().firstOrNull { it.cityId.toString() == cid }?.city
}
