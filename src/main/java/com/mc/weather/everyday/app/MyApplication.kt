/*
 * Sets up process-wide services when the application is created: it stores itself for static
 * context access, initializes MMKV and starts Koin with one module. That module holds a single
 * RemoteDataSource, the repository factories that resolve it, and the view model definitions.
 */
package com.mc.weather.everyday.app

import android.app.Application
import android.content.Context
import app.repository.datasource.RemoteDataSource
import app.viewmodel.factory.*
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MyApplication : Application() {

    private val appModule = module {
        // One RemoteDataSource for the whole process, shared by both repository factories through
        // scope.get.
        single { RemoteDataSource() }
        // A new repository is made on each resolution, each holding the same RemoteDataSource.
        factory(definition = WeatherRepositoryFactory); factory(definition = FeedbackRepositoryFactory)
        viewModel(definition = WeatherViewModelFactory); viewModel(definition = FeedbackViewModelFactory)
    }

    override fun onCreate() {
        super.onCreate()
        // getContext reads this field, and before onCreate the lateinit read throws.
        instance = this
        MMKV.initialize(this)
        // A host that creates the application again in one process must not find Koin running.
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
    }

    /** Runs once the user has agreed to the privacy terms. */
    fun initAfterAgreement() {
        UMConfigure.submitPolicyGrantResult(this, true)
    }

    companion object {
        lateinit var instance: MyApplication

        fun getContext(): Context = instance
    }
}
