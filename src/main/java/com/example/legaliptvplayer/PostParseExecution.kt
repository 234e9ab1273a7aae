/*
 * Bundles a prepared value of any type with a category count and three outcome flags, each paired
 * with an optional error message that defaults to null.
 */
package com.example.legaliptvplayer

data class PostParseExecution<T>(
    val prepared: T,
    val categoriesBuilt: Int,
    val dbSaved: Boolean,
    val cacheSaved: Boolean,
    val uiUpdated: Boolean,
    val dbSaveError: String? = null,
    val cacheSaveError: String? = null,
    val uiUpdateError: String? = null
)
