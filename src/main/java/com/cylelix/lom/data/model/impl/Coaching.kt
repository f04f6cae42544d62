package com.cylelix.lom.data.model.impl

import com.cylelix.lom.extensions.objects
import io.realm.Realm
import org.json.JSONObject

class Coaching(json: JSONObject) {
    val position = json.getInt("position")
    /** Standard coachings, unlike add-on coachings, make up the training's content. */
    val isStandard = json.getString("type") == "standard"
    private val sequences = json.getJSONArray("sequences").objects().map(::Sequence)

    fun visibleSequences(realm: Realm) = sequences.filter { !it.isHidden }
}
