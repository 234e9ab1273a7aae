/*
 * Wraps the receiver as a (ChannelEntity) -> PlaylistItem function, delegating each call straight
 * to its toPlaylistItem overload.
 */
package com.example.legaliptvplayer

internal class LiveNodeChannelMapper4(private val receiver: IptvDatabaseMappers) :
    (ChannelEntity) -> PlaylistItem {
        override fun invoke(entity: ChannelEntity): PlaylistItem {
        return receiver.toPlaylistItem(entity)
    }
}
