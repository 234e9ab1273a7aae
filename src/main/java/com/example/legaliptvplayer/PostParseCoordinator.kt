/*
 * Drives the work after parsing in a fixed order: build one payload, count its categories, then
 * hand that payload to the database save, cache save and UI update in turn. The outcome is
 * returned as two records, a generic PostParseExecution that keeps the payload and a
 * PostLoadSuccessState that adds the item count.
 */
package com.example.legaliptvplayer

object PostParseCoordinator {
    // Each post-parse step runs on its own; a failure in one is recorded and does not stop the others.
    fun <T> run(
        itemsParsed: Int,
        categoryBuild: () -> T,
        categoryCountOf: (T) -> Int,
        dbSave: (T) -> Unit,
        cacheSave: (T) -> Unit,
        uiUpdate: (T) -> Unit
    ): Pair<PostParseExecution<T>, PostLoadSuccessState> {
        // Build and count are not wrapped: an exception here reaches the caller and none of the
        // three later steps runs.
        val payload = categoryBuild()
        val categoryCount = categoryCountOf(payload)
        val dbSaveResult = runCatching { dbSave(payload) }
        val dbSaved = dbSaveResult.isSuccess
        // A message-less exception is reduced to its class's simple name, so a bare
        // IllegalStateException is recorded as "IllegalStateException"; on success the error stays
        // null.
        val dbSaveError = dbSaveResult.exceptionOrNull()?.let { it.message ?: it.javaClass.simpleName }
        val cacheSaveResult = runCatching { cacheSave(payload) }
        val cacheSaved = cacheSaveResult.isSuccess
        val cacheSaveError = cacheSaveResult.exceptionOrNull()?.let { it.message ?: it.javaClass.simpleName }
        val uiUpdateResult = runCatching { uiUpdate(payload) }
        val uiUpdated = uiUpdateResult.isSuccess
        val uiUpdateError = uiUpdateResult.exceptionOrNull()?.let { it.message ?: it.javaClass.simpleName }
        // Both records get identical flags and errors, so a failed UI update shows as uiUpdated
        // false in each.
        return PostParseExecution(
            prepared = payload,
            categoriesBuilt = categoryCount,
            dbSaved = dbSaved,
            cacheSaved = cacheSaved,
            uiUpdated = uiUpdated,
            dbSaveError = dbSaveError,
            cacheSaveError = cacheSaveError,
            uiUpdateError = uiUpdateError
        ) to PostLoadSuccessState(
            itemsParsed = itemsParsed,
            categoriesBuilt = categoryCount,
            dbSaved = dbSaved,
            cacheSaved = cacheSaved,
            uiUpdated = uiUpdated,
            dbSaveError = dbSaveError,
            cacheSaveError = cacheSaveError,
            uiUpdateError = uiUpdateError
        )
    }
}
