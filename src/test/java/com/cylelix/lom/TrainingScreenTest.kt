/*
 * Robolectric tests of the training detail screen, opened through MainActivity with a training uid
 * extra. Before each test, setUp points the back end at a local file directory and makes the
 * shared current learner a non-guest. The companion helpers, also used by Start, open the screen,
 * poll the main looper for a condition and read the content titles. The tests check the header,
 * the list, the offline fallback, the settings panel, the guest login, toasts, the community count
 * and the lines logged under the EventsTracking tag.
 */
package com.cylelix.lom

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.cylelix.lom.catalog.lp.LPTrainingAdapter
import com.cylelix.lom.catalog.lp.LPTrainingFragment
import com.cylelix.lom.data.Backend
import com.cylelix.lom.data.model.factories.EntitiesFactory
import com.cylelix.lom.data.model.impl.Learner
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.trainingDetail.views.LearningCommunitiesTrainingView
import com.cylelix.lom.views.HeaderView
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrainingScreenTest {
    companion object {
        /** Starts the app on the training and waits, a bounded time, for its content. */
        fun start(uid: String?): MainActivity {
            // uid may be null, because Start passes an unset system property straight through.
            val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra(LPTrainingFragment.ARG_TRAINING_ID, uid)).setup().get()
            // Waits within waitFor's bound for the loading view to be gone; on timeout the
            // activity is returned anyway.
            waitFor { activity.findViewById<View>(R.id.trainingDetailLoading).visibility == View.GONE }
            return activity
        }

        /**
         * Runs at most 100 rounds of idle, check and 20 ms sleep, about 2 s in all, and returns
         * without failing on timeout. A condition that first holds on the third check returns
         * after 40 ms of sleep.
         */
        fun waitFor(condition: () -> Boolean) {
            for (i in 0 until 100) {
                shadowOf(getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
        }

        fun rows(activity: MainActivity): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.trainingDetailRecyclerView)
            val adapter = list.adapter as LPTrainingAdapter
            // Creates and binds a new holder of view type 0 for each position and reads its title,
            // without laying out the list.
            return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) }.title.text.toString() }
        }
    }

    @Before
    fun setUp() {
        // A file: URI relative to the working directory, so back-end requests read files rather
        // than use a network.
        Backend.baseUrl = File("stubs/server").toURI().toString()
        // The learner is shared across tests, so the guest test's change is undone here.
        Learner.currentLearner().isGuest = false
    }

    @Test
    fun headerShowsTitleCategoryEndDateAndDemoRibbon() {
        val activity = start("t1")
        val header = activity.findViewById<HeaderView>(R.id.trainingDetailHeader)
        val ribbon = activity.findViewById<TextView>(R.id.trainingDetailBanner).text
        // For t1 the header and the ribbon join into this string; t2 has neither an end date nor a
        // ribbon.
        assertEquals("Data analysis Management Access ends on 1 January 2030 DEMO", "${header.title.text} ${header.subtitle.text} ${header.endDate.text} $ribbon")
        val other = start("t2")
        assertEquals(View.GONE, other.findViewById<HeaderView>(R.id.trainingDetailHeader).endDate.visibility)
        assertEquals(View.GONE, other.findViewById<View>(R.id.trainingDetailBanner).visibility)
    }

    @Test
    fun contentListsVisibleSequencesOfStandardCoachingsByPosition() {
        val activity = start("t1")
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("Cleaning data", "Reading a table", "Charts that tell"), rows(activity))
        val training = EntitiesFactory.entityForUID("Training", "t1") as Training
        assertTrue(training.record.lastAccessDate!!.time > System.currentTimeMillis() - 60_000)
    }

    @Test
    fun failedDownloadShowsStoredContentOnlyForAccessibleTraining() {
        start("t1")
        // t2 lists nothing even with the back end reachable. t1's three rows survive a missing
        // back end, so they come from what the first start stored.
        assertEquals(0, rows(start("t2")).size)
        Backend.baseUrl = File("missing").toURI().toString()
        assertEquals(3, rows(start("t1")).size)
        // Port 0 binds a free port that never answers. The activity is destroyed and the port
        // closed while requests may still be pending, and waitFor { false } idles the full 2 s so
        // late callbacks run before the test ends.
        val server = ServerSocket(0)
        Backend.baseUrl = "http://localhost:${server.localPort}/"
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        server.close()
        waitFor { false }
    }

    @Test
    fun settingsItemTogglesThePanel() {
        val activity = start("t1")
        val fragment = activity.supportFragmentManager.fragments[0]
        val menu = MenuBuilder(activity)
        fragment.onCreateOptionsMenu(menu, activity.menuInflater)
        fragment.onOptionsItemSelected(RoboMenuItem(menu.findItem(R.id.action_settings).itemId))
        // Advances the looper clock by 1 s so the panel movement completes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        val main = activity.findViewById<View>(R.id.mainLayout)
        assertTrue(main.translationY > 0)
        // The panel opens by moving the main layout down by the settings layout's height.
        assertEquals(activity.findViewById<View>(R.id.settingsLayout).height.toFloat(), main.translationY)
        assertTrue(ShadowLog.getLogsForTag("EventsTracking").any { it.msg == "view TrainingDetailSettings" })
        activity.findViewById<View>(R.id.fadingView).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, main.translationY)
        val other = start("t2")
        // The cleared menu is reused, and t2's fragment adds no items to it.
        other.supportFragmentManager.fragments[0].onCreateOptionsMenu(menu.apply { clear() }, other.menuInflater)
        assertEquals(0, menu.size())
    }

    @Test
    fun guestOnVisibleTrainingIsAskedToLogIn() {
        Learner.currentLearner().isGuest = true
        val activity = start("t1")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("showContent t1", "${login.getStringExtra("name")} ${login.getStringExtra("training")}")
    }

    @Test
    fun alertsRecommendationAndContactPublisher() {
        val contact = "This is a demo: contact the publisher for the full training."
        start("t2")
        // ShadowToast keeps every toast shown during the test, so t1's contact message is checked
        // only after t1 has started.
        assertTrue(ShadowToast.showedToast("Recommended for you: popular with learners like you"))
        assertFalse(ShadowToast.showedToast(contact))
        start("t1")
        assertTrue(ShadowToast.showedToast(contact))
    }

    @Test
    fun communityShowsCommentsCountByGuidOrUid() {
        for ((uid, text) in listOf("t1" to "12 comments", "t2" to "3 comments")) {
            val community = start(uid).findViewById<LearningCommunitiesTrainingView>(R.id.learningCommunitiesTrainingView)
            waitFor { community.button.isEnabled }
            // waitFor does not fail on timeout, so the same condition is asserted here.
            assertTrue(community.button.isEnabled)
            assertEquals(text, community.comments.text.toString())
        }
    }

    @Test
    fun analyticsRecordDisplayAndView() {
        start("t1")
        val logs = ShadowLog.getLogsForTag("EventsTracking").map { it.msg }
        // A single start must log exactly one display event for t1.
        assertEquals(1, logs.count { it.startsWith("event TrainingDisplayed") && "training=t1" in it })
        assertTrue("view TrainingDetailDescription" in logs)
    }
}
