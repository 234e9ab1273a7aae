/*
 * Turns the receiver into a function value whose each call maps one MovieEntity via
 * toPlaylistItem.
 */
package com.example.legaliptvplayer

internal class MovieNodeMovieMapper4(private val receiver: IptvDatabaseMappers) :
    (MovieEntity) -> PlaylistItem {
        override fun invoke(entity: MovieEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
