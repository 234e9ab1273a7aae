/*
 * Declares nine profile constants; ProviderProfileEngine spells two of their names as plain
 * strings instead.
 */
package com.example.legaliptvplayer

/** Known provider profiles. */
enum class ProviderProfile {
    GROUP_TITLE,
    EQUALS_PATTERN,
    PIPE_PATTERN,
    DASH_PATTERN,
    BRACKET_PATTERN,
    COLON_PATTERN,
    TITLE_TOKEN_HIERARCHY,
    URL_ONLY,
    MIXED
}
