/*
 * Builds the parts of a text-and-buttons screen for MainActivity. buildPage wraps a vertical
 * column in a dark ScrollView, and the other helpers make the title, body text, focusable buttons
 * and button rows that go into that column. Calls made inside the build lambda add their views to
 * the column in call order.
 */
package com.example.legaliptvplayer

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A scrolling page on the dark screen background; [build] adds the page's views top to bottom.
 */
internal fun MainActivity.buildPage(build: LinearLayout.() -> Unit): View {
    val column = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(40), dp(32), dp(40), dp(32))
        // build() runs after orientation and padding are set, so the views it adds stack top to
        // bottom inside the padding.
        build()
    }
    return ScrollView(this).apply {
        // Stretches the column to at least the screen height, so the background also covers a
        // short page.
        isFillViewport = true
        setBackgroundColor(MainActivity.SCREEN_BACKGROUND)
        addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

internal fun MainActivity.screenTitle(text: String): TextView = TextView(this).apply {
    this.text = text
    setTextColor(Color.WHITE)
    textSize = 28f
    // Reuses the current typeface so that only the style changes to bold.
    setTypeface(typeface, Typeface.BOLD)
    setPadding(0, 0, 0, dp(12))
}

internal fun MainActivity.screenText(text: String): TextView = TextView(this).apply {
    this.text = text
    setTextColor(Color.rgb(210, 220, 234))
    textSize = 16f
    setLineSpacing(0f, 1.12f)
    setPadding(0, dp(4), 0, dp(4))
}

/**
 * A focusable button drawn like the home cards; the focused one gets the bright border.
 */
internal fun MainActivity.screenButton(text: String, onClick: () -> Unit): Button = Button(this).apply {
    this.text = text
    isAllCaps = false
    setTextColor(Color.WHITE)
    textSize = 16f
    gravity = Gravity.CENTER
    isFocusable = true
    // A tap clicks at once instead of first taking focus.
    isFocusableInTouchMode = false
    minWidth = dp(160)
    setPadding(dp(24), dp(12), dp(24), dp(12))
    background = createFocusableBackground(false, dpF(18))
    // The background is rebuilt on every focus change, matching the unfocused look set just above
    // when focus leaves.
    setOnFocusChangeListener { view, focused -> view.background = createFocusableBackground(focused, dpF(18)) }
    setOnClickListener { onClick() }
    // The 12dp right margin spaces neighbouring buttons in a row.
    layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { setMargins(0, dp(8), dp(12), dp(8)) }
}

/**
 * A horizontal row of buttons.
 */
internal fun MainActivity.buttonRow(vararg buttons: View): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.HORIZONTAL
    setPadding(0, dp(16), 0, 0)
    // Buttons are added left to right in argument order.
    buttons.forEach { addView(it) }
}
