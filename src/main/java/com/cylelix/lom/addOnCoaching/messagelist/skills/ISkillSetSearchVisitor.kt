/*
 * Searches one skill set, returning what it keeps of that set, or null.
 */
package com.cylelix.lom.addOnCoaching.messagelist.skills

import com.cylelix.lom.addOnCoaching.network.response.skills.LocalizedSkillSetSummary

interface ISkillSetSearchVisitor {
    fun search(skillSet: LocalizedSkillSetSummary): LocalizedSkillSetSummary?
}
