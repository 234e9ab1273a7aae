/*
 * The three kinds that ContentClassifier can assign.
 */
package com.example.legaliptvplayer

enum class ContentKind { LIVE, MOVIE, SERIES }
