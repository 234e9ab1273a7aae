/*
 * Pairs a device identifier with its key as one immutable value.
 */
package com.example.legaliptvplayer

data class DeviceCredentials(
    val deviceId: String,
    val deviceKey: String,
)
