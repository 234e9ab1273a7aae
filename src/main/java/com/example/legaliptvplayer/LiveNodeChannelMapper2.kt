/*
 * Adapts the receiver into a function value mapping each ChannelEntity to a PlaylistItem via the
 * ChannelEntity toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class LiveNodeChannelMapper2(private val receiver: IptvDatabaseMappers) :
    (ChannelEntity) -> PlaylistItem {
        override fun invoke(entity: ChannelEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
