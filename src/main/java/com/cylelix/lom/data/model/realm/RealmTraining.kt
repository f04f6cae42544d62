package com.cylelix.lom.data.model.realm

import com.cylelix.lom.data.model.impl.Coaching
import java.util.Date

/** The stored record of a training: what was downloaded, and its last access. */
class RealmTraining {
    var version = 0
    var coachings = listOf<Coaching>()
    var lastAccessDate: Date? = null
}
