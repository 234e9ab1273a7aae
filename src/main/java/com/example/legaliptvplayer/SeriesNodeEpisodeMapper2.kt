/*
 * Adapts the receiver into a function value mapping each EpisodeEntity to a PlaylistItem via the
 * EpisodeEntity toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class SeriesNodeEpisodeMapper2(private val receiver: IptvDatabaseMappers) :
    (EpisodeEntity) -> PlaylistItem {
        override fun invoke(entity: EpisodeEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
