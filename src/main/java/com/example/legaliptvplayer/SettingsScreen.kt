/*
 * Builds the settings page from three reads taken once per render: the saved activation, the
 * stored backend diagnostics and the in-memory playlist debug info. Each button starts its work on
 * activityScope and comes back to Settings. The backend and update checks do this by rendering the
 * page again or by showing an empty-state screen whose action reopens it. Clear cache instead
 * wipes the stored and in-memory content and hands control to checkActivation.
 */
package com.example.legaliptvplayer

import java.io.File
import kotlinx.coroutines.launch

/**
 * The settings screen: the saved source, the backend diagnostics and the last playlist test, with
 * the layout editor and the diagnostics jobs.
 */
internal fun MainActivity.showSettingsScreen() {
    // This one home action serves both the Home button and the back action passed to showScreen.
    val home = homeScreenFromSettings()
    val activation = deviceStore.getActivation()
    val backend = deviceStore.getBackendDiagnostics()
    // The debug info is read once here, so the page shows the values as they were when it was
    // built; a later change only appears after a re-render.
    val debug = m3uDebugInfo
    val page = buildPage {
        addView(screenTitle("Settings"))
        // With no activation the line reads "None saved"; an activation without a name reads, for
        // example, "Unnamed (M3U)".
        addView(screenText("Source: ${activation?.let { "${it.playlistName ?: "Unnamed"} (${it.playlistType.name})" } ?: "None saved"}"))
        addView(screenText("Backend: ${backend.activeBackendUrl ?: "n/a"}\nLast attempt: ${backend.lastBackendAttemptStatus ?: "n/a"} (${backend.lastBackendAttemptDurationMs} ms)"))
        addView(screenText("Health: ${backend.backendHealthStatus ?: "not tested"} · HTTP ${backend.backendHealthHttpStatus ?: "n/a"} · ${backend.backendHealthResponseTimeMs} ms"))
        // The four playlist diagnostic lines are shown only while m3uDebugInfo is non-null.
        if (debug != null) {
            addView(screenText("Playlist: ${debug.playlistTypeLabel} ${debug.maskedPlaylistUrl} · ${debug.lastPlaylistLoadStatus} · ${debug.lastUpdateResult ?: ""}"))
            addView(screenText("Items: ${debug.parsedItemCount} · Live: ${debug.liveCount} · Movies: ${debug.movieCount} · Series: ${debug.seriesCount} · Categories: ${debug.currentCategoryCount}"))
            addView(screenText("Last test: ${debug.lastButtonClicked ?: "n/a"} at ${debug.lastClickTimestamp ?: "n/a"} · HTTP ${debug.lastHttpStatus ?: "n/a"} · ${debug.downloadDurationMs} ms"))
            // The error line is added only when a message is present, so a clean test leaves no
            // empty "Error:" row.
            debug.lastErrorMessage?.let { addView(screenText("Error: $it")) }
        }
        addView(buttonRow(screenButton("Layout editor") { showLayoutEditorScreen() }, screenButton("Test backend") { testBackendFromSettings() }))
        addView(buttonRow(screenButton("Test playlist") { testPlaylistFromSettings() }, screenButton("Export category report") { exportCategoryReport() }))
        addView(buttonRow(screenButton("Check for update") { checkAppUpdateFromSettings() }, screenButton("Clear cache") { clearCacheAndCheckActivation() }))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    // Passing home here makes the back action from Settings go to the same place as the Home
    // button.
    showScreen(MainActivity.Screen.SETTINGS, page, home)
}

// The health check records its outcome in the backend diagnostics, which Settings shows.
private fun MainActivity.testBackendFromSettings() {
    // The launch returns at once; the page is rebuilt only after the health call finishes.
    activityScope.launch {
        // runCatching discards any exception, so the page is re-rendered whether the check
        // succeeds or throws.
        runCatching { api.testBackendHealth() }
        showSettingsScreen()
    }
}

private fun MainActivity.testPlaylistFromSettings() {
    // The activation is read before the launch, so the test runs against the source saved at click
    // time; with none saved, an empty state is shown whose action reopens Settings.
    val snapshot = deviceStore.getActivation()
        ?: return showEmptyState("Diagnostics", "No playlist source saved. Press Check Activation first.") { showSettingsScreen() }
    activityScope.launch { testCurrentPlaylistSource(snapshot) }
}

// Writes the category learning report of the saved parser report to the app's files.
private fun MainActivity.exportCategoryReport() {
    // Only an XTREAM activation selects the Xtream report; any other type, or no activation at
    // all, falls back to M3U.
    val sourceType = if (deviceStore.getActivation()?.playlistType == PlaylistType.XTREAM) SourceType.XTREAM else SourceType.M3U
    activityScope.launch {
        runCatching {
            val report = iptvDatabaseRepository.loadCategoryLearningReport(sourceType)
                ?: error("No parser report saved for ${sourceType.name} yet.")
            // Each export overwrites the same file. apply returns the File, which is what
            // onSuccess receives for the saved path.
            File(filesDir, "category_learning_report.txt").apply { writeText(categoryReportText(sourceType, report)) }
        }.onSuccess { file ->
            ExportCategoryReportSavedNotice(this@exportCategoryReport, file.absolutePath).show()
        }.onFailure { error ->
            ExportCategoryReportFailureNotice(this@exportCategoryReport, error).show()
        }
    }
}

/**
 * Lays the report out as headed sections; an empty list or map prints its heading with nothing
 * beneath it.
 */
private fun categoryReportText(sourceType: SourceType, report: CategoryLearningReport): String = buildString {
    appendLine("Category learning report (${sourceType.name})")
    appendLine("Total items: ${report.totalItems}")
    appendLine("Total categories: ${report.totalCategories}")
    appendLine("Top categories:")
    report.topCategoryNames.forEach { appendLine("  ${it.name} (${it.itemCount})") }
    appendLine("Unknown title patterns:")
    report.topUnknownRawTitlePatterns.forEach { appendLine("  $it") }
    appendLine("Pattern counts:")
    // Each map entry becomes an indented "pattern=count" line, in the map's iteration order.
    report.patternCountsUsed.forEach { (pattern, count) -> appendLine("  $pattern=$count") }
    appendLine("Classifier confidence:")
    report.classifierConfidenceSummary.forEach { (confidence, count) -> appendLine("  $confidence=$count") }
}

private fun MainActivity.checkAppUpdateFromSettings() {
    @Suppress("DEPRECATION")
    val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
    activityScope.launch {
        // fold turns both success and failure into one message string, so a single empty-state
        // screen reports either outcome.
        val message = runCatching { api.checkAppUpdate(versionCode) }.fold(
            onSuccess = { update ->
                if (update.updateAvailable) {
                    "Update available: ${update.latestVersionName ?: "?"} (${update.latestVersionCode ?: "?"})\n" +
                        (if (update.forceUpdate) "This update is required." else "This update is optional.") +
                        (update.releaseNotes?.let { "\n$it" } ?: "")
                } else {
                    "This app is up to date (version code $versionCode)."
                }
            },
            onFailure = { error -> "Update check failed.\n${error.message ?: "Unknown error"}" }
        )
        // The screen's action returns to Settings.
        showEmptyState("App update", message) { showSettingsScreen() }
    }
}

// Empties the database, the cached catalog, the guide and the saved activation, then checks again.
private fun MainActivity.clearCacheAndCheckActivation() {
    activityScope.launch {
        // Stored content is wiped before the in-memory fields are reset, and checkActivation runs
        // last, after clearActivation, so it finds no saved activation.
        clearIndexedContent()
        deviceStore.clearCachedCatalog()
        deviceStore.clearEpgCache()
        deviceStore.clearActivation()
        // The in-memory catalog, series data and guide are replaced with empty values so that no
        // screen keeps showing items from the cleared source.
        playlistCatalog = PlaylistCatalog(emptyList(), emptyList(), emptyList())
        xtreamSeriesEntries = emptyList()
        xtreamSeriesCategoryMap = emptyMap()
        epgGuideIndex = EpgGuideIndex.empty()
        checkActivation()
    }
}
