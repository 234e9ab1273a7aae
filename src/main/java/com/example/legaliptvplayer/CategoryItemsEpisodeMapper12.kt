/*
 * Wraps the receiver as an (EpisodeEntity) -> PlaylistItem function that hands every entity to its
 * toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsEpisodeMapper12(private val receiver: IptvDatabaseMappers) :
    (EpisodeEntity) -> PlaylistItem {
        override fun invoke(entity: EpisodeEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
