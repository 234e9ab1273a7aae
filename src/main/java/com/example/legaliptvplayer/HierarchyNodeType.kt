/*
 * Enumerates the eight kinds a HierarchyNodeSummary's nodeType can take.
 */
package com.example.legaliptvplayer

enum class HierarchyNodeType {
    ROOT,
    COUNTRY,
    LANGUAGE,
    GENRE,
    YEAR,
    SERIES,
    SEASON,
    ALL
}
