/*
 * Returns a lambda that shows the home screen from the episodes view.
 */
package com.example.legaliptvplayer

internal fun MainActivity.homeScreenFromXtreamEpisodes(): () -> Unit = { showHomeScreen() }
