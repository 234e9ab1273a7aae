/*
 * Filters series entries on the calling thread, then swaps them into the adapter on the UI thread
 * and records its size, unless updates are skipped.
 */
package com.example.legaliptvplayer

internal fun MainActivity.updateSeriesSearch(
    sourceItems: List<SeriesEntryItem>,
    query: String,
    adapter: SeriesEntryAdapter
) {
    val items = filterSeriesEntries(sourceItems, query)
    runOnUiThread {
        if (shouldSkipAdapterUpdate("series-search")) {
            return@runOnUiThread
        }
        adapter.updateItems(items)
        rememberAdapterWindow(adapter.itemCount, items.size)
    }
}
