/*
 * Activity with no layout of its own: on creation it asks the package manager for the launch
 * intent of one fixed package, starts it only if one exists, and finishes either way, so it just
 * closes if that package cannot be launched.
 */
package com.mc.weather.everyday.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MREmptyQActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 创建Intent对象并指定要跳转的App的包名
        val intent = packageManager.getLaunchIntentForPackage("com.heytap.browser")

        // 启动App
        if (intent != null) startActivity(intent)

        // 结束当前Activity
        finish()

    }
}
