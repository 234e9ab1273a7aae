/*
 * Wraps showHomeScreen on the given activity as a no-argument function that can be passed as a
 * callback.
 */
package com.example.legaliptvplayer

internal class ShowHomeScreenReference(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        receiver.showHomeScreen()
    }
}
