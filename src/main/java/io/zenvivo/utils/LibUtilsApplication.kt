/*
 * Application that keeps its application context in INSTANCE during onCreate, then initializes
 * KvStore and AppInitializer with it. Reading INSTANCE before onCreate has run throws, because it
 * is lateinit.
 */
package io.zenvivo.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import app.api.ApplicationLike
import app.image.AppInitializer
import app.storage.KvStore

class LibUtilsApplication: Application(),ApplicationLike {

    companion object {
        lateinit var INSTANCE: Application
    }


    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = applicationContext as Application
        KvStore.init(INSTANCE)
        AppInitializer.init(INSTANCE)
    }

    override fun onMainActivityCreated(activity: Activity) {
        //Do nothing
    }
}
