/*
 * Three content types: live, movie and series.
 */
package com.example.legaliptvplayer

enum class ContentType { LIVE, MOVIE, SERIES }
