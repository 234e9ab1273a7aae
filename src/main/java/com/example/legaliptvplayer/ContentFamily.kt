/*
 * Three top-level families: live TV, movies and series.
 */
package com.example.legaliptvplayer

enum class ContentFamily { LIVE_TV, MOVIES, SERIES }
