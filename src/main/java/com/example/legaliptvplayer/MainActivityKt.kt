package com.example.legaliptvplayer

private const val ACTIVATION_PORTAL_URL = "https://panel.portal.example/activate"

/**
 * Exhaustive mapping; a new PlaylistType will not compile until a branch is added here.
 */
private fun PlaylistType.toSourceType(): SourceType = when (this) {
    PlaylistType.M3U -> SourceType.M3U
    PlaylistType.XTREAM -> SourceType.XTREAM
}
