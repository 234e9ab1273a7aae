package com.example.legaliptvplayer

// Wraps the save block in a suspend lambda that simply runs it.
internal fun MainActivity.saveBlockRunner(block: suspend () -> DatabaseSaveStats): suspend () -> DatabaseSaveStats {
    return { block() }
}
