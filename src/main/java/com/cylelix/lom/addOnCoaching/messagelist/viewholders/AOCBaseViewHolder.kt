/*
 * Base for message-list rows. bind stores the item and hands it to bindData, which subclasses
 * override. When a subclass passes a child view to super.bindData, long-pressing that view opens a
 * menu of the item's actions. Choosing one runs it with the holder's position at that moment.
 * Shared helpers pick the bubble's alignment and colour and the time text style from StyleManager
 * keys, based on whether the current user sent the message.
 */
package com.cylelix.lom.addOnCoaching.messagelist.viewholders

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cylelix.lom.R
import com.cylelix.lom.addOnCoaching.extensions.bubble
import com.cylelix.lom.addOnCoaching.extensions.textStyle
import com.cylelix.lom.addOnCoaching.messagelist.models.AOCMessageAction
import com.cylelix.lom.addOnCoaching.messagelist.models.AOCMessageListItem
import com.cylelix.lom.utils.configuration.StyleManager
import java.util.Locale

abstract class AOCBaseViewHolder<TItem : AOCMessageListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected lateinit var data: TItem
        private set

    private val styleManager: StyleManager = StyleManager.sharedInstance()
    private var highlightAnimation: ValueAnimator? = null

    fun bind(item: AOCMessageListItem, diff: Any? = null) {
        // Callers must pass an item of this holder's item type. Because of generic erasure this
        // cast is unchecked, so a mismatch only fails later, when subclass code uses the item.
        data = item as TItem
        bindData(data, diff)
    }


    open fun bindData(data: TItem, diff: Any?, childView: View? = null) {
        // Only subclasses that supply a child view get the menu. The menu uses itemView's context,
        // and showMenu's result tells Android whether the long press was consumed.
        childView?.setOnLongClickListener { showMenu(itemView) }
    }

    open fun unbind() {
        cancelHighlightAnimation()
    }

    internal fun startHighlightAnimation() {
    }

    /**
     * A deleted bubble uses the deleted background on either side. A null isDeleted counts as not
     * deleted. For example, isCurrentUser=true with isDeleted=null gives END gravity and the
     * current-user background.
     */
    protected fun configureBubbleLayout(layout: LinearLayout, isCurrentUser: Boolean, isDeleted: Boolean? = false) {
        val backgroundColor: Int
        val gravity: Int

        if (isCurrentUser) {
            gravity = Gravity.END
            backgroundColor = if (isDeleted == true) {
                styleManager.colorForKey("add_on_coaching.messages.bubble.deleted.background")
            } else {
                styleManager.colorForKey("add_on_coaching.messages.bubble.current.background")
            }
        } else {
            gravity = Gravity.START
            backgroundColor = if (isDeleted == true) {
                styleManager.colorForKey("add_on_coaching.messages.bubble.deleted.background")
            } else {
                styleManager.colorForKey("add_on_coaching.messages.bubble.other.background")
            }

        }
        layout.bubble(
            gravity,
            backgroundColor
        )
    }

    protected fun configureTimeTextView(time: TextView, isCurrentUser: Boolean) {
        time.textStyle(
            isCurrentUser,
            "add_on_coaching.messages.bubble.current.time.text",
            "add_on_coaching.messages.bubble.other.time.text"
        )
    }

    private fun cancelHighlightAnimation() {
        highlightAnimation?.cancel()
        highlightAnimation = null
    }

    /**
     * Returns false when there is no view or no action, which leaves the long press unconsumed.
     * Labels are uppercased with the device locale.
     */
    private fun showMenu(v: View?): Boolean {
        if (v == null) return false
        val items = mutableListOf<String>()
        data.actionList().forEach {
            items.add(it.getLocalizable(data).uppercase(Locale.getDefault()))
        }
        if (items.size == 0) return false
        val arrayAdapter = ArrayAdapter(v.context, R.layout.view_spinner_dropdown_item, items.toTypedArray())
        val dialogBuilder = AlertDialog.Builder(
            v.context
        )
        // Passing -1 means no item is preselected.
        dialogBuilder.setSingleChoiceItems(arrayAdapter, -1
        ) { dialogInterface, i ->
            dialogInterface.dismiss()
            // actionList() is called again at click time, so the index only matches when the list
            // has the same order and size as when the menu was built.
            val action = data.actionList()[i]
            // layoutPosition is read when the item is clicked, not when the menu opened.
            action.execute(v.context, data, layoutPosition)
        }

        dialogBuilder.create().show()

        return true
    }
}
