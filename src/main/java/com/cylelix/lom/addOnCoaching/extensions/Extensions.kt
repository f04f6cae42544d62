/*
 * View helpers for the coaching message list. They align rows and text, tint message bubbles and
 * pick a text style by whether the current user sent the message.
 */
package com.cylelix.lom.addOnCoaching.extensions

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.extensions.style

/** Places the bubble in its parent and tints its rounded background. */
fun LinearLayout.bubble(gravity: Int, color: Int) {
    // The cast throws unless the view already has LinearLayout params; gravity then places the
    // bubble inside that parent.
    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { this.gravity = gravity }
    backgroundTintList = ColorStateList.valueOf(color)
}

fun TextView.textStyle(isCurrentUser: Boolean, currentKey: String, otherKey: String) =
    style(if (isCurrentUser) currentKey else otherKey)

fun TextView.centered() {
    gravity = Gravity.CENTER
}

fun TextView.ended() {
    gravity = Gravity.END
}

fun LinearLayout.messageListRow(isMine: Boolean) {
    gravity = if (isMine) Gravity.END else Gravity.START
}

fun View.widthWrapContent() {
    // Reassigning the same params object makes the view request a new layout.
    layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
}
