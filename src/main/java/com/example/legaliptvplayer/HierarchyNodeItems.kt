package com.example.legaliptvplayer

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MainActivity.loadHierarchyNodeItems(
    type: SourceType?,
    node: HierarchyNodeSummary
): List<PlaylistItem> {
    // With no source type there is nothing to query, and any repository failure other than a
    // cancellation also yields an empty list.
    if (type == null) return emptyList()
    return runCatching {
        iptvDatabaseRepository.getItemsForHierarchyNode(type, node.nodeId)
    }.onFailure { error -> if (error is CancellationException) throw error }.getOrDefault(emptyList())
}
