/*
 * Asks the backend whether a newer Android TV build exists for the given version code and turns
 * the JSON reply into an AppUpdateInfo, throwing IOException on a non-success status.
 */
package com.example.legaliptvplayer

import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

internal suspend fun BackendApi.checkAppUpdateRequest(versionCode: Int): AppUpdateInfo =
    executeWithBackendFailover(pathLabel = "/api/app/update") { baseUrl ->
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/api/app/update?platform=ANDROID_TV&version_code=$versionCode")
            .get()
            .build()

        backendClient.newCall(request).execute().use { response ->
            val responseText = response.body?.string().orEmpty()
            // A non-success status throws IOException out of the block rather than returning an
            // AppUpdateInfo.
            if (!response.isSuccessful) {
                throw IOException("Update API failed with HTTP ${response.code}")
            }

            // A blank body gives an empty object, so every field falls back to its default: no
            // update, no forced update, and all optional values null.
            val json = if (responseText.isBlank()) JSONObject() else JSONObject(responseText)
            // A zero or missing latest_version_code becomes null, and so do blank strings.
            AppUpdateInfo(
                updateAvailable = json.optBoolean("update_available", false),
                forceUpdate = json.optBoolean("force_update", false),
                latestVersionName = json.optString("latest_version_name").takeIf { it.isNotBlank() },
                latestVersionCode = json.optInt("latest_version_code").takeIf { it > 0 },
                apkUrl = BackendApi.normalizeReleaseApkUrl(
                    json.optString("apk_url").takeIf { it.isNotBlank() },
                ),
                releaseNotes = BackendApi.sanitizeDiagnosticMessage(
                    json.optString("release_notes").takeIf { it.isNotBlank() },
                ),
            )
        }
    }
