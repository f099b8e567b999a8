/*
 * Starts Koin once per process in onCreate with the application context, so later injections and
 * GlobalContext lookups work. The module binds one shared OfficeEditorApi, built by Retrofit with
 * Gson against the base URL in string resources, and one shared OssStorage backed by
 * AliOssStorage.
 */
package com.solneto.wordeditor

import android.app.Application
import com.changde.qwer.R
import com.solneto.wordeditor.adapter.JinxuanCollectionsAdapter
import com.solneto.xbqcore.net.officeeditor.OfficeEditorApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.*

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(module {
                single {
                    Retrofit.Builder().baseUrl(getString(R.string.office_api_url))
                        .addConverterFactory(GsonConverterFactory.create()).build().create(OfficeEditorApi::class.java)
                }
                // factory builds a new adapter for each injection, unlike the two single bindings.
                factory { JinxuanCollectionsAdapter() }
                single<OssStorage> { AliOssStorage(androidContext()) }
            })
        }
    }
}
