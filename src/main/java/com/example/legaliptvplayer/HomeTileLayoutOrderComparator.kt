/*
 * Sorts home tile layouts by their order value, from smallest to largest, giving ascending
 * placement.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class HomeTileLayoutOrderComparator : Comparator<HomeTileLayout> {
    override fun compare(a: HomeTileLayout, b: HomeTileLayout): Int =
        compareValues(a.order, b.order)
}
