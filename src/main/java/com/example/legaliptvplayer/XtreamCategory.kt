/*
 * Pairs a provider category id with its display name.
 */
package com.example.legaliptvplayer

data class XtreamCategory(
    val categoryId: String,
    val categoryName: String,
)
