/*
 * Shows padded text in which the training's title fills a localised heading. Only the title is
 * kept, in the fragment's arguments.
 */
package com.cylelix.lom.settings.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.extensions.localized

class TrainingDetailSettingsFragment : Fragment() {
    companion object {
        private const val ARG_TITLE = "arg_title"

        fun newInstance(training: Training) =
            TrainingDetailSettingsFragment().apply { arguments = bundleOf(ARG_TITLE to training.title) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply {
            // Replaces {TITLE} in the localised text; !! throws if the argument is missing.
            text = localized("trainingDetail.settings.title", mapOf("TITLE" to requireArguments().getString(ARG_TITLE)!!))
            // Padding is in pixels, not density-independent units.
            setPadding(48, 48, 48, 48)
        }
}
