package com.cylelix.lom.extensions

import android.view.View
import android.widget.TextView
import com.cylelix.lom.LomApplication
import com.cylelix.lom.utils.configuration.StyleManager
import java.util.Locale
import org.json.JSONArray

private val strings by lazy { LomApplication.assetProperties("localizable.properties") }

/** The text for this localisation key; an unknown key stays as it is. */
fun String.localized(): String = strings.getProperty(this, this)

/** The text for the key with each {NAME} placeholder replaced by its value. */
fun localized(key: String, values: Map<String, Any>? = null) =
    values.orEmpty().entries.fold(key.localized()) { text, (name, value) -> text.replace("{$name}", value.toString()) }

fun String.lowerCased() = lowercase(Locale.getDefault())

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun TextView.style(key: String) = StyleManager.sharedInstance().configureTextView(this, key)

fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
