/*
 * Why preparing an update failed: the training is not accessible, or there is a network error.
 */
package com.cylelix.lom.data.dataUpdate

enum class UpdateManagerFailureReason {
    NOT_ACCESSIBLE,
    NETWORK_ERROR
}
