/*
 * Ranks normalized items by DuplicateCleaner's confidence score, ascending, so taking the maximum
 * picks the item with the richest metadata.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class ConfidenceScoreComparator : Comparator<NormalizedItem> {
    override fun compare(a: NormalizedItem, b: NormalizedItem): Int =
        compareValues(DuplicateCleaner.confidenceScore(a), DuplicateCleaner.confidenceScore(b))
}
