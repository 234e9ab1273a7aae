package com.example.legaliptvplayer

internal const val ACTIVATION_PORTAL_URL = "https://panel.portal.example/activate"

/**
 * Exhaustive mapping; a new PlaylistType will not compile until a branch is added here.
 */
internal fun PlaylistType.toSourceType(): SourceType = when (this) {
    PlaylistType.M3U -> SourceType.M3U
    PlaylistType.XTREAM -> SourceType.XTREAM
}
