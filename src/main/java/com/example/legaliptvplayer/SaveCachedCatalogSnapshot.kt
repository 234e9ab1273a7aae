/*
 * Forwards a catalog snapshot to deviceStore and returns the store's Boolean result.
 */
package com.example.legaliptvplayer

internal fun MainActivity.saveCachedCatalog(cacheSnapshot: CachedCatalogState): Boolean {
    return deviceStore.saveCachedCatalog(cacheSnapshot)
}
