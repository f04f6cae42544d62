/*
 * A learner marked as a guest or not; the current one comes from the catalogue.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.model.factories.EntitiesFactory

class Learner(var isGuest: Boolean) {
    companion object {
        fun currentLearner() = EntitiesFactory.learner
    }

    fun learnerLoggedAsGuest() = isGuest
}
