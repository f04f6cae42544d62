/*
 * Back-stack codes that fragments can return from backStackCode.
 */
package com.cylelix.lom.utils

object BackstackCode {
    const val TRAINING_DETAIL = "training_detail"
}
