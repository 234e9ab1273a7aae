/*
 * Filters playlist items on the calling thread, then applies them to the adapter on the UI thread
 * unless adapter updates are being skipped.
 */
package com.example.legaliptvplayer

internal fun MainActivity.updatePlaylistSearch(
    sourceItems: List<PlaylistItem>,
    query: String,
    adapter: PlaylistItemAdapter
) {
    val items = filterPlaylistItems(sourceItems, query)
    runOnUiThread {
        if (shouldSkipAdapterUpdate("playlist-search")) {
            return@runOnUiThread
        }
        adapter.updateItems(items)
        rememberAdapterWindow(adapter.itemCount, items.size)
    }
}
