/*
 * Adapts MainActivity's home-screen navigation into a no-argument function object.
 */
package com.example.legaliptvplayer

internal class LiveSplitBrowserHomeAction(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() {
        receiver.showHomeScreen()
    }
}
