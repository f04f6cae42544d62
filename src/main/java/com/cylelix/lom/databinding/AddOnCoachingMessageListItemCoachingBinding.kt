/*
 * Holds the views of one coaching message row, each found by id under a LinearLayout root. inflate
 * builds the row unattached and adds it to the parent only when asked, so the binding always wraps
 * the inflated root.
 */
package com.cylelix.lom.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.R
import com.cylelix.lom.addOnCoaching.messagelist.views.gauge.AOCGaugeView

/** The view binding of layout add_on_coaching_message_list_item_coaching, written by hand. */
class AddOnCoachingMessageListItemCoachingBinding(val root: LinearLayout) {
    val messageItemContainer = root
    /**
     * Each lookup runs once, at construction; an id missing from the layout throws
     * NullPointerException here.
     */
    val conversationItemCoachingLayout: LinearLayout = root.findViewById(R.id.conversationItemCoachingLayout)
    val coachingLayout: LinearLayout = root.findViewById(R.id.coachingLayout)
    val coachingTitle: TextView = root.findViewById(R.id.coachingTitle)
    val coachingLevel: TextView = root.findViewById(R.id.coachingLevel)
    val gaugePoints: AOCGaugeView = root.findViewById(R.id.gaugePoints)
    val message: TextView = root.findViewById(R.id.message)
    val time: TextView = root.findViewById(R.id.time)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddOnCoachingMessageListItemCoachingBinding {
            // Inflating with false returns the layout's own root; attaching inside inflate would
            // return the parent instead.
            val root = inflater.inflate(R.layout.add_on_coaching_message_list_item_coaching, parent, false)
            if (attachToParent) parent?.addView(root)
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return AddOnCoachingMessageListItemCoachingBinding(root as LinearLayout)
        }
    }
}
