/*
 * Ways the player can scale or crop video to the screen.
 */
package com.example.legaliptvplayer

enum class PlayerAspectMode {
    FIT,
    FILL,
    STRETCH,
    RATIO_16_9,
    RATIO_4_3,
    ZOOM
}
