// Stand-in for Realm's change listener (io.realm): the callback type only.
package io.realm

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}
