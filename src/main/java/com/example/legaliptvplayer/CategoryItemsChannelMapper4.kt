/*
 * Wraps the receiver as a (ChannelEntity) -> PlaylistItem function that hands every entity to its
 * toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsChannelMapper4(private val receiver: IptvDatabaseMappers) :
    (ChannelEntity) -> PlaylistItem {
        override fun invoke(entity: ChannelEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
