/*
 * Fills the content area with one training fragment. The training comes from the intent extra, or
 * else is the catalogue's first. Each resume records this activity as the one in front, which
 * dialogs read.
 */
package com.cylelix.lom

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylelix.lom.catalog.lp.LPTrainingFragment
import com.cylelix.lom.data.model.factories.EntitiesFactory
import com.cylelix.lom.data.model.impl.Training

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            // The training the intent names, else the catalogue's first.
            val training = EntitiesFactory.entityForUID("Training", intent.getStringExtra(LPTrainingFragment.ARG_TRAINING_ID))
                ?: EntitiesFactory.trainings.first()
            // first() throws when the catalogue lists no trainings.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LPTrainingFragment.newInstance(training as Training)).commit()
        }
    }

    override fun onResume() {
        LomApplication.frontActivity = this
        super.onResume()
    }
}
