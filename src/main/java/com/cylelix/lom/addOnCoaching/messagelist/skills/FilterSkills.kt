package com.cylelix.lom.addOnCoaching.messagelist.skills

import com.cylelix.lom.addOnCoaching.network.response.skills.LocalizedSkillSetSummary
import com.cylelix.lom.extensions.lowerCased

/**
 * A helper class for ISkillSetSearchVisitor.
 *
 * Searches recursively for the filter string
 * inside a skillSet.
 *
 * It looks into the [LocalizedSkillSetSummary.label] field.
 */
class FilterSkills(internal var filter: String = "") :
    ISkillSetSearchVisitor {
    /**
     * Returns a copy of the skill set that keeps only matching items and matching child results,
     * or null when nothing matches at any depth.
     */
    override fun search(skillSet: LocalizedSkillSetSummary): LocalizedSkillSetSummary? {

        //Early exit when skillset has no items
        if (skillSet.items == null) return null

        //Collect matching skills
        var collection = mutableListOf<LocalizedSkillSetSummary>()

        //Search in current skill
        collection.addAll(skillSet.items!!.filter {
            // The match ignores case, and a null label counts as empty. An empty filter matches
            // every item.
            return@filter (it.label ?: "").lowerCased().contains(filter.lowerCased())
        })

        //Search in children skills
        val iterator = LocalizedSkillSetSummaryIterator(skillSet)
        var node = iterator.next()
        while (node != null) {
            val result = search(node)
            if (result != null) {
                // Child results are appended after this level's direct matches, so the order is
                // direct matches first, then children in iteration order.
                collection = collection.plus(result).toMutableList()
            }
            node = iterator.next()
        }

        if (collection.isNotEmpty()) {
            return LocalizedSkillSetSummary(
                skillSet.identifier,
                skillSet.language,
                skillSet.label,
                collection
            )
        }
        return null
    }

}
