package com.example.legaliptvplayer

internal suspend fun MainActivity.loadRawAppLayoutConfig(): AppLayoutConfig? {
    // Returns what the backend request gives; that request fills in defaults for a failed or
    // unreadable reply.
    return api.getAppLayoutConfig()
}
