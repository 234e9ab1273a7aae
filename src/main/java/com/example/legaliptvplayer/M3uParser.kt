/*
 * Turns M3U playlist text into playlist items, either from one in-memory string with parse or line
 * by line from a reader with parseStreaming. Both walk the lines with the same pairing logic. An
 * #EXTINF line opens a pending entry, #EXTVLCOPT and #EXTHTTP lines add request metadata to it,
 * and the next http(s) line closes it by running M3uEntryParser, CategoryDetector and
 * PlaylistNormalizer in that order. Detection statistics build a running dominant provider
 * profile, which is handed to detection of later entries, so entry order matters. After the walk,
 * DuplicateCleaner removes duplicates before the result and parser report are built.
 */
package com.example.legaliptvplayer

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.util.Locale
import org.json.JSONObject

/**
 * Keeps no state between calls: every counter, pending entry and profile lives inside a single
 * parse or parseStreaming call.
 */
object M3uParser {
    private const val TAG_PARSER = "StreamlineiptvPlaylistParse"

    /**
     * Works on the whole text at once and never throws for bad input; problems are reported
     * through parserError instead. The returned items are the de-duplicated ones, while the report
     * also counts skipped entries and detection statistics. learnedIntelligence is passed
     * unchanged to both CategoryDetector and PlaylistNormalizer.
     */
    fun parse(content: String, learnedIntelligence: ProviderIntelligenceSnapshot? = null): M3uParseResult {
        val startedAt = System.currentTimeMillis()
        // Whitespace-only text returns early with a report that carries only the source type and
        // duration, so callers get an error message rather than an empty success.
        if (content.isBlank()) {
            Log.w(TAG_PARSER, "Playlist text is blank")
            return M3uParseResult(
                items = emptyList(),
                parserError = "Playlist text is empty.",
                parserReport = ParserReport(
                    sourceType = SourceType.M3U,
                    parseDurationMs = System.currentTimeMillis() - startedAt
                )
            )
        }

        // Both lists grow in step, one entry per stream URL. The result is rebuilt later from the
        // de-duplicated normalizedEntries, so items only decides which message is chosen.
        val normalizedEntries = mutableListOf<NormalizedItem>()
        val items = mutableListOf<PlaylistItem>()
        // Holds the pending #EXTINF line; null means no entry is open. currentMetadata is replaced
        // with a new map rather than cleared, so a map already handed to M3uEntryParser is never
        // changed afterwards.
        var currentInf: String? = null
        var currentMetadata = mutableMapOf<String, String>()
        // Counts #EXTINF lines that never reached a stream URL, including one still open at the
        // end of the text.
        var invalidPairCount = 0
        // A linked set keeps patterns in the order they were first seen, so the report lists them
        // in playlist order.
        val detectedFormats = linkedSetOf<String>()
        val detectedPatternCounts = mutableMapOf<String, Int>()
        val confidenceCounters = mutableMapOf<String, Int>()
        val unknownCategorySamples = mutableMapOf<String, Int>()
        val providerProfileCounters = mutableMapOf<ProviderProfile, Int>()
        var unknownPatterns = 0
        var dominantProfile: ProviderProfile? = null

        content.lineSequence()
            .map { it.trim() }
            .forEach { line ->
                when {
                    // Blank lines leave the pending entry open, so an #EXTINF line, a blank line
                    // and then a URL still form a pair.
                    line.isEmpty() -> Unit
                    // A second #EXTINF before any URL silently replaces the first without counting
                    // it as invalid. Metadata is reset here too, so #EXTVLCOPT lines placed above
                    // their #EXTINF are discarded.
                    line.startsWith("#EXTINF", ignoreCase = true) -> {
                        currentInf = line
                        currentMetadata = mutableMapOf()
                    }

                    // substringAfter takes the text after the first colon, for example
                    // "#EXTVLCOPT:http-user-agent=Player" gives "http-user-agent=Player". A later
                    // line with the same normalized key overwrites the earlier value.
                    line.startsWith("#EXTVLCOPT:", ignoreCase = true) -> {
                        val payload = line.substringAfter(":", "")
                        parseSidecarAttribute(payload).forEach { (key, value) ->
                            currentMetadata[key] = value
                        }
                    }

                    // The #EXTHTTP payload is expected to be a JSON object; anything else adds
                    // nothing.
                    line.startsWith("#EXTHTTP:", ignoreCase = true) -> {
                        val payload = line.substringAfter(":", "")
                        parseExtHttpAttributes(payload).forEach { (key, value) ->
                            currentMetadata[key] = value
                        }
                    }

                    // Any other tag or comment, including #EXTM3U, is ignored and keeps the
                    // pending entry open.
                    line.startsWith("#") -> Unit

                    // A URL with no #EXTINF before it still becomes an item, with currentInf
                    // passed as null. It is left out of the detection statistics below, however.
                    isStreamUrl(line) -> {
                        val entry = M3uEntryParser.parse(
                            extInfLine = currentInf,
                            streamUrl = line,
                            extraAttributes = currentMetadata
                        )
                        val detected = CategoryDetector.detect(
                            entry = entry,
                            dominantProfileHint = dominantProfile,
                            learnedIntelligence = learnedIntelligence
                        )
                        val parsed = PlaylistNormalizer.normalizeM3uEntry(
                            entry = entry,
                            detection = detected,
                            learnedIntelligence = learnedIntelligence
                        )
                        // Only entries that had an #EXTINF header feed the pattern, confidence,
                        // profile and unknown-category counters.
                        if (currentInf != null) {
                            detected.detectedPattern?.let {
                                detectedFormats.add(it)
                                detectedPatternCounts[it] = detectedPatternCounts.getOrDefault(it, 0) + 1
                            }
                            confidenceCounters[detected.confidence.name] =
                                confidenceCounters.getOrDefault(detected.confidence.name, 0) + 1
                            detected.providerProfile?.let {
                                providerProfileCounters[it] =
                                    providerProfileCounters.getOrDefault(it, 0) + 1
                            }
                            if (detected.unknownPattern) {
                                unknownPatterns += 1
                            }
                            // Entries left without a category are sampled by their first 120
                            // characters of display text, so identical texts share one counter.
                            if (detected.categoryName == null) {
                                val raw = entry.sanitizedDisplayText
                                    .take(120)
                                if (raw.isNotBlank()) {
                                    unknownCategorySamples[raw] = (unknownCategorySamples[raw] ?: 0) + 1
                                }
                            }
                            // The dominant profile is recomputed after every counted entry and
                            // becomes the hint for detecting the next one.
                            dominantProfile = CategoryIntelligenceEngine.determineDominantProfile(providerProfileCounters)
                        }
                        items += PlaylistNormalizer.toPlaylistItem(parsed)
                        normalizedEntries += parsed
                        // Closing the entry here means the next URL needs its own #EXTINF to be
                        // paired.
                        currentInf = null
                        currentMetadata = mutableMapOf()
                    }

                    else -> {
                        if (currentInf != null) {
                            invalidPairCount += 1
                        }
                        currentInf = null
                        currentMetadata = mutableMapOf()
                    }
                }
            }
        // An #EXTINF on the last line with no URL after it is counted as one more incomplete
        // entry.
        if (currentInf != null) {
            invalidPairCount += 1
        }

        // parserError is also set when items were found but some entries were incomplete. For
        // example, 10 items and 1 invalid pair still return the 10 items alongside the
        // skipped-entries message. The emptiness checks use the list before de-duplication.
        val noPlayableItemsMessage = when {
            items.isEmpty() && invalidPairCount > 0 -> "No playable EXTINF and URL pairs were found."
            items.isEmpty() -> "No playable items were found in the playlist text."
            invalidPairCount > 0 -> "Some playlist entries were skipped because they were incomplete."
            else -> null
        }

        // De-duplication runs once over all entries, and the returned PlaylistItems are rebuilt
        // from the survivors.
        val cleaned = DuplicateCleaner.cleanNormalizedItems(normalizedEntries)
        val cleanedItems = cleaned.map { PlaylistNormalizer.toPlaylistItem(it) }
        Log.d(TAG_PARSER, "Parsed items=${cleanedItems.size} invalidPairs=$invalidPairCount")
        // linesRead is derived by recounting the lines of content, once for the report and once in
        // copy. bytesRead is the full UTF-8 size of the text, and preview is its first 200 raw
        // characters, newlines included.
        return M3uParseResult(
            items = cleanedItems,
            parserError = noPlayableItemsMessage,
            parserReport = PlaylistNormalizer.createParserReport(
                linesRead = content.lineSequence().count().toLong(),
                items = cleanedItems,
                normalizedItems = cleaned,
                detectedPatterns = detectedFormats,
                detectedPatternCounts = detectedPatternCounts,
                categoryConfidenceCounts = confidenceCounters,
                unknownCategorySamples = unknownCategorySamples,
                dominantProviderProfile = dominantProfile,
                skippedMalformedEntries = invalidPairCount,
                parseDurationMs = System.currentTimeMillis() - startedAt,
                unknownPatternCount = unknownPatterns
            )
        ).copy(
            linesRead = content.lineSequence().count().toLong(),
            bytesRead = content.toByteArray(Charsets.UTF_8).size.toLong(),
            preview = content.take(200)
        )
    }

    /**
     * Reads until readLine returns null or the time limit is hit; IOException from the reader
     * propagates. The reader is read but not closed here. Both callbacks run synchronously on the
     * calling thread between lines, so slow callbacks also slow parsing and count toward
     * maxParseDurationMs.
     */
    @Throws(IOException::class)
    fun parseStreaming(
        reader: BufferedReader,
        maxParseDurationMs: Long = 90_000L,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null,
        onProgress: (M3uStreamingProgress) -> Unit = {},
        onSnapshot: (PlaylistProgressiveSnapshot) -> Unit = {}
    ): M3uParseResult {
        val startedAt = System.currentTimeMillis()
        val items = mutableListOf<PlaylistItem>()
        val normalizedEntries = mutableListOf<NormalizedItem>()
        // These category sets feed only the counts in progress reports and snapshots, and are
        // taken from items before de-duplication.
        val itemCategoryNames = mutableSetOf<String>()
        val liveCategoryNames = mutableSetOf<String>()
        val movieCategoryNames = mutableSetOf<String>()
        val seriesCategoryNames = mutableSetOf<String>()
        // Collects up to 200 characters of the raw playlist start for the result preview.
        val headerBuilder = StringBuilder()
        var currentInf: String? = null
        var currentMetadata = mutableMapOf<String, String>()
        var invalidPairCount = 0
        var totalBytes = 0L
        var totalLines = 0L
        var liveCount = 0
        var movieCount = 0
        var seriesCount = 0
        var lastProgressAtNs = System.nanoTime()
        val detectedFormats = linkedSetOf<String>()
        val detectedPatternCounts = mutableMapOf<String, Int>()
        val confidenceCounters = mutableMapOf<String, Int>()
        val unknownCategorySamples = mutableMapOf<String, Int>()
        val providerProfileCounters = mutableMapOf<ProviderProfile, Int>()
        var unknownPatterns = 0
        var dominantProfile: ProviderProfile? = null
        // Only the time limit sets completed to false. It is reported through completedFully and
        // the final snapshot.
        var completed = true
        var timeoutMessage: String? = null
        // Throttle state for emitSnapshot: the elapsed time and item count at the last published
        // snapshot.
        var lastSnapshotAtMs = 0L
        var lastSnapshotItemCount = 0

        // Throttled snapshots pass the default empty item list and carry only counters. Only the
        // final forced call hands over the parsed items.
        fun emitSnapshot(
            elapsedMs: Long,
            snapshotItems: List<PlaylistItem> = emptyList(),
            force: Boolean = false,
            complete: Boolean = false
        ) {
            if (!force && !shouldPublishSnapshot(
                    items.size,
                    itemCategoryNames.size,
                    liveCategoryNames.size,
                    elapsedMs,
                    lastSnapshotAtMs,
                    lastSnapshotItemCount
                )
            ) {
                return
            }
            lastSnapshotItemCount = items.size
            onSnapshot(
                PlaylistProgressiveSnapshot(
                    items = snapshotItems,
                    linesRead = totalLines,
                    bytesRead = totalBytes,
                    liveCount = liveCount,
                    movieCount = movieCount,
                    seriesCount = seriesCount,
                    liveCategoryCount = liveCategoryNames.size,
                    movieCategoryCount = movieCategoryNames.size,
                    seriesCategoryCount = seriesCategoryNames.size,
                    currentCategoryCount = itemCategoryNames.size,
                    elapsedMs = elapsedMs,
                    completedFully = complete
                )
            )
            lastSnapshotAtMs = elapsedMs
        }

        while (true) {
            // A null from readLine means end of input and ends the loop normally with completed
            // still true.
            val line = reader.readLine() ?: break
            totalLines += 1
            val encodedLineBytes = line.toByteArray(Charsets.UTF_8).size + 1
            totalBytes += encodedLineBytes
            // Carriage returns are stripped and each line is cut to the remaining room, then the
            // two-character literal backslash-n is added as a separator. With 199 characters
            // already collected, only the backslash fits.
            if (headerBuilder.length < 200) {
                // Each line is counted as its UTF-8 length plus one for the newline that readLine
                // strips (one byte for a CRLF line end too).
                // Example: "#EXTM3U" adds 7 + 1 = 8 bytes.
                headerBuilder.append(line.replace("\r", "").take(200 - headerBuilder.length))
                if (headerBuilder.length < 200) {
                    headerBuilder.append("\\n".take(200 - headerBuilder.length))
                }
            }

            // Trimming happens after the byte count, so surrounding whitespace still counts toward
            // bytesRead.
            val parsedLine = line.trim()
            when {
                // continue skips the snapshot, time-limit and progress checks below, so a run of
                // blank lines never triggers the time limit on its own.
                parsedLine.isEmpty() -> continue
                parsedLine.startsWith("#EXTINF", ignoreCase = true) -> {
                    currentInf = parsedLine
                    currentMetadata = mutableMapOf()
                }

                parsedLine.startsWith("#EXTVLCOPT:", ignoreCase = true) -> {
                    val payload = parsedLine.substringAfter(":", "")
                    parseSidecarAttribute(payload).forEach { (key, value) ->
                        currentMetadata[key] = value
                    }
                }

                parsedLine.startsWith("#EXTHTTP:", ignoreCase = true) -> {
                    val payload = parsedLine.substringAfter(":", "")
                    parseExtHttpAttributes(payload).forEach { (key, value) ->
                        currentMetadata[key] = value
                    }
                }

                parsedLine.startsWith("#") -> Unit

                // Follows the same pairing and statistics rules as parse, with progress counters
                // added per item.
                isStreamUrl(parsedLine) -> {
                    val entry = M3uEntryParser.parse(
                        extInfLine = currentInf,
                        streamUrl = parsedLine,
                        extraAttributes = currentMetadata
                    )
                    val detected = CategoryDetector.detect(
                        entry = entry,
                        dominantProfileHint = dominantProfile,
                        learnedIntelligence = learnedIntelligence
                    )
                    val parsed = PlaylistNormalizer.normalizeM3uEntry(
                        entry = entry,
                        detection = detected,
                        learnedIntelligence = learnedIntelligence
                    )
                    if (currentInf != null) {
                        detected.detectedPattern?.let {
                            detectedFormats.add(it)
                            detectedPatternCounts[it] = detectedPatternCounts.getOrDefault(it, 0) + 1
                        }
                        confidenceCounters[detected.confidence.name] =
                            confidenceCounters.getOrDefault(detected.confidence.name, 0) + 1
                        detected.providerProfile?.let {
                            providerProfileCounters[it] =
                                providerProfileCounters.getOrDefault(it, 0) + 1
                        }
                        if (detected.unknownPattern) {
                            unknownPatterns += 1
                        }
                        if (detected.categoryName == null) {
                            val raw = entry.sanitizedDisplayText
                                .take(120)
                            if (raw.isNotBlank()) {
                                unknownCategorySamples[raw] = (unknownCategorySamples[raw] ?: 0) + 1
                            }
                        }
                        dominantProfile = CategoryIntelligenceEngine.determineDominantProfile(providerProfileCounters)
                    }
                    val item = PlaylistNormalizer.toPlaylistItem(parsed)
                    items += item
                    normalizedEntries += parsed
                    // Each item is also placed under a cleaned category name, with a per-type
                    // fallback, only to count distinct categories for progress.
                    val categoryName = cleanCategoryNameForProgress(item.groupTitle, item.contentType)
                    itemCategoryNames.add(categoryName)
                    when (item.contentType) {
                        ContentType.LIVE -> {
                            liveCount += 1
                            liveCategoryNames.add(categoryName)
                        }
                        ContentType.MOVIE -> {
                            movieCount += 1
                            movieCategoryNames.add(categoryName)
                        }
                        ContentType.SERIES -> {
                            seriesCount += 1
                            seriesCategoryNames.add(categoryName)
                        }
                    }
                    currentInf = null
                    currentMetadata = mutableMapOf()
                }

                else -> {
                    if (currentInf != null) {
                        invalidPairCount += 1
                    }
                    currentInf = null
                    currentMetadata = mutableMapOf()
                }
            }

            // Snapshots and the time limit are checked after every non-blank line, not only after
            // items.
            val elapsedMs = System.currentTimeMillis() - startedAt
            emitSnapshot(elapsedMs)

            // The limit applies only once at least one item exists, so a playlist that yields no
            // items is read to the end however long it takes. For example, with 90_000 ms the
            // warning says 90 seconds, and an #EXTINF still open at the break is counted as
            // invalid below.
            if (elapsedMs >= maxParseDurationMs && items.isNotEmpty()) {
                completed = false
                timeoutMessage = "Playlist parsing stopped after ${maxParseDurationMs / 1000} seconds and kept partial content."
                Log.w(TAG_PARSER, "Stopping parse early after ${elapsedMs}ms items=${items.size}")
                break
            }

            // lastProgressAtNs holds a nanoTime value. The division by 1_000_000
            // turns the nanosecond gap into milliseconds before comparing it with one second.
            val sinceProgressNs = System.nanoTime() - lastProgressAtNs
            // While at most 10 items exist, every non-blank line reports, including all lines
            // before the first item. The modulo tests also stay true for every line read while the
            // count sits at a multiple, so at 250 items each following header line reports again
            // until item 251.
            val shouldReportProgress = items.size <= 10 ||
                items.size % 250 == 0 ||
                totalLines % 1_000 == 0L ||
                sinceProgressNs / 1_000_000L >= 1_000L
            if (shouldReportProgress) {
                lastProgressAtNs = System.nanoTime()
                onProgress(
                    M3uStreamingProgress(
                        bytesRead = totalBytes,
                        linesRead = totalLines,
                        itemsParsed = items.size,
                        liveCount = liveCount,
                        movieCount = movieCount,
                        seriesCount = seriesCount,
                        currentCategoryCount = itemCategoryNames.size
                    )
                )
            }
        }

        // Counts an entry left open either at end of input or when the time limit stopped the
        // loop.
        if (currentInf != null) {
            invalidPairCount += 1
        }

        val noPlayableItemsMessage = when {
            items.isEmpty() && invalidPairCount > 0 -> "No playable EXTINF and URL pairs were found."
            items.isEmpty() -> "No playable items were found in the playlist text."
            invalidPairCount > 0 -> "Some playlist entries were skipped because they were incomplete."
            else -> null
        }
        // A final progress report is always sent, even if one was just sent for the last line.
        onProgress(
            M3uStreamingProgress(
                bytesRead = totalBytes,
                linesRead = totalLines,
                itemsParsed = items.size,
                liveCount = liveCount,
                movieCount = movieCount,
                seriesCount = seriesCount,
                currentCategoryCount = itemCategoryNames.size
            )
        )
        // The forced final snapshot carries the items before de-duplication, so it can hold more
        // items than the returned result.
        val finalItems = items.toList()
        emitSnapshot(
            elapsedMs = System.currentTimeMillis() - startedAt,
            snapshotItems = finalItems,
            force = true,
            complete = completed
        )

        val cleaned = DuplicateCleaner.cleanNormalizedItems(normalizedEntries)
        val cleanedItems = cleaned.map { PlaylistNormalizer.toPlaylistItem(it) }
        Log.d(
            TAG_PARSER,
            "Streaming parsed items=${cleanedItems.size} lines=$totalLines bytes=$totalBytes invalidPairs=$invalidPairCount"
        )
        // Unlike parse, bytesRead here is the per-line sum, with one byte per line break, and the
        // preview is the header text built during reading.
        return M3uParseResult(
            items = cleanedItems,
            parserError = noPlayableItemsMessage,
            linesRead = totalLines,
            bytesRead = totalBytes,
            preview = headerBuilder.toString().take(200),
            completedFully = completed,
            internalWarning = timeoutMessage,
            parserReport = PlaylistNormalizer.createParserReport(
                linesRead = totalLines,
                items = cleanedItems,
                normalizedItems = cleaned,
                detectedPatterns = detectedFormats,
                detectedPatternCounts = detectedPatternCounts,
                categoryConfidenceCounts = confidenceCounters,
                unknownCategorySamples = unknownCategorySamples,
                dominantProviderProfile = dominantProfile,
                skippedMalformedEntries = invalidPairCount,
                parseDurationMs = System.currentTimeMillis() - startedAt,
                unknownPatternCount = unknownPatterns
            )
        )
    }

    /**
     * Delegates grouping of already parsed items to CategoryBuilder; no parsing happens here.
     */
    fun categorize(items: List<PlaylistItem>): PlaylistCatalog {
        return CategoryBuilder.buildPlaylistCatalog(items)
    }

    private fun isStreamUrl(line: String): Boolean {
        return line.startsWith("http://", ignoreCase = true) ||
            line.startsWith("https://", ignoreCase = true)
    }

    /**
     * Nothing is published before the first item. After the first snapshot, a new one needs 500
     * more items or 1.5 seconds more. For example, after a snapshot at 200 items and 1_000 ms, the
     * next one fires at 700 items or at 2_500 ms, whichever comes first.
     */
    private fun shouldPublishSnapshot(
        itemsParsed: Int,
        categoryCount: Int,
        liveCategoryCount: Int,
        elapsedMs: Long,
        lastSnapshotAtMs: Long,
        lastSnapshotItemCount: Int
    ): Boolean {
        if (itemsParsed == 0) return false
        // The first snapshot goes out as soon as the playlist shows some structure.
        if (lastSnapshotItemCount == 0 &&
            (liveCategoryCount >= 2 || itemsParsed >= 200 || categoryCount >= 5 || elapsedMs >= 1_500L)
        ) return true
        val itemsDelta = itemsParsed - lastSnapshotItemCount
        val timeDelta = elapsedMs - lastSnapshotAtMs
        return itemsDelta >= 500 || timeDelta >= 1_500L
    }

    /**
     * The fallback name per content type is handed to PlaylistOrganizer.cleanCategoryName together
     * with the raw group title.
     */
    private fun cleanCategoryNameForProgress(raw: String?, contentType: ContentType): String {
        val fallback = when (contentType) {
            ContentType.LIVE -> "All Channels"
            ContentType.MOVIE -> "All Movies"
            ContentType.SERIES -> "All Series"
        }
        return PlaylistOrganizer.cleanCategoryName(raw, fallback)
    }

    /**
     * Splits at the first '=' only, so a value may itself contain '='. A missing '=' or an empty
     * key gives nothing, and the key is lower-cased. Leading and trailing quote characters are
     * stripped from the value. Header aliases are folded into three keys, for example
     * 'http-referrer="X"' becomes referer to X. Other keys are kept under their lower-cased name.
     */
    private fun parseSidecarAttribute(payload: String): Map<String, String> {
        val separator = payload.indexOf('=')
        if (separator <= 0) return emptyMap()
        val key = payload.substring(0, separator).trim().lowercase(Locale.ROOT)
        val value = payload.substring(separator + 1).trim().trim('"', '\'')
        if (value.isBlank()) return emptyMap()
        return when (key) {
            "http-user-agent", "user-agent" -> mapOf("user-agent" to value)
            "http-referrer", "http-referer", "referrer", "referer" -> mapOf("referer" to value)
            "origin", "http-origin" -> mapOf("origin" to value)
            else -> mapOf(key to value)
        }
    }

    /**
     * Accepts only text wrapped in braces that parses as a JSONObject; malformed JSON is swallowed
     * and yields an empty map. optString gives the text form of non-string values, so a number
     * becomes its digits. Blank values are skipped, keys are lower-cased and referrer is folded
     * into referer, matching the names used for #EXTVLCOPT.
     */
    private fun parseExtHttpAttributes(payload: String): Map<String, String> {
        val trimmed = payload.trim()
        if (!trimmed.startsWith("{") || !trimmed.endsWith("}")) return emptyMap()
        val json = runCatching { JSONObject(trimmed) }.getOrNull() ?: return emptyMap()
        val metadata = mutableMapOf<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next().orEmpty()
            val value = json.optString(key)
            if (value.isBlank()) continue
            when (key.lowercase(Locale.ROOT)) {
                "user-agent" -> metadata["user-agent"] = value
                "referer", "referrer" -> metadata["referer"] = value
                "origin" -> metadata["origin"] = value
                else -> metadata[key.lowercase(Locale.ROOT)] = value
            }
        }
        return metadata
    }
}
