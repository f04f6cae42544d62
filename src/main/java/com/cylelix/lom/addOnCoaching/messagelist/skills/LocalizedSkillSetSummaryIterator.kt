package com.cylelix.lom.addOnCoaching.messagelist.skills

import com.cylelix.lom.addOnCoaching.network.response.skills.LocalizedSkillSetSummary

/** Hands out the skill set's items one by one, then null. */
class LocalizedSkillSetSummaryIterator(skillSet: LocalizedSkillSetSummary) {
    private val items = skillSet.items.orEmpty().iterator()

    fun next() = if (items.hasNext()) items.next() else null
}
