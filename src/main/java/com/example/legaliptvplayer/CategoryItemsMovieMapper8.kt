/*
 * Wraps the receiver as a (MovieEntity) -> PlaylistItem function that hands every entity to its
 * toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsMovieMapper8(private val receiver: IptvDatabaseMappers) :
    (MovieEntity) -> PlaylistItem {
        override fun invoke(entity: MovieEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
