/*
 * Saves the item's resume position and duration, or removes its continue-watching entry when the
 * position is zero or less.
 */
package com.example.legaliptvplayer

internal fun MainActivity.persistResumePositionOrClear(
    positionMs: Long,
    item: PlaylistItem,
    durationMs: Long,
) {
    if (positionMs <= 0L) {
        deviceStore.removeContinueWatching(item)
    } else {
        deviceStore.saveContinueWatching(item, positionMs, durationMs)
    }
}
