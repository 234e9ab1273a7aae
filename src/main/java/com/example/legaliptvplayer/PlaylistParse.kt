/*
 * Parses a fetched playlist's text with M3uParser and passes along any learned provider
 * intelligence.
 */
package com.example.legaliptvplayer

internal suspend fun parsePlaylistResult(
    httpResult: PlaylistHttpResult,
    learnedIntelligence: ProviderIntelligenceSnapshot?,
): M3uParseResult {
    return M3uParser.parse(
        content = httpResult.playlistText,
        learnedIntelligence = learnedIntelligence,
    )
}
