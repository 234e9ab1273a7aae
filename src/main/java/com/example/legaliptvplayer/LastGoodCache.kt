/*
 * Reads the cached catalog state from the device store on the IO dispatcher; the result may be
 * null.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.lastGoodCache(): CachedCatalogState? {
    return withContext(Dispatchers.IO) {
        deviceStore.getCachedCatalog()
    }
}
