/*
 * Wraps another comparator and breaks its ties by node name. For example, nodes that the ALL-first
 * comparator ranks equal then fall into natural string order.
 */
package com.example.legaliptvplayer

internal class HierarchyNameTiebreakComparator(
    private val base: Comparator<HierarchyNodeSummary>
) : Comparator<HierarchyNodeSummary> {
    override fun compare(a: HierarchyNodeSummary, b: HierarchyNodeSummary): Int {
        val compared = base.compare(a, b)
        return if (compared == 0) compareValues(a.name, b.name) else compared
    }
}
