/*
 * Runs the search field's current text, treating null as empty, as a limited playlist search.
 */
package com.example.legaliptvplayer

import android.widget.EditText

internal fun MainActivity.filterLoadedItems(
    loadedItems: List<PlaylistItem>,
    channelSearchField: EditText
): List<PlaylistItem> {
    return filterPlaylistItems(loadedItems, channelSearchField.text?.toString().orEmpty(), MainActivity.SEARCH_RESULT_LIMIT)
}
