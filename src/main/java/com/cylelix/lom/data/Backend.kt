package com.cylelix.lom.data

import android.os.Handler
import android.os.Looper
import com.cylelix.lom.LomApplication
import com.cylelix.lom.R
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Fetches files under the back end's base URL (the setting R.string.backend_url) off the main
 * thread, and answers on the main thread: null when the back end can't be read.
 */
object Backend {
    var baseUrl: String = LomApplication.context.getString(R.string.backend_url)
    private val executor = Executors.newCachedThreadPool()

    fun get(path: String, answer: (ByteArray?) -> Unit) = executor.execute {
        val bytes = try {
            URL(URL(baseUrl), path).readBytes()
        } catch (e: IOException) {
            null
        }
        Handler(Looper.getMainLooper()).post { answer(bytes) }
    }

    fun json(path: String, answer: (JSONObject?) -> Unit) = get(path) { answer(it?.let { bytes -> JSONObject(String(bytes)) }) }
}
