/*
 * Guest access levels, each with its integer value.
 */
package com.cylelix.lom.data.types

enum class GuestAccessType(val intValue: Int) {
    NONE(0),
    VISIBLE(1)
}
