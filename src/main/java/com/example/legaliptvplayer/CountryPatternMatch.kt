/*
 * Result of a detected prefix. categoryHint may be null.
 */
package com.example.legaliptvplayer

data class CountryPatternMatch(
    val countryOrLanguage: String,
    val categoryHint: String? = null,
    val strippedTitle: String
)
