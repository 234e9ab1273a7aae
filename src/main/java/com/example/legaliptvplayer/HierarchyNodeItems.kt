package com.example.legaliptvplayer

internal suspend fun MainActivity.loadHierarchyNodeItems(
    type: SourceType?,
    node: HierarchyNodeSummary
): List<PlaylistItem> {
    // With no source type there is nothing to query, and any repository failure also yields an
    // empty list.
    if (type == null) return emptyList()
    return runCatching {
        iptvDatabaseRepository.getItemsForHierarchyNode(type, node.nodeId)
    }.getOrDefault(emptyList())
}
