/*
 * Returns the current display's width in pixels, read from the activity's resources.
 */
package com.cylelix.framework.utils

import android.app.Activity

object UIUtils {
    fun getScreenWidth(activity: Activity) = activity.resources.displayMetrics.widthPixels
}
