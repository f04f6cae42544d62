/*
 * Shows a localised demo ribbon on demo trainings and hides it otherwise.
 */
package com.cylelix.lom.utils

import android.widget.TextView
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.visible

object Utils {
    fun showBannerOverlayIfNeeded(training: Training, textView: TextView) {
        if (training.isDemo) {
            textView.text = "catalog.training.ribbon.demo".localized()
            textView.visible()
        } else textView.gone()
    }
}
