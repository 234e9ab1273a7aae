package com.example.legaliptvplayer

internal suspend fun MainActivity.loadHierarchyChildrenOrEmpty(
    sourceType: SourceType?,
    contentType: ContentType?,
    parentNodeId: String?,
): List<HierarchyNodeSummary> {
    // A null source or content type, or any exception while loading, yields an empty list rather
    // than an error.
    return sourceType?.let {
        runCatching { iptvDatabaseRepository.loadHierarchyChildren(it, contentType ?: return emptyList(), parentNodeId) }
            .getOrDefault(emptyList())
    } ?: emptyList()
}
