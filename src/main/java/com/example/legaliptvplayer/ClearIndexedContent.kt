/*
 * Clears stored content for the given source type, or for every SourceType when null is passed.
 */
package com.example.legaliptvplayer

import android.util.Log

internal suspend fun MainActivity.clearIndexedContent(sourceType: SourceType? = null) {
    if (sourceType == null) {
        SourceType.entries.forEach { type -> clearSourceContentLogged(type) }
    } else {
        clearSourceContentLogged(sourceType)
    }
}

private suspend fun MainActivity.clearSourceContentLogged(sourceType: SourceType) {
    // Failures are logged, not thrown, so the loop still clears the remaining types.
    runCatching {
        iptvDatabaseRepository.clearSourceContent(sourceType)
    }.onFailure { error ->
        Log.w("StreamlineiptvDb", "Failed to clear Room content for ${sourceType.name}", error)
    }
}
