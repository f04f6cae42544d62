// Stand-in for Realm (io.realm), the device database, which does not run on the JVM:
// executeTransaction only, with the records kept in memory by key.
package io.realm

class Realm {
    val records = HashMap<String, Any>()

    fun executeTransaction(transaction: (Realm) -> Unit) = synchronized(this) { transaction(this) }
}
