/*
 * Shows a message as a long toast through the application context, so no activity is needed.
 */
package com.cylelix.framework.utils

import android.widget.Toast
import com.cylelix.lom.LomApplication

object AlertsUtils {
    fun alertInfo(message: String) = Toast.makeText(LomApplication.context, message, Toast.LENGTH_LONG).show()
}
