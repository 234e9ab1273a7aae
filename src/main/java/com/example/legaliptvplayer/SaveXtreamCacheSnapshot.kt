/*
 * Saves an Xtream cached catalog state to the device store; a failed save is logged as a warning
 * and not rethrown.
 */
package com.example.legaliptvplayer

import android.util.Log

internal suspend fun MainActivity.saveXtreamCacheSnapshot(
    state: CachedCatalogState
) {
    runCatching {
        deviceStore.saveCachedCatalog(
            state
        )
    }.onFailure { throwable ->
        Log.w("StreamlineiptvPostParse", "Xtream cache save failed", throwable)
    }
}
