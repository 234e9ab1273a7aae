package com.example.legaliptvplayer

import android.widget.EditText

fun MainActivity.filterLoadedSeriesEntries(
    nextEntries: List<SeriesEntryItem>,
    seriesSearchField: EditText
): List<SeriesEntryItem> {
    // The live search text is reapplied so freshly loaded entries respect the current query.
    val nextFiltered = filterSeriesEntries(nextEntries, seriesSearchField.text?.toString().orEmpty())
    // Uses the same 4000 cap as the search update.
    return if (nextFiltered.size > 4000) nextFiltered.take(4000) else nextFiltered
}
