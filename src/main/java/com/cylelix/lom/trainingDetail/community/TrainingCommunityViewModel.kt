/*
 * Fetches a training's community summary in two back-end steps, uid to guid and then guid to
 * summary. The comment count is exposed as live data and the community identifier through a
 * getter. A failed fetch leaves both unchanged.
 */
package com.cylelix.lom.trainingDetail.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylelix.lom.data.Backend

class TrainingCommunityViewModel : ViewModel() {
    val commentsNumber = MutableLiveData<Int>()
    private var communityIdentifier: String? = null

    fun getCommunityIdentifier() = communityIdentifier

    fun getActivitySummary(guid: String?) = Backend.json("community/$guid.json") { summary ->
        if (summary != null) {
            communityIdentifier = summary.getString("identifier")
            // Setting value directly is allowed because Backend answers on the main thread.
            commentsNumber.value = summary.getInt("commentsNumber")
        }
    }

    /** Resolves the training's guid from its uid, then gets the summary. */
    fun getTrainingGuid(uid: String) = Backend.json("community/trainings/$uid.json") { training ->
        training?.let { getActivitySummary(it.getString("guid")) }
    }
}
