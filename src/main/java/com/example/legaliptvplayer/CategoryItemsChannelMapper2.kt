/*
 * Adapts the receiver into a function value that turns each ChannelEntity into a PlaylistItem
 * through its toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class CategoryItemsChannelMapper2(private val receiver: IptvDatabaseMappers) :
    (ChannelEntity) -> PlaylistItem {
        override fun invoke(entity: ChannelEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
