/*
 * Sets up process-wide services once at app start. These are a static context, the default shared
 * preferences in PrefsStore, Koin with the app and network modules, ThreeTen time zone data, the
 * default Realm configuration, a global RxJava error handler and forced dark mode.
 */
package com.evdelio.letsflix

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import app.client.main.ImageRequestManager
import app.core.main.data.DatabaseMigration
import app.prefs.PrefsStore
import app.di.DataModules
import app.di2.AppModule
import com.bumptech.glide.Glide
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class LetsFlixApplication : Application() {
    companion object {
        private lateinit var appContext: Context
        @JvmStatic
        fun getAppContext(): Context {
            return appContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        PrefsStore.prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val application: Context = this
        startKoin {
            androidContext(application)
            modules(listOf(AppModule.appModule, DataModules.networkModule))
        }
        AndroidThreeTen.init(application)
        // Realm.init has to come before a RealmConfiguration.Builder is created.
        Realm.init(this)
        val realmConfiguration = RealmConfiguration.Builder()
            .schemaVersion(4)
            .migration(DatabaseMigration())
            .deleteRealmIfMigrationNeeded()
            .build()
        Realm.setDefaultConfiguration(realmConfiguration)
        // RxJava errors that cannot be delivered, such as those raised after a subscriber
        // disposed, are logged here instead of reaching the default handler, which crashes the
        // app.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorLogger.instance)
        // The dark theme applies whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }
    override fun onTrimMemory(level: Int) {
        Glide.with(applicationContext) as ImageRequestManager
        super.onTrimMemory(level)
    }
}
