package com.cylelix.framework.utils

import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.cylelix.lom.LomApplication
import com.cylelix.lom.extensions.localized

object DialogUtils {
    /**
     * Texts are localisation keys. The dialog shows on the activity in front.
     */
    class Builder {
        @RawRes
        private var iconLottie = 0
        private var title: String? = null
        private var message: String? = null
        private var positive: String? = null
        private var positiveAction: (() -> Unit)? = null
        private var negative: String? = null

        fun iconLottie(@RawRes animation: Int) = apply { iconLottie = animation }
        fun title(key: String) = apply { title = key }
        fun message(key: String) = apply { message = key }
        fun positive(key: String) = apply { positive = key }
        fun positiveAction(action: () -> Unit) = apply { positiveAction = action }
        fun negative(key: String) = apply { negative = key }

        fun buildAndShow(): AlertDialog {
            val activity = LomApplication.frontActivity!!
            val builder = AlertDialog.Builder(activity).setTitle(title?.localized()).setMessage(message?.localized())
            if (iconLottie != 0) {
                builder.setView(LottieAnimationView(activity).apply { setAnimation(iconLottie); playAnimation() })
            }
            positive?.let { builder.setPositiveButton(it.localized()) { _, _ -> positiveAction?.invoke() } }
            // The negative button only closes the dialog.
            negative?.let { builder.setNegativeButton(it.localized(), null) }
            return builder.show()
        }
    }
}
