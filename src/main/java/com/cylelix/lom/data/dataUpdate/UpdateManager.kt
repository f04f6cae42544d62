/*
 * Updates a training in two calls. First, preparing fetches its content from the back end and
 * keeps it in memory under its uid. Then starting the download stores the coachings and version in
 * the default realm, saves the cover into the training's folder and posts UpdateCompleted on the
 * event bus. The download does nothing unless a preparation succeeded before it, and each prepared
 * content is used once. Callbacks run on the main thread.
 */
package com.cylelix.lom.data.dataUpdate

import com.cylelix.lom.data.AssetsManager
import com.cylelix.lom.data.Backend
import com.cylelix.lom.data.model.impl.Coaching
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.events.UpdateEvent
import com.cylelix.lom.extensions.objects
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UpdateManager {
    companion object {
        /**
         * One shared instance, so content prepared by one caller is there for the download call.
         */
        private val instance = UpdateManager()

        fun sharedInstance() = instance
    }

    interface SuccessAction {
        fun execute()
    }

    interface FailureAction {
        fun execute(reason: UpdateManagerFailureReason)
    }

    private val contents = HashMap<String, JSONObject>()

    /** Reads the training's content from the back end; the download then stores it. */
    fun prepareTrainingUpdateInformationForDownload(training: Training, success: SuccessAction, failure: FailureAction) {
        // Fails at once, with no request, when the training is not accessible.
        if (!training.isAccessible) return failure.execute(UpdateManagerFailureReason.NOT_ACCESSIBLE)
        Backend.json("trainings/${training.uid}.json") { content ->
            if (content == null) failure.execute(UpdateManagerFailureReason.NETWORK_ERROR)
            else {
                contents[training.uid] = content
                success.execute()
            }
        }
    }

    /** Stores the prepared coachings and sequences, keeps the cover, then posts UpdateCompleted. */
    fun startDownloadProcessForTraining(training: Training, force: Boolean) {
        // Removing takes the content out, so a second call without a new preparation returns
        // silently.
        val content = contents.remove(training.uid) ?: return
        // Stored data is replaced only when forced or when the catalogue version is newer, e.g. 3
        // over a stored 2.
        if (force || training.isUpdateAvailable) {
            RealmManager.getDefaultRealm().executeTransaction {
                training.record.coachings = content.getJSONArray("coachings").objects().map(::Coaching)
                training.record.version = content.getInt("version")
            }
        }
        val coverUrl = training.coverImageDownloadUrl
        // The URL is already absolute, and resolving it against the back end's base leaves it
        // unchanged. UpdateCompleted is posted whether or not the cover arrived.
        Backend.get(coverUrl) { cover ->
            if (cover != null) {
                val folder = AssetsManager.forTraining(training).apply { mkdirs() }
                AssetsManager.downloadedFile(folder, coverUrl).writeBytes(cover)
            }
            EventBus.getDefault().post(UpdateEvent(UpdateEvent.UpdateEventType.UpdateCompleted))
        }
    }
}
