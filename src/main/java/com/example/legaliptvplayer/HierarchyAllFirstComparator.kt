/*
 * Puts ALL-type hierarchy nodes first by comparing the two flags in swapped order, since false
 * sorts before true. Any two ALL nodes, or any two other nodes, compare equal.
 */
package com.example.legaliptvplayer

internal class HierarchyAllFirstComparator : Comparator<HierarchyNodeSummary> {
    override fun compare(a: HierarchyNodeSummary, b: HierarchyNodeSummary): Int {
        return compareValues(b.nodeType == HierarchyNodeType.ALL, a.nodeType == HierarchyNodeType.ALL)
    }
}
