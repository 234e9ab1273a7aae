package com.example.legaliptvplayer

/**
 * Retry goes back to the activation screen rather than reloading directly.
 */
internal class PlaylistUnavailableRetryAction(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() { receiver.showActivationScreenForRetry() }
}
