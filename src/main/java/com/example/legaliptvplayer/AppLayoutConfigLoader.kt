package com.example.legaliptvplayer

internal suspend fun MainActivity.loadRawAppLayoutConfig(): AppLayoutConfig? {
    // Returns whatever the call gives, null included, with no defaults applied.
    return api.getAppLayoutConfig()
}
