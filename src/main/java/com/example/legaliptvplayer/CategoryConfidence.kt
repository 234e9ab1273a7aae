/*
 * Confidence levels for category detection, declared from HIGHEST down to FALLBACK.
 */
package com.example.legaliptvplayer

enum class CategoryConfidence { HIGHEST, HIGH, MEDIUM, LOW, FALLBACK }
