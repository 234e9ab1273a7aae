/*
 * Reads an XMLTV-style feed with a pull parser in one forward pass and builds an EpgCache from it.
 * Channel elements give display names and an icon URL per id. Programme elements with a channel, a
 * valid start and stop, and stop after start become EpgProgram entries when they overlap a window
 * around nowMs. After the pass, each channel with kept programmes becomes a schedule that picks up
 * its names and icon by id. parseXmltvTime converts the timestamps, and skipTag throws away
 * rejected programme subtrees.
 */
package com.example.legaliptvplayer

import android.util.Xml
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser

object EpgXmlParser {
    private const val MAX_PROGRAMS_PER_CHANNEL = 60
    private const val TWELVE_HOURS_MS = 12 * 60 * 60 * 1000L
    private const val THIRTY_SIX_HOURS_MS = 36 * 60 * 60 * 1000L

    private val SIMPLE_FORMAT_WITH_ZONE = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
    private val SIMPLE_FORMAT_UTC = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun parse(inputStream: InputStream, sourceUrl: String? = null, nowMs: Long = System.currentTimeMillis()): EpgCache {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)

        val namesById = mutableMapOf<String, MutableList<String>>()
        val iconsById = mutableMapOf<String, String>()
        val programsById = mutableMapOf<String, MutableList<EpgProgram>>()

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "channel" -> {
                        // If the id is missing or blank, the element is left to the outer loop,
                        // which ignores its child tags.
                        val channelId = parser.getAttributeValue(null, "id")?.trim().orEmpty()
                        if (channelId.isNotBlank()) {
                            val names = mutableListOf<String>()
                            var currentTag = parser.next()
                            // This loop reads up to the closing channel tag, so the outer loop
                            // goes on after it.
                            while (!(currentTag == XmlPullParser.END_TAG && parser.name == "channel")) {
                                if (currentTag == XmlPullParser.START_TAG && parser.name == "display-name") {
                                    parser.next()
                                    // For an empty display-name, next() lands on END_TAG, whose
                                    // text is null, so nothing is added.
                                    parser.text?.trim()?.takeIf { it.isNotBlank() }?.let(names::add)
                                } else if (currentTag == XmlPullParser.START_TAG && parser.name == "icon") {
                                    parser.getAttributeValue(null, "src")?.trim()?.takeIf { it.isNotBlank() }?.let {
                                        // A later icon for the same id replaces an earlier one,
                                        // across channel elements as well.
                                        iconsById[channelId] = it
                                    }
                                }
                                currentTag = parser.next()
                            }
                            if (names.isNotEmpty()) {
                                // A repeated channel id replaces the earlier name list instead of
                                // merging with it.
                                namesById[channelId] = names
                            }
                        }
                    }
                    "programme" -> {
                        val channelId = parser.getAttributeValue(null, "channel")?.trim().orEmpty()
                        val startTime = parseXmltvTime(parser.getAttributeValue(null, "start"))
                        val endTime = parseXmltvTime(parser.getAttributeValue(null, "stop"))
                        if (channelId.isBlank() || startTime == null || endTime == null || endTime <= startTime) {
                            // skipTag leaves the parser on the matching end tag. The next() below
                            // moves past it, and continue skips the next() at the bottom of the
                            // outer loop.
                            skipTag(parser)
                            eventType = parser.next()
                            continue
                        }
                        var title = ""
                        var description: String? = null
                        var category: String? = null
                        var currentTag = parser.next()
                        while (!(currentTag == XmlPullParser.END_TAG && parser.name == "programme")) {
                            if (currentTag == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "title" -> {
                                        parser.next()
                                        // If title appears more than once, the last one wins. An
                                        // empty title becomes "" here and "Program" on insert.
                                        title = parser.text?.trim().orEmpty()
                                    }
                                    "desc" -> {
                                        parser.next()
                                        description = parser.text?.trim()
                                    }
                                    "category" -> {
                                        parser.next()
                                        category = parser.text?.trim()
                                    }
                                }
                            }
                            currentTag = parser.next()
                        }
                        // Keep only programmes overlapping the window from 12h ago to 36h ahead
                        if (endTime > nowMs - TWELVE_HOURS_MS && startTime < nowMs + THIRTY_SIX_HOURS_MS) {
                            // Both bounds are strict. A programme ending exactly 12h before nowMs
                            // is dropped, and so is one starting exactly 36h after it.
                            programsById.getOrPut(channelId) { mutableListOf() }.add(
                                EpgProgram(
                                    title = title.ifBlank { "Program" },
                                    startMs = startTime,
                                    endMs = endTime,
                                    description = description,
                                    category = category
                                )
                            )
                        }
                    }
                }
            }
            eventType = parser.next()
        }

        // Channels declared without kept programmes produce no schedule. Programmes for undeclared
        // ids still produce one, with empty names and a null icon. Sorting before take keeps the
        // 60 earliest starts.
        val channels = programsById.mapNotNull { (channelId, programs) ->
            EpgChannelSchedule(
                channelId = channelId,
                displayNames = namesById[channelId].orEmpty(),
                iconUrl = iconsById[channelId],
                programs = programs.sortedBy { it.startMs }.take(MAX_PROGRAMS_PER_CHANNEL)
            ).takeIf { it.programs.isNotEmpty() }
        }

        return EpgCache(
            fetchedAtMs = nowMs,
            sourceUrl = sourceUrl,
            channels = channels,
            programsLoaded = channels.sumOf { it.programs.size }
        )
    }

    private fun parseXmltvTime(raw: String?): Long? {
        // A null, empty or whitespace-only attribute yields null, and the programme is rejected.
        val value = raw?.trim().takeUnless { it.isNullOrBlank() } ?: return null
        // Timestamps without an explicit offset are treated as UTC
        val normalized = if (value.length >= 19) value else value.take(14) + " +0000"
        return runCatching {
            // A ParseException from either format is caught and gives null. The UTC fallback runs
            // only when the first parse returns null rather than throwing.
            SIMPLE_FORMAT_WITH_ZONE.parse(normalized)?.time
                ?: SIMPLE_FORMAT_UTC.parse(value.take(14))?.time
        }.getOrNull()
    }

    private fun skipTag(parser: XmlPullParser) {
        // Called while on a START_TAG, so depth 1 stands for that tag. The loop stops on its
        // matching END_TAG.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }
}
