/*
 * Holds layout settings for the home, live, movies, series, player and global sections, and builds
 * device-specific presets from them. defaultsFor picks a preset by DeviceType and orientation. It
 * then passes the preset through sanitized, which clamps every numeric field into a fixed range,
 * so callers only ever receive bounded values. defaults is the TV preset. The sections are
 * immutable data classes, so a change means a copy rather than an in-place edit.
 */
package com.example.legaliptvplayer

/**
 * Aggregate of the six section configs; each one defaults to its own no-argument constructor,
 * whose values are separate from the device presets built below.
 */
data class LayoutConfig(
    val home: HomeLayoutConfig = HomeLayoutConfig(),
    val live: LiveLayoutConfig = LiveLayoutConfig(),
    val movies: MoviesLayoutConfig = MoviesLayoutConfig(),
    val series: SeriesLayoutConfig = SeriesLayoutConfig(),
    val player: PlayerLayoutConfig = PlayerLayoutConfig(),
    val global: GlobalLayoutConfig = GlobalLayoutConfig()
) {
    /**
     * Returns a new config with each size, count, percentage and scale field clamped by coerceIn
     * to an inclusive range. A value below the range becomes the lower bound and one above becomes
     * the upper bound; for example, tilesPerRow 0 becomes 1 and 7 becomes 4. Fields not named in a
     * copy call, such as the live search position and visibility flags, carry over unchanged.
     * Running it twice gives the same result as running it once.
     */
    fun sanitized(): LayoutConfig {
        // The rail and channel pane percentages are clamped independently, so their sum is not
        // forced to 100; for example, 20 and 50 both pass unchanged.
        return LayoutConfig(
            home = home.copy(
                headerHeightDp = home.headerHeightDp.coerceIn(64, 180),
                tileSizeDp = home.tileSizeDp.coerceIn(120, 320),
                tileSpacingDp = home.tileSpacingDp.coerceIn(4, 36),
                tilesPerRow = home.tilesPerRow.coerceIn(1, 4)
            ),
            live = live.copy(
                categoryRailWidthPercent = live.categoryRailWidthPercent.coerceIn(20f, 50f),
                channelPaneWidthPercent = live.channelPaneWidthPercent.coerceIn(50f, 80f),
                categoryRowHeightDp = live.categoryRowHeightDp.coerceIn(52, 120),
                channelRowHeightDp = live.channelRowHeightDp.coerceIn(72, 180)
            ),
            movies = movies.copy(
                posterSizeDp = movies.posterSizeDp.coerceIn(140, 320),
                movieGridColumns = movies.movieGridColumns.coerceIn(1, 6),
                movieSpacingDp = movies.movieSpacingDp.coerceIn(4, 32)
            ),
            series = series.copy(
                seriesCardSizeDp = series.seriesCardSizeDp.coerceIn(120, 280),
                episodeRowHeightDp = series.episodeRowHeightDp.coerceIn(84, 220)
            ),
            player = player.copy(
                overlayHeightDp = player.overlayHeightDp.coerceIn(64, 220),
                autoHideSeconds = player.autoHideSeconds.coerceIn(2, 15)
            ),
            global = global.copy(
                textScale = global.textScale.coerceIn(0.85f, 1.4f),
                focusScale = global.focusScale.coerceIn(1.0f, 1.18f),
                spacingDensity = global.spacingDensity.coerceIn(0.8f, 1.35f)
            )
        )
    }

    companion object {
        /**
         * The TV branch ignores the landscape flag, so this returns the same config as
         * defaultsFor(DeviceType.TV, false).
         */
        fun defaults(): LayoutConfig = defaultsFor(DeviceType.TV, isLandscape = true)

        /**
         * Always returns the preset after sanitized, so a preset value outside the ranges is
         * replaced by the nearest bound instead of being used as written. The when has no else
         * branch, so these three cases must cover every DeviceType.
         */
        fun defaultsFor(deviceType: DeviceType, isLandscape: Boolean): LayoutConfig {
            return when (deviceType) {
                // In portrait, the 100f rail and pane widths become 50f and 80f after sanitized,
                // while the landscape values 34f and 66f pass unchanged. headerHeightDp 52 is
                // raised to 64 in both orientations. Portrait uses one tile per row and two movie
                // columns, against two and three in landscape.
                DeviceType.PHONE -> LayoutConfig(
                    home = HomeLayoutConfig(
                        headerHeightDp = 52,
                        tileSizeDp = if (isLandscape) 136 else 124,
                        tileSpacingDp = 8,
                        tilesPerRow = if (isLandscape) 2 else 1,
                    ),
                    live = LiveLayoutConfig(
                        categoryRailWidthPercent = if (isLandscape) 34f else 100f,
                        channelPaneWidthPercent = if (isLandscape) 66f else 100f,
                        categoryRowHeightDp = 56,
                        channelRowHeightDp = 72,
                        searchPosition = SearchPosition.TOP,
                        headerVisible = false,
                        showBrowsingChips = false
                    ),
                    movies = MoviesLayoutConfig(
                        posterSizeDp = if (isLandscape) 176 else 164,
                        movieGridColumns = if (isLandscape) 3 else 2,
                        movieSpacingDp = 8
                    ),
                    series = SeriesLayoutConfig(
                        seriesCardSizeDp = if (isLandscape) 160 else 148,
                        episodeRowHeightDp = 84
                    ),
                    player = PlayerLayoutConfig(
                        overlayHeightDp = 76,
                        autoHideSeconds = 4
                    ),
                    global = GlobalLayoutConfig(
                        textScale = 0.92f,
                        focusScale = 1.02f,
                        spacingDensity = 0.86f
                    )
                )
                // Tablet headerHeightDp 60 is raised to 64 by sanitized, and its other values
                // already fall inside the ranges. Only the tile, poster, series card and live
                // split sizes depend on orientation.
                DeviceType.TABLET -> LayoutConfig(
                    home = HomeLayoutConfig(
                        headerHeightDp = 60,
                        tileSizeDp = if (isLandscape) 156 else 148,
                        tileSpacingDp = 10,
                        tilesPerRow = 2,
                    ),
                    live = LiveLayoutConfig(
                        categoryRailWidthPercent = if (isLandscape) 34f else 38f,
                        channelPaneWidthPercent = if (isLandscape) 66f else 62f,
                        categoryRowHeightDp = 60,
                        channelRowHeightDp = 80,
                        searchPosition = SearchPosition.TOP,
                        headerVisible = true,
                        showBrowsingChips = true
                    ),
                    movies = MoviesLayoutConfig(
                        posterSizeDp = if (isLandscape) 204 else 188,
                        movieGridColumns = 4,
                        movieSpacingDp = 10
                    ),
                    series = SeriesLayoutConfig(
                        seriesCardSizeDp = if (isLandscape) 172 else 160,
                        episodeRowHeightDp = 88
                    ),
                    player = PlayerLayoutConfig(
                        overlayHeightDp = 88,
                        autoHideSeconds = 4
                    ),
                    global = GlobalLayoutConfig(
                        textScale = 0.97f,
                        focusScale = 1.04f,
                        spacingDensity = 0.94f
                    )
                )
                // TV values ignore isLandscape and all fall inside the sanitize ranges, so
                // sanitized returns them as written.
                DeviceType.TV -> LayoutConfig(
                    home = HomeLayoutConfig(
                        headerHeightDp = 72,
                        tileSizeDp = 168,
                        tileSpacingDp = 12,
                        tilesPerRow = 2,
                    ),
                    live = LiveLayoutConfig(
                        categoryRailWidthPercent = 30f,
                        channelPaneWidthPercent = 70f,
                        categoryRowHeightDp = 72,
                        channelRowHeightDp = 92,
                        searchPosition = SearchPosition.TOP,
                        headerVisible = true,
                        showBrowsingChips = true
                    ),
                    movies = MoviesLayoutConfig(
                        posterSizeDp = 220,
                        movieGridColumns = 5,
                        movieSpacingDp = 10
                    ),
                    series = SeriesLayoutConfig(
                        seriesCardSizeDp = 180,
                        episodeRowHeightDp = 92
                    ),
                    player = PlayerLayoutConfig(
                        overlayHeightDp = 96,
                        autoHideSeconds = 4
                    ),
                    global = GlobalLayoutConfig(
                        textScale = 1.0f,
                        focusScale = 1.1f,
                        spacingDensity = 1.0f
                    )
                )
            }.sanitized()
        }
    }
}
