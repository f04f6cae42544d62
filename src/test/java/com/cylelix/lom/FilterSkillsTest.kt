/*
 * Checks the filter's expected results. For each node, it keeps first the children whose label
 * contains the filter, ignoring case. Then come the non-null results of searching each child. A
 * node gives null when nothing is kept.
 */
package com.cylelix.lom

import com.cylelix.lom.addOnCoaching.messagelist.skills.FilterSkills
import com.cylelix.lom.addOnCoaching.network.response.skills.LocalizedSkillSetSummary
import org.junit.Assert.*
import org.junit.Test

class FilterSkillsTest {
    /**
     * Items stay null when none are given, so such nodes take the search's no-items path.
     */
    private fun skill(label: String?, vararg items: LocalizedSkillSetSummary) =
        LocalizedSkillSetSummary("id-$label", "en", label, if (items.isEmpty()) null else items.toList())

    private val writing = skill("Writing", skill("banana"))
    private val analysis = skill("Analysis", skill("Data ANAlytics"), writing)
    private val tree = skill("root", analysis, skill(null), skill("Leadership", skill("Planning")))

    @Test
    fun keepsMatchesIgnoringCaseThenChildrenResults() {
        val kept = analysis.copy(items = listOf(skill("Data ANAlytics"), writing))
        // Under root, Analysis matches by label. Searching Analysis keeps Data ANAlytics, plus
        // Writing because its child banana contains ana.
        assertEquals(tree.copy(items = listOf(analysis, kept)), FilterSkills("ana").search(tree))
    }

    @Test
    fun nullWhenNothingMatchesOrNoItems() {
        assertNull(FilterSkills("zzz").search(tree))
        // A node without items gives null even when its own label matches.
        assertNull(FilterSkills("ana").search(skill("Analysis")))
    }

    @Test
    fun emptyFilterKeepsEveryItemNullLabelsIncluded() {
        val flat = skill("root", skill(null), skill("b"))
        // An empty filter matches every label, null ones included, so the flat tree comes back
        // equal.
        assertEquals(flat, FilterSkills().search(flat))
    }
}
