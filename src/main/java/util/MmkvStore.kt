/*
 * Wraps the private SharedPreferences file mmkv_store. getInstance builds a new wrapper on each
 * call, so instances share state only through that file. Writes use apply, and putBoolean on
 * is_vip also updates FeatureFlags.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import prefs.FeatureFlags

/**
 * The app's key-value store with MMKV's API; MMKV has no JVM build, so SharedPreferences hold the
 * values.
 */
class MmkvStore private constructor(private val prefs: SharedPreferences) {

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
        if (key == "is_vip") FeatureFlags.update(value)
    }

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun putObject(key: String, value: Any?) {
        // Stores the object as its Gson JSON string under the key.
        putString(key, GsonUtils.toJson(value))
    }

    companion object {
        @JvmStatic
        fun getInstance(): MmkvStore =
            MmkvStore(Utils.getApp().getSharedPreferences("mmkv_store", Context.MODE_PRIVATE))
    }
}
