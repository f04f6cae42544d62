/*
 * Builds an insertion-ordered map from alternating key and value strings; an odd count throws.
 */
package com.cylelix.framework.utils

object CollectionUtils {
    fun orderedMapFromPairs(vararg keysAndValues: String) =
        keysAndValues.toList().chunked(2).associateTo(LinkedHashMap()) { it[0] to it[1] }
}
