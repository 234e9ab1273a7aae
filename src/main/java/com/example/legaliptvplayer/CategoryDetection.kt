/*
 * Result of category detection. Every field except the title defaults to null, FALLBACK confidence
 * or false.
 */
package com.example.legaliptvplayer

data class CategoryDetection(
    val categoryName: String?,
    val title: String,
    val detectedPattern: String? = null,
    val providerProfile: ProviderProfile? = null,
    val confidence: CategoryConfidence = CategoryConfidence.FALLBACK,
    val unknownPattern: Boolean = false,
    val tokenInfo: ProviderTokenInfo? = null
)
