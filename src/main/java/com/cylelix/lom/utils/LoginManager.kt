/*
 * Shows a login prompt that runs the given action on confirm, while cancel only closes it.
 */
package com.cylelix.lom.utils

import com.cylelix.framework.utils.DialogUtils

object LoginManager {
    fun showLoginRequiredPopup(action: () -> Unit) {
        DialogUtils.Builder()
            .title("popup.login.title")
            .message("popup.login.message")
            .positive("popup.login.positive")
            .positiveAction(action)
            .negative("globals.cancel")
            .buildAndShow()
    }
}
