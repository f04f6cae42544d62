/*
 * Shows an Expertize message as a chat bubble that holds a white coaching card with a title, a
 * level, a gauge of points out of a scale, optional text and a time. By default the holder
 * inflates its own binding into the parent without attaching it. It keeps the parent to get the
 * context used for width sizing. Long-pressing the card opens the shared action menu.
 */
package com.cylelix.lom.addOnCoaching.messagelist.viewholders

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylelix.framework.utils.UIUtils
import com.cylelix.lom.R
import com.cylelix.lom.addOnCoaching.extensions.centered
import com.cylelix.lom.addOnCoaching.extensions.ended
import com.cylelix.lom.addOnCoaching.extensions.messageListRow
import com.cylelix.lom.addOnCoaching.extensions.textStyle
import com.cylelix.lom.addOnCoaching.extensions.widthWrapContent
import com.cylelix.lom.addOnCoaching.messagelist.models.AOCMessageListItem
import com.cylelix.lom.addOnCoaching.messagelist.views.gauge.AOCGaugeView
import com.cylelix.lom.databinding.AddOnCoachingMessageListItemCoachingBinding
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.style
import com.cylelix.lom.extensions.visible

class AOCExpertizeViewHolder(private val parent: ViewGroup,
                             binding: AddOnCoachingMessageListItemCoachingBinding
                                 = AddOnCoachingMessageListItemCoachingBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : AOCBaseViewHolder<AOCMessageListItem.Expertize>(binding.root) {

    val root = binding.messageItemContainer
    val itemLayout = binding.conversationItemCoachingLayout
    val coachingLayout = binding.coachingLayout
    val coachingTitle = binding.coachingTitle
    val coachingLevel = binding.coachingLevel
    val gauge: AOCGaugeView = binding.gaugePoints
    val message = binding.message
    val time = binding.time

    init {
        // The background and card colour are set once per holder, not on each bind.
        itemLayout.setBackgroundResource(R.drawable.add_on_coaching_bubble_rounded)
        coachingLayout.setBackgroundColor(Color.WHITE)
    }

    override fun bindData(data: AOCMessageListItem.Expertize, diff: Any?, childView: View?) {
        // Passing coachingLayout makes the card the long-press target for the action menu.
        super.bindData(data, diff, coachingLayout)

        root.messageListRow(data.isMine())
        // No isDeleted is passed, so it takes the default of false and this row type never uses
        // the deleted colour.
        configureBubbleLayout(itemLayout, data.isMine())
        if (parent.context is Activity) {
            // The minimum width is 60% of the screen, for example 1080 px gives 1080*60/100 = 648.
            // Multiplying before dividing keeps integer precision. With a non-Activity context,
            // the width from an earlier bind stays in place.
            itemLayout.minimumWidth = UIUtils.getScreenWidth(parent.context as Activity) * 60 / 100
        }

        coachingTitle.text = data.title
        coachingTitle.style("add_on_coaching.messages.expertize.title.text")
        coachingTitle.centered()
        coachingLevel.text = data.level
        coachingLevel.style("add_on_coaching.messages.expertize.level.text")
        coachingLevel.centered()

        // The gauge shows data.points against a maximum of data.scale.
        gauge.maxPoints = data.scale
        gauge.points = data.points

        // A null or empty message hides the text view. Otherwise visible() is needed because a
        // recycled holder may still be hidden from an earlier bind.
        if (data.message.isNullOrEmpty()) message.gone() else {
            message.visible()
            message.text = data.message
            message.textStyle(data.isMine(), "add_on_coaching.messages.bubble.current.text", "add_on_coaching.messages.bubble.other.text")
            message.widthWrapContent()
        }

        time.text = data.time
        configureTimeTextView(time, data.isMine())
        time.ended()
    }


}
