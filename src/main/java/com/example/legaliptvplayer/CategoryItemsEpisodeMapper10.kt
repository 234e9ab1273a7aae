/*
 * Adapts the receiver into a function value that turns each EpisodeEntity into a PlaylistItem
 * through its toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsEpisodeMapper10(private val receiver: IptvDatabaseMappers) :
    (EpisodeEntity) -> PlaylistItem {
        override fun invoke(entity: EpisodeEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
