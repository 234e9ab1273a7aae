/*
 * Adapts the receiver into a function value that turns each MovieEntity into a PlaylistItem
 * through its toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsMovieMapper6(private val receiver: IptvDatabaseMappers) :
    (MovieEntity) -> PlaylistItem {
        override fun invoke(entity: MovieEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
