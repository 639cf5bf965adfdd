/*
 * Acts as the app's service container: onCreate reads the project key and package info, registers
 * this object as AppServices.connector, sets up translations and preferences, and creates
 * notification channels. Other code then reaches configuration, session, content and initializers
 * through the implemented interfaces. getConfig reads lateinit fields that onCreate fills, so it
 * must not run before onCreate. getConfig, getAnalytics, getSession and getContent each build a
 * new object per call, while getInitializers hands out the one shared list.
 */
package com.evtetra.app

import app.analytics.AnalyticsTracker
import analytics.AppServices
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import appcontainer.AppComponent
import common.StructureActionHandler
import app.subscription.StructureContentFactory
import common.StructureDefaults
import common.StructureEventHandler
import common.createNotificationChannels
import common.deviceIdentifier
import app.structure3.StructureConnector as ApplicationProvider
import app.structure3.ContentSource
import app.subscription.ComposeHelper
import initializers.Initializer
import initializers.InitializerSource
import app.auth.models.ProjectInfo
import app.auth.models.backendUrl
import ui.render.StructureRenderer
import ro.orange.games.R
import session.SessionModule
import setup.TranslationsSetup
import app.favorites2.DefaultTranslationSource
import java.util.ArrayList

class MainApplication : Application(), AppComponent, ContentSource, InitializerSource {

    /**
     * Filled once in onCreate; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var versionCode: String
    private lateinit var projectKey: String
    private lateinit var identifier: String
    private lateinit var osVersion: String
    private val initializers = ArrayList<Initializer>()


    override fun mainApplication(): MainApplication {
        return this
    }

    override fun getConfig(): ProjectInfo {
        // Each backend URL is picked by isStage, which is also passed into the config; the
        // language comes from resources and the device id from deviceIdentifier.
        return ProjectInfo(
            projectKey,
            versionCode,
            backendUrl(if (isStage) "https://staging-ment-backend.example" else "https://ment-backend.example"),
            backendUrl(if (isStage) "https://staging-gateway.example" else "https://gateway.example"),
            backendUrl(if (isStage) "https://staging-mss-gateway-service.example/mss-payment-service-v1/api/"
            else "https://mss-gateway-service.example/mss-payment-service-v1/api/"),
            isStage,
            identifier,
            osVersion,
            getString(R.string.default_language),
            deviceIdentifier(this, true)
        )
    }


    /**
     * Compares two fixed strings ignoring case; "Demo-Arcade" never equals "stage", so this is
     * false and getConfig uses the non-staging URLs.
     */
    private val isStage: Boolean
        get() = "Demo-Arcade".equals("stage", true)

    override fun getAnalytics(): DefaultTranslationSource {
        return DefaultTranslationSource(applicationContext)
    }

    override fun getSession(): SessionModule {
        return SessionModule(this, 4)
    }

    /**
     * Returns the backing list itself, so anything a caller adds stays visible to every later
     * caller.
     */
    override fun getInitializers(): ArrayList<Initializer> {
        return initializers
    }

    override fun getContent(): StructureRenderer {
        val provider = ApplicationProvider { this }
        val contentFactory = StructureContentFactory()
        val eventHandler = StructureEventHandler()
        val actionHandler = StructureActionHandler()
        return StructureRenderer(
            StructureDefaults.primaryContent,
            StructureDefaults.secondaryContent,
            provider,
            contentFactory,
            actionHandler,
            eventHandler
        )
    }

    /**
     * Opened in onCreate on the file named after the package, in private mode; the setter is
     * private, so only this class assigns it.
     */
    lateinit var preferences: SharedPreferences
        private set

    override fun onCreate() {
        super.onCreate()

        projectKey = resources.getString(R.string.project_key)
        // Only the package name and version code are read from this PackageInfo.
        info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        // longVersionCode exists from API 28; older systems fall back to the deprecated int
        // versionCode, and both become a decimal string.
        versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toString() else {
                @Suppress("DEPRECATION")
                info.versionCode.toString()
            }
        identifier = info.packageName
        osVersion = Build.VERSION.SDK_INT.toString()

        // Registered before TranslationsSetup.init runs and before any activity is created, so
        // later AppServices lookups find this application.
        AppServices.connector = this
        ComposeHelper.resources = resources
        AppServices.tracker = AnalyticsTracker()

        TranslationsSetup.init(this)

        preferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)

        // Notification setup runs on API 23+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getSystemService(Class) is itself an API 23 method, which keeps this call inside the
            // version check.
            val notificationManager = getSystemService(NotificationManager::class.java)
            createNotificationChannels(notificationManager, this)
        }
    }

    private lateinit var info: PackageInfo
}
