/*
 * Immutable record of one load pass: whether parsing succeeded, four stage durations in
 * milliseconds, and optional warning and failure text, defaulting to false, zero or null.
 */
package com.example.legaliptvplayer

data class LoadStabilityReport(
    val parseStageSucceeded: Boolean = false,
    val categoryBuildDurationMs: Long = 0L,
    val roomSaveDurationMs: Long = 0L,
    val cacheSaveDurationMs: Long = 0L,
    val uiRefreshDurationMs: Long = 0L,
    val memoryWarning: String? = null,
    val failedStage: String? = null,
    val failureSummary: String? = null,
)
