/*
 * Builds alert dialogs on the activity in front, taking localisation keys for the title, message
 * and buttons. Each setter returns the builder for chaining. buildAndShow attaches the positive
 * button last, so its key and action may be set in any order.
 */
package com.cylelix.framework.utils

import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.cylelix.lom.LomApplication
import com.cylelix.lom.extensions.localized

object DialogUtils {
    /**
     * A dialog on the activity in front; texts are localisation keys.
     */
    class Builder {
        /**
         * Read when the builder is created, so this throws NullPointerException if no activity has
         * set frontActivity yet.
         */
        private val activity = LomApplication.frontActivity!!
        private val dialog = AlertDialog.Builder(activity)
        private var positive: String? = null
        private var positiveAction: (() -> Unit)? = null

        fun iconLottie(@RawRes animation: Int) = apply {
            // The animation becomes the dialog's custom view and starts playing at once.
            dialog.setView(LottieAnimationView(activity).apply { setAnimation(animation); playAnimation() })
        }

        fun title(key: String) = apply { dialog.setTitle(key.localized()) }
        fun message(key: String) = apply { dialog.setMessage(key.localized()) }
        fun positive(key: String) = apply { positive = key }
        fun positiveAction(action: () -> Unit) = apply { positiveAction = action }
        fun negative(key: String) = apply { dialog.setNegativeButton(key.localized(), null) }

        /**
         * With no positive key the button text is null, and a click runs the action only if one
         * was set.
         */
        fun buildAndShow(): AlertDialog = dialog.setPositiveButton(positive?.localized()) { _, _ -> positiveAction?.invoke() }.show()
    }
}
