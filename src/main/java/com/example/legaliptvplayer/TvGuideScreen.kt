package com.example.legaliptvplayer

import android.graphics.Color
import android.graphics.Typeface

// Programmes shown per channel, from the one on air.
private const val GUIDE_PROGRAMS_PER_CHANNEL = 6

/**
 * The TV guide of a live category: each channel with its now/next line and its programmes from the
 * one on air onwards, with their times. Opened from the live browser, whose [onBack] it returns to.
 */
internal fun MainActivity.showTvGuideScreen(category: String, channels: List<PlaylistItem>, onBack: () -> Unit) {
    val home = TvGuideHomeAction(this)
    val epgSummary = tvGuideEpgSummary()
    // One timestamp for the whole page, so the on-air marker and the ended-programme filter agree.
    val nowMs = System.currentTimeMillis()
    val page = buildPage {
        addView(screenTitle("TV Guide · $category"))
        if (epgGuideIndex.isEmpty) addView(screenText("No programme guide is loaded."))
        addView(buttonRow(screenButton("Back") { onBack() }, screenButton("Home") { home() }))
        // Only the first browseWindowInitial() channels of the category are listed.
        channels.take(browseWindowInitial()).forEach { channel ->
            addView(screenText(channel.title).apply {
                setTextColor(Color.WHITE)
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, dp(16), 0, 0)
            })
            epgSummary(channel).takeIf { it.isNotBlank() }?.let { addView(screenText(it)) }
            val onAir = epgGuideIndex.nowNext(channel, nowMs)?.now
            // Ended programmes are dropped; one airing 20:00–21:00 is still kept at 20:30 because
            // its end is later.
            val programs = epgGuideIndex.programsFor(channel).filter { it.endMs > nowMs }.take(GUIDE_PROGRAMS_PER_CHANNEL)
            if (programs.isEmpty()) addView(screenText("No programmes listed."))
            programs.forEach { program ->
                val marker = if (program == onAir) "  (on air)" else ""
                addView(screenText("${program.timeLabel()}   ${program.title}$marker").apply { textSize = 14f })
            }
        }
    }
    // The back action is onBack, so leaving the guide returns to where it was opened from.
    showScreen(MainActivity.Screen.LIVE, page, onBack)
}
