/*
 * Supplies each playlist item's EPG summary string by delegating to the activity's epgSummaryFor.
 */
package com.example.legaliptvplayer

internal class EpgSummaryForAdapterFunction(
    private val activity: MainActivity,
) : (PlaylistItem) -> String {
    override fun invoke(item: PlaylistItem): String {
        return activity.epgSummaryFor(item)
    }
}
