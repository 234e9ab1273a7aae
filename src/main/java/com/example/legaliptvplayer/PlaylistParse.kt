package com.example.legaliptvplayer

internal suspend fun parseDownloadedPlaylist(
    httpResult: PlaylistHttpResult,
    learnedIntelligence: ProviderIntelligenceSnapshot,
): M3uParseResult {
    return M3uParser.parse(
        playlistText = httpResult.playlistText,
        learnedIntelligence = learnedIntelligence,
    )
}
