/*
 * Pairs a category name and content kind with its list of normalized items.
 */
package com.example.legaliptvplayer

data class NormalizedCategory(
    val contentKind: ContentKind,
    val name: String,
    val items: List<NormalizedItem>
)
