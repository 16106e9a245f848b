package com.zennenia.common

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

open class CommonApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Library manifests are not merged, so blankj's Utils is initialised here.
        Utils.init(this)
    }

    companion object {
        /**
         * Calling getApp or getContext before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Application

        @JvmStatic
        fun getApp(): Application = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
