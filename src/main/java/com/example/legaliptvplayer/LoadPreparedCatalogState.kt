/*
 * Returns null when no category index is cached; otherwise wraps it in a prepared catalog state.
 */
package com.example.legaliptvplayer

internal fun MainActivity.loadPreparedCatalogState(): MainActivity.PreparedCatalogState? {
    val categoryIndex = deviceStore.getCachedCategoryIndex() ?: return null
    return MainActivity.PreparedCatalogState(categoryIndex = categoryIndex)
}
