/*
 * Picks the first or fallback category for a split browser. A requested name is kept only if it
 * exists; otherwise provider categories are preferred over the built-in ALL, Continue Watching and
 * Recently Added.
 */
package com.example.legaliptvplayer

object SplitBrowserCategoryPolicy {
    private val nonProviderCategories = setOf(
        "ALL",
        "Continue Watching",
        "Recently Added"
    )

    fun chooseInitialCategory(
        categories: List<CategorySummary>,
        requestedCategory: String?
    ): String? {
        // An empty list still yields "ALL" here, whereas the fallback chooser returns null.
        if (categories.isEmpty()) return "ALL"
        if (!requestedCategory.isNullOrBlank() && categories.any { it.name == requestedCategory }) {
            return requestedCategory
        }

        // [ALL, Recently Added, News] gives News; [ALL, Recently Added] gives Recently Added;
        // [ALL] gives ALL.
        return categories.firstOrNull { it.name !in nonProviderCategories }?.name
            ?: categories.firstOrNull { it.name != "ALL" }?.name
            ?: categories.first().name
    }

    fun chooseFallbackCategory(
        categories: List<CategoryRailItem>,
        currentCategory: String?
    ): String? {
        if (categories.isEmpty()) return null
        if (!currentCategory.isNullOrBlank() && categories.any { it.title == currentCategory }) {
            return currentCategory
        }

        return categories.firstOrNull { it.title !in nonProviderCategories }?.title
            ?: categories.firstOrNull { it.title != "ALL" }?.title
            ?: categories.first().title
    }
}
