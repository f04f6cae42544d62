/*
 * Stacks a title, a subtitle and an end date vertically. bind sets the texts, shows the subtitle
 * on request and shows the end date only when one is given.
 */
package com.cylelix.lom.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

class HeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Text size in scaled pixels.
     */
    val title = TextView(context).apply { textSize = 22f }
    val subtitle = TextView(context)
    val endDate = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(subtitle)
        addView(endDate)
    }

    fun bind(title: String, subtitle: String, showSubtitle: Boolean, endDate: String?) {
        this.title.text = title
        this.subtitle.text = subtitle
        // A hidden subtitle keeps its text.
        this.subtitle.isVisible = showSubtitle
        this.endDate.text = endDate
        this.endDate.isVisible = endDate != null
    }
}
