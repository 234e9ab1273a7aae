/*
 * Immutable value that pairs a poster URL with a title and a ContentType.
 */
package com.example.legaliptvplayer

data class PosterPrefetchRequest(
    val url: String,
    val title: String,
    val contentType: ContentType
)
