/*
 * Runs the given suspending block directly in the caller's coroutine and returns its
 * DatabaseSaveStats unchanged.
 */
package com.example.legaliptvplayer

internal val iptvDatabaseBlockRunner: suspend (suspend () -> DatabaseSaveStats) -> DatabaseSaveStats = { block ->
    block()
}
