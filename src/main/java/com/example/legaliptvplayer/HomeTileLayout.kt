/*
 * One home tile's identifier, position number and size factor.
 */
package com.example.legaliptvplayer

data class HomeTileLayout(
    val id: String,
    val order: Int,
    val size: Float
)
