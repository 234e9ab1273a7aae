/*
 * Carries an update check result: whether a newer build exists, whether it is forced, and optional
 * details.
 */
package com.example.legaliptvplayer

data class AppUpdateInfo(
    val updateAvailable: Boolean,
    val forceUpdate: Boolean,
    val latestVersionName: String? = null,
    val latestVersionCode: Int? = null,
    val apkUrl: String? = null,
    val releaseNotes: String? = null,
)
