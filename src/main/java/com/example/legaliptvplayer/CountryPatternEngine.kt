/*
 * Spots a leading region or language code in a channel title, such as "[US] ..." or "UK | ...",
 * and maps it through a fixed alias table. It then strips the code and builds a category hint from
 * keywords in the rest of the title. It returns null when no pattern matches, the code is not in
 * the table, or nothing is left after the code.
 */
package com.example.legaliptvplayer

import java.util.Locale

object CountryPatternEngine {
    /**
     * Codes must already be uppercase letters, because the title is only trimmed before matching,
     * so "[us] HBO" is not detected. The bracket form is tried before the pipe form.
     */
    private val prefixPatterns = listOf(
        Regex("^\\s*\\[([A-Z]{2,12})]\\s*(.+)$"),
        Regex("^\\s*([A-Z]{2,12})\\s*\\|\\s*(.+)$")
    )

    private val regionAliases = mapOf(
        "USA" to "USA",
        "US" to "USA",
        "UK" to "UK",
        "EN" to "English",
        "AR" to "Arabic",
        "FR" to "French",
        "ES" to "Spanish",
        "HI" to "Hindi",
        "UR" to "Urdu"
    )

    fun detect(rawTitle: String): CountryPatternMatch? {
        val title = rawTitle.trim()
        if (title.isBlank()) return null

        // The first pattern with a known code and a non-blank remainder wins. An unknown code lets
        // the next pattern try. For example, "[US] HBO Movies" gives "USA", stripped title "HBO
        // Movies" and hint "USA Movies".
        prefixPatterns.forEach { pattern ->
            val match = pattern.find(title) ?: return@forEach
            val codeRaw = match.groupValues[1].trim().uppercase(Locale.ROOT)
            val countryOrLanguage = regionAliases[codeRaw] ?: return@forEach
            val strippedTitle = match.groupValues[2].trim()
            if (strippedTitle.isBlank()) return@forEach
            return CountryPatternMatch(
                countryOrLanguage = countryOrLanguage,
                categoryHint = buildCategoryHint(countryOrLanguage, strippedTitle),
                strippedTitle = strippedTitle
            )
        }
        return null
    }

    private fun buildCategoryHint(countryOrLanguage: String, strippedTitle: String): String {
        val normalized = strippedTitle.uppercase(Locale.ROOT)
        // The first keyword that matches decides the hint. "S0" catches episode tags like
        // "S01E02". A radio title gets the hint "Radio" with no country.
        return when {
            normalized.contains("MOVIE") || normalized.contains("VOD") -> "$countryOrLanguage Movies"
            normalized.contains("SERIES") || normalized.contains("S0") || normalized.contains("SEASON") -> "$countryOrLanguage Series"
            normalized.contains("SPORT") -> "$countryOrLanguage Sports"
            normalized.contains("NEWS") -> "$countryOrLanguage News"
            normalized.contains("RADIO") -> "Radio"
            else -> countryOrLanguage
        }
    }
}
