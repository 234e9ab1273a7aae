/*
 * Polls every five seconds, so a stall is caught roughly 45 to 50 seconds after the last byte.
 * Setting stalled before cancel marks that cancellation as an idle timeout. The loop otherwise
 * ends only when its coroutine is cancelled.
 */
package com.example.legaliptvplayer

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import okhttp3.Call

// Cancels the call once reading has gone more than 45 seconds without a new byte.
internal suspend fun watchdog(
    reading: Ref.BooleanRef,
    lastByteAtMs: AtomicLong,
    attempt: PlaylistDownloadAttempt,
    stalled: AtomicBoolean,
    call: Call
): Unit {
    while (true) {
        delay(5_000)
        if (reading.element && System.currentTimeMillis() - lastByteAtMs.get() > 45_000L) {
            Log.w("StreamlineiptvPlaylistLoad", "Streaming attempt ${attempt.number} idle timeout")
            stalled.set(true)
            call.cancel()
            return
        }
    }
}
