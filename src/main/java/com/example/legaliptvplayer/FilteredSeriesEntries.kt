/*
 * Filters series entries using the search field's current text, treating null text as an empty
 * query, and keeps at most SEARCH_RESULT_LIMIT of the matches.
 */
package com.example.legaliptvplayer

import android.widget.EditText

internal fun MainActivity.filteredSeriesEntries(nextEntries: List<SeriesEntryItem>, seriesSearchField: EditText): List<SeriesEntryItem> {
    val filtered = filterSeriesEntries(nextEntries, seriesSearchField.text?.toString().orEmpty())
    return if (filtered.size > MainActivity.SEARCH_RESULT_LIMIT) filtered.take(MainActivity.SEARCH_RESULT_LIMIT) else filtered
}
