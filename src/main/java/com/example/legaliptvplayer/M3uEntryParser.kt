/*
 * Turns one M3U #EXTINF line and its stream URL into an M3uEntryData record. parse calls
 * parseExtInf, which splits the text after the first colon at the first unquoted comma into
 * metadata and display text. It then walks the metadata with a cursor, reading key=value pairs
 * through parseAttributeValue. Keys are lowercased, blank values are dropped, and each kept value
 * is tagged with how it was written ("unquoted", "quoted-double", "quoted-single" or "sidecar").
 * extraAttributes are applied last and replace line values for the same key, and readAttribute
 * reuses the same parse to fetch one attribute.
 */
package com.example.legaliptvplayer

object M3uEntryParser {

    fun parse(
        extInfLine: String?,
        streamUrl: String,
        extraAttributes: Map<String, String> = emptyMap()
    ): M3uEntryData {
        val parsedExtInf = parseExtInf(extInfLine, extraAttributes)
        // groupTitle and groupTitlePattern come from one pair, so both are null when the entry has
        // no non-blank group-title.
        val groupPair = parsedExtInf.attributes["group-title"]?.let { groupTitle ->
            groupTitle to (parsedExtInf.attributePatterns["group-title"] ?: "")
        }

        return M3uEntryData(
            extInfLine = extInfLine,
            streamUrl = streamUrl,
            rawDisplayText = parsedExtInf.rawDisplayText,
            sanitizedDisplayText = TextSanitizer.sanitizeDisplayText(parsedExtInf.rawDisplayText),
            tvgId = parsedExtInf.attributes["tvg-id"],
            tvgName = parsedExtInf.attributes["tvg-name"],
            logoUrl = parsedExtInf.attributes["tvg-logo"],
            channelId = parsedExtInf.attributes["channel-id"],
            radio = parsedExtInf.attributes["radio"],
            catchup = parsedExtInf.attributes["catchup"],
            catchupSource = parsedExtInf.attributes["catchup-source"],
            catchupDays = parsedExtInf.attributes["catchup-days"],
            timeshift = parsedExtInf.attributes["timeshift"],
            possibleXmltvKey = buildPossibleXmltvKey(
                tvgId = parsedExtInf.attributes["tvg-id"],
                tvgName = parsedExtInf.attributes["tvg-name"],
                channelId = parsedExtInf.attributes["channel-id"]
            ),
            customAttributes = parsedExtInf.customAttributes,
            allAttributes = parsedExtInf.attributes,
            groupTitle = groupPair?.first,
            groupTitlePattern = groupPair?.second
        )
    }

    /**
     * The key is lowercased to match the stored keys, so the lookup ignores case. The result is
     * null for a null or blank line, a missing key or a blank value.
     */
    fun readAttribute(line: String?, key: String): String? {
        return parseExtInf(line, emptyMap()).attributes[key.lowercase()]
    }

    private fun parseExtInf(
        extInfLine: String?,
        extraAttributes: Map<String, String>
    ): ParsedExtInf {
        // With no usable line there is no display text. Only non-blank extra attributes remain,
        // keyed in lowercase, all tagged "sidecar" and all counted as custom, even known keys such
        // as tvg-id.
        if (extInfLine.isNullOrBlank()) {
            val extraRawAttributes = extraAttributes
                .mapKeys { (key, _) -> key.lowercase() }
                .filterValues { value -> value.isNotBlank() }
            return ParsedExtInf(
                rawDisplayText = "",
                attributes = extraRawAttributes,
                attributePatterns = extraRawAttributes.mapValues { "sidecar" },
                customAttributes = extraRawAttributes
            )
        }

        val normalizedLine = extInfLine.trim()
        // If there is no colon, the whole line is the payload. For example, "#EXTINF:-1
        // tvg-id=\"a\",News" gives metadata "-1 tvg-id=\"a\"" and display text "News". Without an
        // unquoted comma, everything is metadata and the display text is empty.
        val payload = normalizedLine.substringAfter(":", normalizedLine)
        val separatorIndex = findMetadataSeparator(payload)
        val rawMetadata = if (separatorIndex >= 0) payload.substring(0, separatorIndex) else payload
        val rawDisplayText = if (separatorIndex >= 0) payload.substring(separatorIndex + 1) else ""

        var cursor = 0
        // A leading token starting with "-", such as the -1 duration, is cut up to the first
        // space; with no space the metadata becomes empty. A positive duration like "0" stays and
        // is skipped later as a bare word.
        val metadataSection = rawMetadata.trim().let { metadata ->
            if (metadata.startsWith("-")) metadata.substringAfter(" ", "") else metadata
        }

        // Insertion order is kept, so customAttributes follows the order of the line.
        val resolvedAttributes = linkedMapOf<String, String>()
        val resolvedPatterns = linkedMapOf<String, String>()

        while (cursor < metadataSection.length) {
            while (cursor < metadataSection.length && metadataSection[cursor].isWhitespace()) {
                cursor++
            }
            if (cursor >= metadataSection.length) break

            val keyStart = cursor
            while (cursor < metadataSection.length && metadataSection[cursor].isAttributeKeyChar()) {
                cursor++
            }
            // A character that cannot start a key, such as a stray quote, is skipped one at a time
            // so the loop always advances.
            if (keyStart == cursor) {
                cursor++
                continue
            }

            val key = metadataSection.substring(keyStart, cursor)
            while (cursor < metadataSection.length && metadataSection[cursor].isWhitespace()) {
                cursor++
            }
            // A word with no following '=' is skipped up to the next whitespace and is not stored.
            if (cursor >= metadataSection.length || metadataSection[cursor] != '=') {
                while (cursor < metadataSection.length && !metadataSection[cursor].isWhitespace()) {
                    cursor++
                }
                continue
            }

            cursor++
            while (cursor < metadataSection.length && metadataSection[cursor].isWhitespace()) {
                cursor++
            }

            val parsedValue = parseAttributeValue(metadataSection, cursor)
            cursor = parsedValue.nextIndex
            // A null or blank value stores neither the attribute nor its pattern. A later
            // non-blank duplicate key overwrites an earlier one.
            resolvedAttributes[key.lowercase()] = parsedValue.value
                ?.takeIf { it.isNotBlank() }
                ?: continue
            resolvedPatterns[key.lowercase()] = parsedValue.pattern
        }

        // Extra attributes run after the line's own pairs, so they win for the same key. Blank
        // extras are ignored and do not erase line values.
        extraAttributes.forEach { (key, value) ->
            val normalizedKey = key.lowercase()
            if (value.isNotBlank()) {
                resolvedAttributes[normalizedKey] = TextSanitizer.sanitizeAttributeValue(value)
                resolvedPatterns[normalizedKey] = "sidecar"
            }
        }

        return ParsedExtInf(
            rawDisplayText = rawDisplayText,
            attributes = resolvedAttributes,
            attributePatterns = resolvedPatterns,
            customAttributes = resolvedAttributes.filterKeys { key -> key !in knownAttributeKeys }
        )
    }

    // Finds the first comma outside of quotes that separates attributes from the display text.
    private fun findMetadataSeparator(payload: String): Int {
        var inDoubleQuotes = false
        var inSingleQuotes = false
        var escaping = false

        // A backslash makes the next character inert, so \" does not toggle quoting, and each
        // quote kind is literal inside the other. If no separating comma exists, -1 is returned.
        payload.forEachIndexed { index, char ->
            if (escaping) {
                escaping = false
                return@forEachIndexed
            }
            when {
                char == '\\' -> escaping = true
                char == '\'' && !inDoubleQuotes -> inSingleQuotes = !inSingleQuotes
                char == '"' && !inSingleQuotes -> inDoubleQuotes = !inDoubleQuotes
                char == ',' && !inDoubleQuotes && !inSingleQuotes -> return index
            }
        }
        return -1
    }

    private fun parseAttributeValue(metadata: String, startIndex: Int): ParsedAttributeValue {
        // This happens when '=' ends the metadata, as in "tvg-id="; the null value makes the
        // caller skip the key.
        if (startIndex >= metadata.length) {
            return ParsedAttributeValue(value = null, nextIndex = startIndex, pattern = "missing")
        }

        val quoteChar = metadata[startIndex]
        if (quoteChar != '"' && quoteChar != '\'') {
            // An unquoted value may contain spaces; it ends only where whitespace is followed by "key=".
            var valueEnd = metadata.length
            // For "tvg-name=BBC One tvg-id=x", the space before "One" does not end the value
            // because "One" is not followed by '='. The space before "tvg-id" does, so the value
            // is "BBC One" and nextIndex points at that space.
            for (cursor in startIndex until metadata.length) {
                if (!metadata[cursor].isWhitespace()) continue
                val keyBoundaryStart = skipWhitespace(metadata, cursor)
                val keyBoundaryEnd = findNextAttributeKeyEnd(metadata, keyBoundaryStart)
                if (keyBoundaryStart < metadata.length && keyBoundaryEnd > keyBoundaryStart && keyBoundaryEnd < metadata.length) {
                    val equalsIndex = skipWhitespace(metadata, keyBoundaryEnd)
                    if (equalsIndex < metadata.length && metadata[equalsIndex] == '=') {
                        valueEnd = cursor
                        break
                    }
                }
            }
            val rawValue = metadata.substring(startIndex, valueEnd)
            return ParsedAttributeValue(
                value = TextSanitizer.sanitizeAttributeValue(rawValue),
                nextIndex = valueEnd,
                pattern = "unquoted"
            )
        }

        // Inside quotes, \n, \r and \t become control characters and any other escaped character
        // is kept without its backslash.
        val builder = StringBuilder()
        var cursor = startIndex + 1
        var escaping = false
        while (cursor < metadata.length) {
            val current = metadata[cursor]
            when {
                escaping -> {
                    builder.append(
                        when (current) {
                            '\\' -> '\\'
                            '"' -> '"'
                            '\'' -> '\''
                            'n' -> '\n'
                            'r' -> '\r'
                            't' -> '\t'
                            else -> current
                        }
                    )
                    escaping = false
                }
                current == '\\' -> escaping = true
                current == quoteChar -> {
                    return ParsedAttributeValue(
                        value = TextSanitizer.sanitizeAttributeValue(builder.toString()),
                        nextIndex = cursor + 1,
                        pattern = if (quoteChar == '"') "quoted-double" else "quoted-single"
                    )
                }
                else -> builder.append(current)
            }
            cursor++
        }

        // An unclosed quote consumes the rest of the metadata and still returns the collected text
        // with its quoted pattern.
        return ParsedAttributeValue(
            value = TextSanitizer.sanitizeAttributeValue(builder.toString()),
            nextIndex = cursor,
            pattern = if (quoteChar == '"') "quoted-double" else "quoted-single"
        )
    }

    private fun skipWhitespace(value: String, startIndex: Int): Int {
        var cursor = startIndex
        while (cursor < value.length && value[cursor].isWhitespace()) {
            cursor++
        }
        return cursor
    }

    private fun findNextAttributeKeyEnd(value: String, startIndex: Int): Int {
        var cursor = startIndex
        while (cursor < value.length && value[cursor].isAttributeKeyChar()) {
            cursor++
        }
        return cursor
    }

    private fun Char.isAttributeKeyChar(): Boolean {
        return isLetterOrDigit() || this == '-' || this == '_' || this == '.'
    }

    /**
     * Preference order is channel-id, then tvg-id, then tvg-name, and only the tvg-name fallback
     * is lowercased. For example, tvg-id "BBC1.uk" gives "BBC1.uk"; with only tvg-name "BBC One"
     * the key is "bbc one".
     */
    private fun buildPossibleXmltvKey(tvgId: String?, tvgName: String?, channelId: String?): String? {
        return channelId?.takeIf { it.isNotBlank() }
            ?: tvgId?.takeIf { it.isNotBlank() }
            ?: tvgName?.takeIf { it.isNotBlank() }?.lowercase()
    }

    /**
     * Lowercase keys that are excluded from customAttributes; they match because all stored keys
     * are lowercased.
     */
    private val knownAttributeKeys = setOf(
        "tvg-id",
        "tvg-name",
        "tvg-logo",
        "group-title",
        "radio",
        "channel-id",
        "catchup",
        "catchup-source",
        "catchup-days",
        "timeshift"
    )

    /**
     * attributes and attributePatterns are filled together, so they hold the same keys.
     */
    private data class ParsedExtInf(
        val rawDisplayText: String,
        val attributes: Map<String, String>,
        val attributePatterns: Map<String, String>,
        val customAttributes: Map<String, String>
    )

    /**
     * nextIndex is where the outer loop resumes: just past the closing quote, at the whitespace
     * that ended an unquoted value, or at the end of the metadata.
     */
    private data class ParsedAttributeValue(
        val value: String?,
        val nextIndex: Int,
        val pattern: String
    )
}
