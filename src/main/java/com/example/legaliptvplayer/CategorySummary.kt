package com.example.legaliptvplayer

/**
 * A category name with the number of items in it.
 */
data class CategorySummary(
    val name: String,
    val itemCount: Int
)
