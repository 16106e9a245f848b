package store

import android.content.Context

/** Keeps the device id the app settled on. */
object OaidStore {
    @JvmStatic
    fun save(context: Context, oaid: String) {
        // apply writes to disk in the background, while a read made right after already sees the
        // value.
        context.getSharedPreferences("oaid_store", Context.MODE_PRIVATE).edit().putString("oaid", oaid).apply()
    }
}
