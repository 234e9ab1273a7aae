/*
 * Holds one scored category guess with its pattern, provider profile and confidence.
 */
package com.example.legaliptvplayer

data class CategoryCandidate(
    val categoryName: String,
    val normalizedTitle: String,
    val patternName: String,
    val providerProfile: ProviderProfile,
    val confidence: CategoryConfidence,
    val score: Int
)
