/*
 * Adapts MainActivity's EPG summary lookup into a playlist-item function object.
 */
package com.example.legaliptvplayer

internal class SplitLiveEpgSummaryFunction(private val receiver: MainActivity) : (PlaylistItem) -> String {
    override fun invoke(item: PlaylistItem): String = receiver.epgSummaryFor(item)
}
