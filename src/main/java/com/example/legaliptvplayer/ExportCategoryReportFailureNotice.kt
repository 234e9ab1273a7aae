/*
 * Shows a Diagnostics empty-state screen saying the category learning report export failed. It
 * adds the error's message, or "Unknown error" when the message is null, and its callback reopens
 * settings.
 */
package com.example.legaliptvplayer

internal class ExportCategoryReportFailureNotice(
    private val activity: MainActivity,
    private val error: Throwable
) {
    fun show() {
        activity.showEmptyState(
            "Diagnostics",
            "Unable to export category learning report.\n${error.message ?: "Unknown error"}"
        ) {
            activity.showSettingsScreen()
        }
    }
}
