/*
 * Builds the GradientDrawable backgrounds for cards, Live TV rows, rail items, badges, posters,
 * skeleton loaders and placeholders, choosing colors and stroke by focus state or ContentType.
 * Every builder returns a new drawable, so callers share no state and can restyle one view without
 * touching another. The private blendColors helper tints an accent color toward white for focused
 * highlights. The remaining helpers turn dp values into pixels and scale focus zoom and text sizes
 * by user settings.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * A focused card gets a lighter accent tint in the top-left corner, a more opaque bottom-right and
 * a thick near-white border. With the default accent, the 0.28 blend gives about rgb(118, 139,
 * 198). setStroke widths are raw pixels, not dp.
 */
internal fun createFocusableBackground(
    focused: Boolean,
    radius: Float,
    accentColor: Int = Color.rgb(66, 94, 176)
) = GradientDrawable(
    GradientDrawable.Orientation.TL_BR,
    intArrayOf(
        blendColors(accentColor, Color.WHITE, if (focused) 0.28f else 0.16f),
        if (focused) Color.argb(248, 16, 20, 42) else Color.argb(236, 10, 14, 30)
    )
).apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = radius
    setStroke(
        if (focused) 6 else 2,
        if (focused) blendColors(accentColor, Color.WHITE, 0.78f) else Color.argb(210, 108, 126, 168)
    )
}

/**
 * Uses a fixed teal accent rather than a parameter, so Live TV rows look the same whatever accent
 * the caller uses elsewhere.
 */
internal fun createLiveTvRowBackground(hasFocus: Boolean) = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    intArrayOf(
        if (hasFocus) Color.argb(255, 18, 32, 46) else Color.argb(246, 10, 18, 28),
        if (hasFocus) Color.argb(255, 12, 22, 34) else Color.argb(238, 8, 14, 22)
    )
).apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 16f
    setStroke(
        if (hasFocus) 4 else 1,
        if (hasFocus) blendColors(Color.rgb(34, 190, 180), Color.WHITE, 0.72f) else Color.argb(140, 64, 96, 126)
    )
}

internal fun createLiveLogoBackground() = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 16f
    setColor(Color.argb(70, 255, 255, 255))
    setStroke(1, Color.argb(140, 190, 206, 232))
}

/**
 * A 999f radius is far larger than any badge height, so the ends draw as full semicircles whatever
 * the badge size.
 */
internal fun createBadgeBackground() = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 999f
    setColor(Color.argb(60, 255, 255, 255))
    setStroke(1, Color.argb(110, 255, 255, 255))
}

internal fun createRailBadgeBackground() = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 999f
    setColor(Color.argb(44, 255, 255, 255))
    setStroke(1, Color.argb(72, 255, 255, 255))
}

/**
 * Unlike the card background, this is a flat fill with no gradient; only the border picks up the
 * accent, and only while focused.
 */
internal fun createRailItemBackground(hasFocus: Boolean, accentColor: Int) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 16f
    setColor(if (hasFocus) Color.argb(248, 24, 36, 48) else Color.argb(236, 8, 12, 18))
    setStroke(
        if (hasFocus) 3 else 1,
        if (hasFocus) blendColors(accentColor, Color.WHITE, 0.70f) else Color.argb(72, 92, 112, 140)
    )
}

/**
 * The when is used as an expression, so adding a ContentType constant will not compile until it
 * gets its own colors here and in createPlaceholderBackground.
 */
internal fun createPosterBackground(contentType: ContentType = ContentType.MOVIE) = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    when (contentType) {
        ContentType.SERIES -> intArrayOf(
            Color.argb(216, 98, 72, 142),
            Color.argb(236, 22, 18, 44)
        )
        ContentType.LIVE -> intArrayOf(
            Color.argb(216, 58, 92, 128),
            Color.argb(236, 14, 22, 40)
        )
        ContentType.MOVIE -> intArrayOf(
            Color.argb(216, 74, 90, 134),
            Color.argb(236, 20, 24, 42)
        )
    }
).apply { cornerRadius = 22f }

/**
 * Fades from fully transparent at the top to nearly opaque dark at the bottom. It shares the 22f
 * radius of the poster background.
 */
internal fun createPosterOverlayBackground() = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    intArrayOf(Color.argb(0, 0, 0, 0), Color.argb(238, 8, 10, 18))
).apply { cornerRadius = 22f }

/**
 * The parameter shadows the drawable's own property, so this.cornerRadius is needed to assign it.
 */
internal fun createSkeletonBlockBackground(cornerRadius: Float = 18f) = GradientDrawable(
    GradientDrawable.Orientation.LEFT_RIGHT,
    intArrayOf(
        Color.argb(96, 255, 255, 255),
        Color.argb(52, 255, 255, 255)
    )
).apply { this.cornerRadius = cornerRadius }

internal fun createSkeletonLineBackground() = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = 10f
    setColor(Color.argb(92, 255, 255, 255))
}

internal fun createPlaceholderBackground(contentType: ContentType) = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    when (contentType) {
        ContentType.SERIES -> intArrayOf(
            Color.argb(170, 108, 84, 160),
            Color.argb(180, 26, 20, 56)
        )
        ContentType.LIVE -> intArrayOf(
            Color.argb(150, 88, 124, 170),
            Color.argb(170, 24, 34, 58)
        )
        ContentType.MOVIE -> intArrayOf(
            Color.argb(170, 74, 102, 150),
            Color.argb(180, 22, 28, 50)
        )
    }
).apply {
    cornerRadius = 14f
    setStroke(1, Color.argb(128, 198, 214, 236))
}

/**
 * Each ARGB channel is a straight linear mix, truncated by toInt. Out-of-range ratios are clamped,
 * so 0 returns startColor and 1 returns endColor. For example, red 66 toward 255 at 0.28 gives 66
 * × 0.72 + 255 × 0.28 = 118.92, which becomes 118.
 */
private fun blendColors(startColor: Int, endColor: Int, ratio: Float): Int {
    val clampedRatio = ratio.coerceIn(0f, 1f)
    val inverse = 1f - clampedRatio
    return Color.argb(
        (Color.alpha(startColor) * inverse + Color.alpha(endColor) * clampedRatio).toInt(),
        (Color.red(startColor) * inverse + Color.red(endColor) * clampedRatio).toInt(),
        (Color.green(startColor) * inverse + Color.green(endColor) * clampedRatio).toInt(),
        (Color.blue(startColor) * inverse + Color.blue(endColor) * clampedRatio).toInt()
    )
}

/**
 * Truncates toward zero; at density 1.5, dp(3) gives 4.5, which becomes 4. Use dpF where the
 * fraction matters.
 */
internal fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

internal fun Context.dpF(value: Int): Float = value * resources.displayMetrics.density

/**
 * Applies the user spacing factor before density; value 10, spacing 1.2 and density 2 gives 24 px.
 */
internal fun Context.layoutDp(value: Int, spacingDensity: Float): Int = (value * spacingDensity * resources.displayMetrics.density).toInt()

internal fun interpolateFocusScale(base: Float, configuredFocusScale: Float): Float {
    // Each 0.06 step of the configured scale multiplies the base enlargement, capped at 1.22
    val focusIntensity = ((configuredFocusScale - 1f) / 0.06f).coerceIn(0f, 3f)
    // With base 1.05 and a configured scale of 1.12, intensity is 2, so the result is 1.10. A
    // configured scale of 1.0 or less always yields 1.0.
    return (1f + ((base - 1f) * focusIntensity)).coerceIn(1.0f, 1.22f)
}

internal fun scaledText(base: Float, textScale: Float): Float = base * textScale
