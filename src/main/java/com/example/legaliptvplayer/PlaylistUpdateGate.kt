/*
 * Non-blocking single-holder lock: tryAcquire sets a synchronized flag or returns false if already
 * held, and the flag stays set until release is called.
 */
package com.example.legaliptvplayer

class PlaylistUpdateGate {
    private var running = false

    @Synchronized
    fun tryAcquire(): Boolean {
        if (running) return false
        running = true
        return true
    }

    @Synchronized
    fun release() {
        running = false
    }

    @Synchronized
    fun isRunning(): Boolean = running
}
