/*
 * Shows a Diagnostics empty-state screen with the path where the category learning report was
 * saved. Its callback returns to the settings screen.
 */
package com.example.legaliptvplayer

internal class ExportCategoryReportSavedNotice(
    private val activity: MainActivity,
    private val path: String
) {
    fun show() {
        activity.showEmptyState(
            "Diagnostics",
            "Category learning report saved to:\n$path"
        ) {
            activity.showSettingsScreen()
        }
    }
}
