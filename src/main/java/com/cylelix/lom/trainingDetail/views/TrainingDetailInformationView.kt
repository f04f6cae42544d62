/*
 * Shows a training's description with a More button. showButtonAndCollapse limits the text to
 * three lines and shows the button. A click on the button expands the text fully and hides the
 * button.
 */
package com.cylelix.lom.trainingDetail.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.extensions.gone
import com.cylelix.lom.extensions.localized
import com.cylelix.lom.extensions.visible
import com.cylelix.lom.utils.configuration.StyleManager

class TrainingDetailInformationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val description = TextView(context)
    val more = Button(context)

    init {
        orientation = VERTICAL
        addView(description)
        addView(more)
        more.text = "trainingDetail.description.more".localized()
        more.setOnClickListener {
            // Int.MAX_VALUE lifts the line limit.
            description.maxLines = Int.MAX_VALUE
            more.gone()
        }
    }

    fun bind(training: Training) {
        description.text = training.description
    }

    fun showButtonAndCollapse() {
        // bind never collapses the text, so it stays full until this is called.
        description.maxLines = 3
        more.visible()
    }

    fun configureStyle(style: StyleManager) = style.configureTextView(description, "trainingDetail.description.text")
}
