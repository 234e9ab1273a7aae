package com.example.legaliptvplayer

/**
 * Same home action as the private reference, but visible across the module.
 */
internal class SplitBrowserGuideHomeReference(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() {
        receiver.showHomeScreen()
    }
}
