/*
 * Recommendation kinds, each with a localisation key; Training falls back to UNKNOWN.
 */
package com.cylelix.lom.data.types

enum class RecommendationAlgorithmType(val localizableKey: String) {
    UNKNOWN(""),
    POPULAR("recommendation.popular")
}
