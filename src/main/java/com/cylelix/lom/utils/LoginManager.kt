package com.cylelix.lom.utils

import com.cylelix.framework.utils.DialogUtils

object LoginManager {
    /** Asks the learner to sign in; the positive button runs the action. */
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
