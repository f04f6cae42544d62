package com.cylelix.lom.utils.analytics

import android.util.Log

/** Records what is tracked to the log; the analytics service is outside this code. */
object EventsTrackingManager {
    private const val TAG = "EventsTracking"

    fun trackView(name: String) {
        Log.i(TAG, "view $name")
    }

    fun trackEvent(name: String, category: String, params: Map<String, String>, timed: Boolean) {
        Log.i(TAG, "event $name ($category) $params timed=$timed")
    }
}
