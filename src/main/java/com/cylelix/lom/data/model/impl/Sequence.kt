/*
 * A sequence's title and whether it is hidden; hidden defaults to false.
 */
package com.cylelix.lom.data.model.impl

import org.json.JSONObject

class Sequence(json: JSONObject) {
    val title: String = json.getString("title")
    val isHidden = json.optBoolean("hidden")
}
