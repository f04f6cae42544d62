package com.cylelix.lom.data

import com.cylelix.lom.LomApplication
import com.cylelix.lom.data.model.impl.Training
import java.io.File

object AssetsManager {
    fun forTraining(training: Training) = File(LomApplication.context.filesDir, "trainings/${training.uid}")

    /** Where the file downloaded from the URL is kept in the folder. */
    fun downloadedFile(folder: File, url: String) = File(folder, url.substringAfterLast('/'))
}
