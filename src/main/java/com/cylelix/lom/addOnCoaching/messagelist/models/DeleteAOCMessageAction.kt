/*
 * Offers deletion only for messages for which mine() is true. Executing it shows a yes/no warning
 * dialog, and only the yes button posts a DeleteAOCMessageEvent on the default EventBus, carrying
 * the message and its list position for a subscriber to act on.
 */
package com.cylelix.lom.addOnCoaching.messagelist.models

import android.content.Context
import com.cylelix.framework.utils.DialogUtils
import com.cylelix.lom.R
import com.cylelix.lom.extensions.localized
import org.greenrobot.eventbus.EventBus

class DeleteAOCMessageAction : AOCMessageAction {
    override fun isEnable(message: AOCMessageListItem): Boolean {
        return message.mine()
    }

    override fun execute(context: Context, message: AOCMessageListItem, position: Int) {
        // The title, message and button arguments are key strings, not display text.
        val dialogBuilder = DialogUtils.Builder()
            .iconLottie(R.raw.animation_warning)
            .title("popup.message.delete.title")
            .message("popup.message.delete.message")
            .positive("globals.yes")
            .positiveAction {
                EventBus.getDefault().post(DeleteAOCMessageEvent(message, position))
            }
            .negative("globals.no")
        dialogBuilder.buildAndShow()
    }

    override fun getLocalizable(message: AOCMessageListItem): String {
        // Returns the translated label shown in the long-press action menu.
        return "wall.comment.actions.delete".localized()
    }
}
