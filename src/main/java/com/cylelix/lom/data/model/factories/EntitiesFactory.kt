/*
 * Reads the bundled catalog.json once, on first use, and builds the trainings and the learner from
 * it.
 */
package com.cylelix.lom.data.model.factories

import com.cylelix.lom.LomApplication
import com.cylelix.lom.data.model.impl.Learner
import com.cylelix.lom.data.model.impl.Training
import com.cylelix.lom.extensions.objects
import org.json.JSONObject

object EntitiesFactory {
    private val catalog by lazy { JSONObject(LomApplication.context.assets.open("catalog.json").reader().use { it.readText() }) }
    val trainings by lazy { catalog.getJSONArray("trainings").objects().map(::Training) }
    val learner by lazy { Learner(catalog.getJSONObject("learner").getBoolean("guest")) }

    /**
     * Only trainings are looked up; any other type, or a null or unknown uid, gives null.
     */
    fun entityForUID(type: String, uid: String?): Any? = if (type == "Training") trainings.find { it.uid == uid } else null
}
