/*
 * Wraps the receiver as a (MovieEntity) -> PlaylistItem function delegating every call to its
 * toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class MovieNodeMovieMapper2(private val receiver: IptvDatabaseMappers) :
    (MovieEntity) -> PlaylistItem {
        override fun invoke(entity: MovieEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
