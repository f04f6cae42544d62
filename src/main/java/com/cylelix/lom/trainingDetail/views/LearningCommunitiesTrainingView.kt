/*
 * Shows a training's comment count and a community button, and hides itself when the training does
 * not allow comments.
 */
package com.cylelix.lom.trainingDetail.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.extensions.localized

class LearningCommunitiesTrainingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val comments = TextView(context)
    val button = Button(context).apply {
        text = "community.open".localized()
        // Stays disabled until a community identifier is known.
        isEnabled = false
    }

    init {
        addView(comments)
        addView(button)
    }

    fun bind(training: Training) {
        isVisible = training.isCommentEnabled
    }

    fun updateCommentsNumberAndEnableButton(count: Int, identifier: String?) {
        // Replaces {COUNT} in the localised text with the count.
        comments.text = localized("community.comments", mapOf("COUNT" to count))
        // A null identifier disables the button again.
        button.isEnabled = identifier != null
    }
}
