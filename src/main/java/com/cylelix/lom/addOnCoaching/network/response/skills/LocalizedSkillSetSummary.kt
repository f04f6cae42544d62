/*
 * A skill set node with an optional label and optional child sets.
 */
package com.cylelix.lom.addOnCoaching.network.response.skills

data class LocalizedSkillSetSummary(
    val identifier: String,
    val language: String,
    val label: String?,
    val items: List<LocalizedSkillSetSummary>?
)
