/*
 * Asks the database repository whether a hierarchy node has children, and answers false if the
 * query throws.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.hierarchyHasChildren(sourceType: SourceType, node: HierarchyNodeSummary): Boolean {
    return runCatching {
        iptvDatabaseRepository.hasHierarchyChildren(sourceType, node.contentType, node.nodeId)
    }.getOrDefault(false)
}
