/*
 * Filters a newly loaded series list by the search field's current text and caps it.
 */
package com.example.legaliptvplayer

import android.widget.EditText

fun MainActivity.filterLoadedSeriesEntries(
    nextEntries: List<SeriesEntryItem>,
    seriesSearchField: EditText
): List<SeriesEntryItem> {
    val nextFiltered = filterSeriesEntries(nextEntries, seriesSearchField.text?.toString().orEmpty())
    // A list above the limit keeps only its first entries.
    return if (nextFiltered.size > MainActivity.SEARCH_RESULT_LIMIT) nextFiltered.take(MainActivity.SEARCH_RESULT_LIMIT) else nextFiltered
}
