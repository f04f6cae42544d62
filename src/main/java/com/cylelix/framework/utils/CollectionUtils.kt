package com.cylelix.framework.utils

object CollectionUtils {
    /**
     * Keys and values alternate; the map keeps their order.
     */
    fun orderedMapFromPairs(vararg keysAndValues: String) =
        keysAndValues.toList().chunked(2).associateTo(LinkedHashMap()) { it[0] to it[1] }
}
