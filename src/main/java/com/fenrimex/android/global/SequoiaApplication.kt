package com.fenrimex.android.global

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker
import app.network2.ApiClient
import com.fenrimex.android.db.GreenDaoHelper

/**
 * The app's Application class: holds the application context for static callers and runs the
 * start-up initialisers. Preferences come first, because the database and analytics set-up read
 * them.
 */
class SequoiaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        AppPref.initialize(this)
        ApiClient.getOrCreateInstance()
        GreenDaoHelper.initialize(this)
        AnalyticsTracker.initialize(this)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun getContext(): Context = context

        val appContext: Context
            @JvmName("appContext") get() = context
    }
}
