/*
 * Builds a training from its catalogue JSON and registers a new stored record for it, under its
 * uid, in the default realm. Values come straight from the JSON. The record holds the downloaded
 * version, the coachings and the last access date.
 */
package com.cylelix.lom.data.model.impl

import com.cylelix.lom.data.Backend
import com.cylelix.lom.data.model.realm.RealmTraining
import com.cylelix.lom.data.realm.RealmManager
import com.cylelix.lom.data.types.RecommendationAlgorithmType
import io.realm.Realm
import java.net.URL
import org.json.JSONObject

/** A catalogue training; what is downloaded or changed on the device lives in its RealmTraining. */
class Training(json: JSONObject) {
    class Category(val title: String)

    val uid: String = json.getString("uid")
    /**
     * A missing or empty guid becomes null.
     */
    val guid: String? = json.optString("guid").ifEmpty { null }
    val title: String = json.getString("title")
    val description: String = json.getString("description")
    val rootCategory = Category(json.getJSONObject("rootCategory").getString("title"))
    private val cover = json.getString("cover")
    /**
     * Resolved against the back end's base on each read. A relative cover path follows baseUrl,
     * and an absolute one stays as it is.
     */
    val coverImageDownloadUrl get() = URL(URL(Backend.baseUrl), cover).toString()
    /** In seconds; 0 when access does not end. */
    val accessDateEnd = json.optInt("accessDateEnd")
    val isAccessible = json.getBoolean("accessible")
    val isDemo = json.optBoolean("demo")
    val publisher: String? = json.optString("publisher").ifEmpty { null }
    val isCommentEnabled = json.optBoolean("commentEnabled")
    val guestAccess = json.optInt("guestAccess")
    /**
     * A missing key gives UNKNOWN; a value that names no constant makes valueOf throw.
     */
    val recommendationAlgorithmType = RecommendationAlgorithmType.valueOf(json.optString("recommendation", "UNKNOWN"))
    private val version = json.getInt("version")

    /**
     * Each construction registers a fresh record under the uid.
     */
    val record = RealmTraining().also { RealmManager.getDefaultRealm().records[uid] = it }
    var lastAccessDate by record::lastAccessDate
    /**
     * A new record stores version 0, so any positive catalogue version counts as an update.
     */
    val isUpdateAvailable get() = version > record.version
    /**
     * An identity check, so it turns false once a different record sits under the same uid.
     */
    val isRealmObjectValid get() = RealmManager.getDefaultRealm().records[uid] === record

    /**
     * Reads the record through the realm passed in and keeps the standard coachings in their
     * stored order.
     */
    fun coachingStandard(realm: Realm) = (realm.records[uid] as RealmTraining).coachings.filter { it.isStandard }.toMutableList()
}
