package com.cylelix.lom

import com.cylelix.lom.trainingDetail.views.LearningCommunitiesTrainingView
import com.cylelix.lom.views.HeaderView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: MainActivity on -Dtraining=<uid> (else the catalogue's first) with the app's
 * own settings, so the back end is the one at R.string.backend_url. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val activity = TrainingScreenTest.start(System.getProperty("training"))
        val header = activity.findViewById<HeaderView>(R.id.trainingDetailHeader)
        val community = activity.findViewById<LearningCommunitiesTrainingView>(R.id.learningCommunitiesTrainingView)
        TrainingScreenTest.waitFor { community.button.isEnabled }
        println(listOf(header.title, header.subtitle, header.endDate).filter { it.isShown }.joinToString("\n") { it.text })
        println("Alert: ${ShadowToast.getTextOfLatestToast()}\nCommunity: ${community.comments.text}")
        TrainingScreenTest.rows(activity).forEach { println("- $it") }
    }
}
