package com.example.legaliptvplayer

object TextSanitizer {
    /**
     * Replaces control and invisible direction-changing characters with spaces
     * and collapses whitespace. Ordinary visible Unicode text is preserved.
     */
    fun sanitizeDisplayText(raw: String): String {
        // Hidden characters become spaces rather than vanishing so words they separated stay
        // apart.
        val withoutInvisible = raw.replace(INVISIBLE_CONTROL_CHARACTERS, " ")
            .replace(Regex("\\s+"), " ")
        return withoutInvisible.trim()
    }

    /**
     * Removes the same hidden characters from attribute values while also
     * stripping surrounding quotes.
     */
    fun sanitizeAttributeValue(raw: String): String {
        // Quotes are trimmed only after sanitizing, so quotes behind hidden or blank characters
        // still come off.
        return sanitizeDisplayText(raw).trim('"', '\'')
    }

    private val INVISIBLE_CONTROL_CHARACTERS = Regex(
        "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F\\u007F\\u00AD\\u200B-\\u200F\\u202A-\\u202E\\u2060\\u2066-\\u2069\\uFEFF]"
    )
}
