/*
 * Applies styles from style.properties: colours, text sizes and alignments stored under a base key
 * plus a suffix. One shared instance serves everything, trainings included.
 */
package com.cylelix.lom.utils.configuration

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.cylelix.lom.LomApplication
import com.cylelix.lom.data.model.impl.Training
import java.util.Properties

class StyleManager(private val values: Properties) {
    companion object {
        private val shared by lazy { StyleManager(LomApplication.assetProperties("style.properties")) }

        fun sharedInstance() = shared

        /** The catalogue gives trainings no style of their own, so they use the shared one. */
        fun styleManagerForTraining(training: Training) = shared
    }

    /**
     * A missing or malformed value makes parseColor throw.
     */
    fun colorForKey(key: String) = Color.parseColor(values.getProperty(key))

    fun configureTextView(textView: TextView, key: String) {
        textView.setTextColor(colorForKey("$key.color"))
        // The size is optional. When set, it is parsed as a float in scaled pixels, so 14 gives
        // 14sp.
        values.getProperty("$key.size")?.let { textView.textSize = it.toFloat() }
    }

    /**
     * "center" gives CENTER and "end" gives END; a missing or other value gives START.
     */
    fun alignmentForKey(key: String) = when (values.getProperty("$key.alignment")) {
        "center" -> Gravity.CENTER
        "end" -> Gravity.END
        else -> Gravity.START
    }

    fun configureAlignment(textView: TextView, alignment: Int) {
        textView.gravity = alignment
    }
}
