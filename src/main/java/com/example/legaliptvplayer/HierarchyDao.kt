/*
 * Room access to stored hierarchy nodes: upsert a built list, read one node, a parent's children
 * or every node of a source, count children, and delete a source's nodes. Every query filters by
 * sourceType, so each source's tree is read and cleared on its own.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface HierarchyDao {
    @Upsert
    suspend fun upsertHierarchyNodes(items: List<HierarchyNodeEntity>)

    /**
     * A null parentNodeId selects root nodes, because SQL's = never matches NULL and the explicit
     * IS NULL branch is needed. Children are ordered by name with NOCASE, which ignores ASCII case
     * only.
     */
    @Query(
        """
        SELECT * FROM hierarchy_nodes
        WHERE sourceType = :sourceType AND contentType = :contentType AND ((:parentNodeId IS NULL AND parentNodeId IS NULL) OR parentNodeId = :parentNodeId)
        ORDER BY name COLLATE NOCASE ASC
        """
    )
    suspend fun getChildren(sourceType: String, contentType: String, parentNodeId: String?): List<HierarchyNodeEntity>

    /**
     * Matches nodeId only within the given sourceType; LIMIT 1 returns the first match, or null
     * when none exists.
     */
    @Query("SELECT * FROM hierarchy_nodes WHERE sourceType = :sourceType AND nodeId = :nodeId LIMIT 1")
    suspend fun getNode(sourceType: String, nodeId: String): HierarchyNodeEntity?

    @Query("SELECT * FROM hierarchy_nodes WHERE sourceType = :sourceType")
    suspend fun getAllNodes(sourceType: String): List<HierarchyNodeEntity>

    /**
     * Removes all nodes of one source type; an upsert alone would keep nodes whose ids no longer
     * occur in a rebuilt tree.
     */
    @Query("DELETE FROM hierarchy_nodes WHERE sourceType = :sourceType")
    suspend fun deleteBySourceType(sourceType: String)

    /**
     * A null parentNodeId counts the root nodes, with the same IS NULL branch as getChildren.
     */
    @Query("SELECT COUNT(*) FROM hierarchy_nodes WHERE sourceType = :sourceType AND contentType = :contentType AND ((:parentNodeId IS NULL AND parentNodeId IS NULL) OR parentNodeId = :parentNodeId)")
    suspend fun countChildren(sourceType: String, contentType: String, parentNodeId: String?): Int
}
