package com.example.legaliptvplayer

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MainActivity.loadHierarchyChildrenOrEmpty(
    sourceType: SourceType?,
    contentType: ContentType?,
    parentNodeId: String?,
): List<HierarchyNodeSummary> {
    // A null source or content type, or any exception while loading other than a cancellation,
    // yields an empty list rather than an error.
    return sourceType?.let {
        runCatching { iptvDatabaseRepository.loadHierarchyChildren(it, contentType ?: return emptyList(), parentNodeId) }
            .onFailure { error -> if (error is CancellationException) throw error }
            .getOrDefault(emptyList())
    } ?: emptyList()
}
