/*
 * Holds one realm instance that every caller shares.
 */
package com.cylelix.lom.data.realm

import io.realm.Realm

object RealmManager {
    private val realm = Realm()

    fun getDefaultRealm() = realm
}
