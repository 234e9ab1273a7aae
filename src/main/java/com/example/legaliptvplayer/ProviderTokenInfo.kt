/*
 * Holds what the token engine extracted from one raw title: provider, region, genre, tag lists, a
 * cleaned title and a hierarchy path. The analyze method fills hierarchyPath with the family label
 * first and the facets after it, and flatCategoryName turns that path into one category label.
 */
package com.example.legaliptvplayer

data class ProviderTokenInfo(
    val providerName: String? = null,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val qualityTokens: List<String> = emptyList(),
    val sequenceTokens: List<String> = emptyList(),
    val unknownTokens: List<String> = emptyList(),

    val cleanTitle: String,
    val hierarchyPath: List<String> = emptyList(),
    val contentFamily: ContentFamily? = null
) {
    /**
     * Drops the leading family entry. One remaining part gets the family appended for movies and
     * series, so ["Movies","Action"] gives "Action Movies". Several parts are joined with spaces,
     * so ["Series","Hindi","Drama"] gives "Hindi Drama".
     */
    fun flatCategoryName(): String? {
        val parts = hierarchyPath.drop(1)
        if (parts.isEmpty()) return null
        return when {
            parts.size == 1 -> {
                val genre = parts.first()
                when (contentFamily) {
                    ContentFamily.MOVIES -> "$genre Movies"
                    ContentFamily.SERIES -> "$genre Series"
                    else -> genre
                }
            }
            else -> {
                parts.joinToString(" ").trim()
                    .takeIf { it.isNotBlank() }
            }
        }
    }
}
