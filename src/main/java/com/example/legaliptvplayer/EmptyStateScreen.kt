package com.example.legaliptvplayer

/**
 * A plain title and message with one Back button that runs [onBack].
 */
internal fun MainActivity.showEmptyState(title: String, message: String, onBack: () -> Unit) {
    val page = buildPage {
        addView(screenTitle(title))
        addView(screenText(message))
        addView(buttonRow(screenButton("Back") { onBack() }))
    }
    // The same onBack also serves as the screen's back action, so the system Back key and the
    // button behave alike.
    showScreen(MainActivity.Screen.MESSAGE, page, onBack)
}
