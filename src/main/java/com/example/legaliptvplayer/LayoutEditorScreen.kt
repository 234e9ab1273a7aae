/*
 * Builds the layout editor as one page of steppers, toggles and a search-position spinner, all
 * reading and replacing one shared draft LayoutConfig. The draft starts from the stored layout,
 * read with defaults computed for this device type and orientation. Each stepper or toggle press
 * builds a changed copy, runs sanitized() on it, stores it back in the draft and redraws its own
 * label. Only Save writes the draft to the device store; Reset clears the store and rebuilds the
 * screen, and Back leaves without saving.
 */
package com.example.legaliptvplayer

import android.content.res.Configuration
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The layout editor: the live, movies, series, player and global sections of the saved layout.
 * Changes stay in a draft until Save; Reset drops the saved layout for this device's defaults.
 */
internal fun MainActivity.showLayoutEditorScreen() {
    // One callable action reused by Save, Back and the screen's own back handling, so all three
    // leave the editor the same way.
    val back = ShowLayoutEditorSettingsAction(this)
    // The defaults depend on the device type and on whether the screen is landscape, and they are
    // handed to the store when the saved layout is read.
    val defaults = LayoutConfig.defaultsFor(currentDeviceType(), resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    // A shared mutable cell: every stepper, toggle and the spinner listener hold this one
    // reference, so each control sees the others' changes; the LayoutConfig inside is only
    // replaced, never mutated.
    val draft = Ref.ObjectRef<LayoutConfig>().apply { element = deviceStore.getLayoutConfig(defaults) }
    val searchPosition = Spinner(this).apply {
        adapter = ArrayAdapter(this@showLayoutEditorScreen, android.R.layout.simple_spinner_dropdown_item, SearchPosition.values().map { it.name })
        // The adapter lists SearchPosition.values() in declaration order, so the ordinal is the
        // row index to select.
        setSelection(draft.element.live.searchPosition.ordinal)
        onItemSelectedListener = LayoutSearchPositionListener(draft)
    }
    val page = buildPage {
        addView(screenTitle("Layout editor"))
        addView(screenText("Live TV"))
        // Step sizes differ per field: widths move by 2 percent, row heights by 4 dp, posters and
        // cards by 8 dp, columns and seconds by 1, and scales by 0.05 or 0.02. For example, +
        // turns a rail width of 30 into 32 before sanitized() runs.
        addView(layoutStepper(draft, "Category rail width %", { it.live.categoryRailWidthPercent }) { c, d -> c.copy(live = c.live.copy(categoryRailWidthPercent = c.live.categoryRailWidthPercent + 2f * d)) })
        addView(layoutStepper(draft, "Channel pane width %", { it.live.channelPaneWidthPercent }) { c, d -> c.copy(live = c.live.copy(channelPaneWidthPercent = c.live.channelPaneWidthPercent + 2f * d)) })
        addView(layoutStepper(draft, "Category row height dp", { it.live.categoryRowHeightDp }) { c, d -> c.copy(live = c.live.copy(categoryRowHeightDp = c.live.categoryRowHeightDp + 4 * d)) })
        addView(layoutStepper(draft, "Channel row height dp", { it.live.channelRowHeightDp }) { c, d -> c.copy(live = c.live.copy(channelRowHeightDp = c.live.channelRowHeightDp + 4 * d)) })
        addView(screenText("Search position"))
        addView(searchPosition)
        addView(layoutToggle(draft, "Header", { it.live.headerVisible }) { c -> c.copy(live = c.live.copy(headerVisible = !c.live.headerVisible)) })
        addView(layoutToggle(draft, "Browsing chips", { it.live.showBrowsingChips }) { c -> c.copy(live = c.live.copy(showBrowsingChips = !c.live.showBrowsingChips)) })
        addView(screenText("Movies"))
        addView(layoutStepper(draft, "Poster size dp", { it.movies.posterSizeDp }) { c, d -> c.copy(movies = c.movies.copy(posterSizeDp = c.movies.posterSizeDp + 8 * d)) })
        addView(layoutStepper(draft, "Grid columns", { it.movies.movieGridColumns }) { c, d -> c.copy(movies = c.movies.copy(movieGridColumns = c.movies.movieGridColumns + d)) })
        addView(layoutStepper(draft, "Spacing dp", { it.movies.movieSpacingDp }) { c, d -> c.copy(movies = c.movies.copy(movieSpacingDp = c.movies.movieSpacingDp + 2 * d)) })
        addView(screenText("Series"))
        addView(layoutStepper(draft, "Card size dp", { it.series.seriesCardSizeDp }) { c, d -> c.copy(series = c.series.copy(seriesCardSizeDp = c.series.seriesCardSizeDp + 8 * d)) })
        addView(layoutStepper(draft, "Episode row height dp", { it.series.episodeRowHeightDp }) { c, d -> c.copy(series = c.series.copy(episodeRowHeightDp = c.series.episodeRowHeightDp + 4 * d)) })
        addView(screenText("Player"))
        addView(layoutStepper(draft, "Overlay height dp", { it.player.overlayHeightDp }) { c, d -> c.copy(player = c.player.copy(overlayHeightDp = c.player.overlayHeightDp + 4 * d)) })
        addView(layoutStepper(draft, "Auto-hide seconds", { it.player.autoHideSeconds }) { c, d -> c.copy(player = c.player.copy(autoHideSeconds = c.player.autoHideSeconds + d)) })
        addView(screenText("Global"))
        addView(layoutStepper(draft, "Text scale", { it.global.textScale }) { c, d -> c.copy(global = c.global.copy(textScale = c.global.textScale + 0.05f * d)) })
        addView(layoutStepper(draft, "Focus scale", { it.global.focusScale }) { c, d -> c.copy(global = c.global.copy(focusScale = c.global.focusScale + 0.02f * d)) })
        addView(layoutStepper(draft, "Spacing density", { it.global.spacingDensity }) { c, d -> c.copy(global = c.global.copy(spacingDensity = c.global.spacingDensity + 0.05f * d)) })
        // Reset rebuilds the screen instead of editing the draft, so the new draft is read again
        // from the store after the reset.
        addView(buttonRow(
            screenButton("Save") { deviceStore.saveLayoutConfig(draft.element); back() },
            screenButton("Reset") { deviceStore.resetLayoutConfig(); showLayoutEditorScreen() },
            screenButton("Back") { back() }
        ))
    }
    showScreen(MainActivity.Screen.SETTINGS, page, back)
}

// A TV by its UI mode; otherwise a tablet from a smallest width of 600 dp.
private fun MainActivity.currentDeviceType(): DeviceType = when {
    (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceType.TV
    // The TV check comes first, so a television with a wide screen is still a TV; a smallest width
    // of 600 dp or more counts as a tablet.
    resources.configuration.smallestScreenWidthDp >= 600 -> DeviceType.TABLET
    else -> DeviceType.PHONE
}

// "Label: value" with − and + buttons; each step changes the draft by [change] and re-sanitizes it.
private fun MainActivity.layoutStepper(
    draft: Ref.ObjectRef<LayoutConfig>,
    label: String,
    value: (LayoutConfig) -> Number,
    change: (LayoutConfig, Int) -> LayoutConfig
): View {
    // show() reads the current draft each time it runs. It prints a Float with two decimals in
    // Locale.US, so 1.05 reads "Text scale: 1.05" with a dot on any device, and prints other
    // numbers as they are.
    val text = screenText("")
    val show = {
        val current = value(draft.element)
        text.text = "$label: ${if (current is Float) String.format(Locale.US, "%.2f", current) else current}"
    }
    show()
    return LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        // The label is refreshed after sanitized(), so it shows the value that was kept rather
        // than the raw step.
        addView(screenButton("−") { draft.element = change(draft.element, -1).sanitized(); show() }.apply { minWidth = dp(56) })
        addView(screenButton("+") { draft.element = change(draft.element, 1).sanitized(); show() }.apply { minWidth = dp(56) })
        addView(text)
    }
}

private fun MainActivity.layoutToggle(
    draft: Ref.ObjectRef<LayoutConfig>,
    label: String,
    value: (LayoutConfig) -> Boolean,
    toggle: (LayoutConfig) -> LayoutConfig
): View {
    // lateinit lets the click handler refer to its own button, which only exists once screenButton
    // returns.
    lateinit var button: Button
    button = screenButton("$label: ${if (value(draft.element)) "On" else "Off"}") {
        draft.element = toggle(draft.element).sanitized()
        button.text = "$label: ${if (value(draft.element)) "On" else "Off"}"
    }
    return button
}
