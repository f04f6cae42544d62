/*
 * Robolectric tests for the expertize row holder of the coaching message list. They cover what a
 * bound row shows, which side and tint it takes, and the long-press delete flow. Each test
 * instance registers itself on the default EventBus and collects every DeleteAOCMessageEvent in a
 * list. Rows are built inside a FrameLayout whose context is a started MainActivity.
 */
package com.cylelix.lom

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Color
import android.os.Looper.getMainLooper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.cylelix.lom.addOnCoaching.messagelist.models.AOCMessageListItem.Expertize
import com.cylelix.lom.addOnCoaching.messagelist.models.DeleteAOCMessageEvent
import com.cylelix.lom.addOnCoaching.messagelist.viewholders.AOCExpertizeViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * Filled by onEvent; JUnit makes a fresh instance per test, so the list starts empty each
     * time.
     */
    private val events = mutableListOf<DeleteAOCMessageEvent>()
    private lateinit var parent: ViewGroup

    @Subscribe
    fun onEvent(event: DeleteAOCMessageEvent) {
        events += event
    }

    @Before
    fun setUp() {
        parent = FrameLayout(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Paired with unregister in tearDown, so the shared default bus never delivers to
        // instances of finished tests.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    /**
     * Binds title Excel, level Expert, 10 max points, 7 points and time 10:02, which the first
     * assertion of the row test reads back in that order.
     */
    private fun row(mine: Boolean, message: String?) =
        AOCExpertizeViewHolder(parent).apply { bind(Expertize(mine, "Excel", "Expert", 10, 7, message, "10:02")) }

    /** Long-presses an own message, chooses its only action and answers the confirmation. */
    private fun delete(button: Int): AOCExpertizeViewHolder {
        val row = row(true, "Hi")
        // True only if a long-click listener handled the press; the test for others' messages
        // relies on this being false.
        assertTrue(row.coachingLayout.performLongClick())
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("DELETE", menu.listView.adapter.getItem(0))
        // Picking item 0 opens the confirmation dialog, which the next getLatestDialog call
        // returns.
        menu.listView.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Runs work posted to the main looper, so any event is delivered before the caller checks
        // the list.
        shadowOf(getMainLooper()).idle()
        return row
    }

    @Test
    fun expertizeRowShowsItsDataOnTheSendersSide() {
        val row = row(true, "Well done")
        assertEquals("Excel Expert 10/7 Well done 10:02",
            "${row.coachingTitle.text} ${row.coachingLevel.text} ${row.gauge.maxPoints}/${row.gauge.points} ${row.message.text} ${row.time.text}")
        // Rows are at least 60% of the screen width; a 1080 px wide screen gives 648.
        assertEquals(parent.resources.displayMetrics.widthPixels * 60 / 100, row.itemLayout.minimumWidth)
        val other = row(false, "")
        assertEquals(View.GONE, other.message.visibility)
        // Rebinding the same holder must show the message again after an empty message hid it.
        other.bind(Expertize(false, "Excel", "Expert", 10, 7, "Hi", "10:03"))
        assertEquals(View.VISIBLE, other.message.visibility)
        for ((holder, side, color) in listOf(Triple(row, Gravity.END, "#1565C0"), Triple(other, Gravity.START, "#E0E0E0"))) {
            assertEquals(side, (holder.itemLayout.layoutParams as LinearLayout.LayoutParams).gravity)
            assertEquals(Color.parseColor(color), holder.itemLayout.backgroundTintList!!.defaultColor)
        }
    }

    @Test
    fun othersMessagesOfferNoAction() = assertFalse(row(false, "Hi").coachingLayout.performLongClick())

    @Test
    fun confirmedDeletePostsTheMessageAndRowPosition() {
        val row = delete(BUTTON_POSITIVE)
        assertEquals(listOf(row.layoutPosition to "Excel"), events.map { it.position to (it.message as Expertize).title })
    }

    @Test
    fun declinedDeletePostsNothing() {
        delete(BUTTON_NEGATIVE)
        assertEquals(0, events.size)
    }
}
