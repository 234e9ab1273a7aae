/*
 * Outcome of the post-parse steps: item and category counts, one success flag per step, and an
 * error message for each step that failed.
 */
package com.example.legaliptvplayer

data class PostLoadSuccessState(
    val itemsParsed: Int = 0,
    val categoriesBuilt: Int = 0,
    val dbSaved: Boolean = false,
    val cacheSaved: Boolean = false,
    val uiUpdated: Boolean = false,
    val dbSaveError: String? = null,
    val cacheSaveError: String? = null,
    val uiUpdateError: String? = null
)
