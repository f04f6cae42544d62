/*
 * An action on a list message: whether it applies, running it at a position, and its localizable
 * text.
 */
package com.cylelix.lom.addOnCoaching.messagelist.models

import android.content.Context

interface AOCMessageAction {
    fun isEnable(message: AOCMessageListItem): Boolean

    fun execute(context: Context, message: AOCMessageListItem, position: Int)

    fun getLocalizable(message: AOCMessageListItem): String
}
