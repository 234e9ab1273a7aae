/*
 * Runs a search block after a short pause and logs how it ended. On success it logs a completion
 * event with the screen, the category and the time elapsed since searchStartedAt, then timing,
 * performance and memory records. Cancellation and any other failure are logged and then rethrown.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun MainActivity.runSearchWithDelay(
    searchStartedAt: Long,
    block: suspend () -> Unit,
) {
    try {
        // If the coroutine is cancelled during this 220 ms pause, block never runs and the
        // cancellation branch logs it.
        delay(220)
        block()
        // The duration includes the 220 ms pause, since it is measured from searchStartedAt.
        val duration = SystemClock.elapsedRealtime() - searchStartedAt
        crashLogger.logEvent(
            "search_end",
            "Search completed",
            mapOf(
                "screen" to currentScreen.name,
                "category" to currentSelectedCategory,
                "durationMs" to duration.toString(),
            ),
        )
        logTiming("search", duration, "screen=${currentScreen.name}")
        logPerformanceMetric("search_load", duration, "screen=${currentScreen.name}")
        logMemorySnapshot("search_end", "durationMs=$duration")
    } catch (error: CancellationException) {
        crashLogger.logEvent("search_end", "Search cancelled")
        throw error
    } catch (error: Throwable) {
        crashLogger.logEvent(
            "search_end",
            "Search failed",
            mapOf("error" to (error.message ?: error.javaClass.simpleName)),
        )
        throw error
    }
}
