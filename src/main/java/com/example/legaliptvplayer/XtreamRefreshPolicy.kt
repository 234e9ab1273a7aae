/*
 * Merges a fresh Xtream catalog with the last saved data one section at a time. Live, movie and
 * series data each come from the fresh catalog only when its matching updated flag is set.
 * Otherwise the saved data are kept, or an empty list when nothing was saved.
 */
package com.example.legaliptvplayer

internal object XtreamRefreshPolicy {
    const val PARTIAL_UPDATE_MESSAGE = "Some content could not be updated. Saved content is still available."

    fun mergeWithLastGood(
        previousCatalog: PlaylistCatalog?,
        previousXtreamSeriesEntries: List<XtreamSeriesEntry>,
        freshCatalog: XtreamCatalog
    ): XtreamRefreshMergeResult {
        val mergedCatalog = PlaylistCatalog(
            liveItems = if (freshCatalog.liveUpdated) {
                freshCatalog.liveItems
            } else {
                previousCatalog?.liveItems.orEmpty()
            },
            movieItems = if (freshCatalog.movieUpdated) {
                freshCatalog.movieItems
            } else {
                previousCatalog?.movieItems.orEmpty()
            },
            seriesItems = emptyList()
        )
        val mergedSeriesEntries = if (freshCatalog.seriesUpdated) {
            freshCatalog.seriesEntries
        } else {
            previousXtreamSeriesEntries
        }
        // A partial failure shows a home-screen notice and marks the update "Partial Success".
        val hasPartialFailure = freshCatalog.hasPartialFailure
        return XtreamRefreshMergeResult(
            playlistCatalog = mergedCatalog,
            xtreamSeriesEntries = mergedSeriesEntries,
            homeStatusMessage = if (hasPartialFailure) PARTIAL_UPDATE_MESSAGE else null,
            lastUpdateResult = if (hasPartialFailure) "Partial Success" else "Success"
        )
    }
}
