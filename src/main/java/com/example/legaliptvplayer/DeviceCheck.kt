/*
 * Posts the device's id and key to the backend device check endpoint and maps the JSON reply into
 * a DeviceCheckResult. A non-success status gives an inactive result that carries the error code,
 * and nothing is thrown. A success reply is read field by field, with several alternative key
 * spellings accepted, logged as presence flags and returned with the playlist source details.
 */
package com.example.legaliptvplayer

import android.util.Log
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

internal suspend fun BackendApi.checkDeviceRequest(
    credentials: DeviceCredentials,
): DeviceCheckResult {
    // executeWithBackendFailover hands the block one base URL at a time, and the value that comes
    // out of use becomes this function's result.
    return executeWithBackendFailover(pathLabel = "/api/device/check") { baseUrl ->
        val body = JSONObject()
            .put("device_id", credentials.deviceId)
            .put("device_key", credentials.deviceKey)
            .toString()
            .toRequestBody(jsonType)

        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/api/device/check")
            .post(body)
            .build()

        backendClient.newCall(request).execute().use { response ->
            val responseText = response.body?.string().orEmpty()
            // The body is parsed before the status check, so an error reply whose body is
            // non-blank and not JSON throws from JSONObject and never reaches the error branch.
            val json = if (responseText.isBlank()) JSONObject() else JSONObject(responseText)

            // Failure is returned rather than thrown: for example, HTTP 403 with an error field of
            // x yields activated false, errorCode x and a message built from 403 and x.
            if (!response.isSuccessful) {
                return@use DeviceCheckResult(
                    activated = false,
                    expiryDate = json.optString("expiry_date").takeIf { it.isNotBlank() },
                    message = buildMessage(response.code, json.optString("error")),
                    errorCode = json.optString("error").takeIf { it.isNotBlank() },
                )
            }

            // The raw type is uppercased with Locale.ROOT, so the device locale's casing rules
            // can't change it, and then matched to a PlaylistType constant; an unknown or absent
            // value leaves playlistType null instead of throwing.
            val playlistTypeRaw = json.firstString("playlist_type", "playlistType")
            val playlistType = playlistTypeRaw
                ?.uppercase(Locale.ROOT)
                ?.let { value ->
                    runCatching { PlaylistType.valueOf(value) }.getOrNull()
                }

            val xtreamServerUrl = BackendApi.normalizeXtreamServerUrl(
                json.firstString("xtream_server_url", "xtreamServerUrl", "server_url", "serverUrl"),
            )

            val xtreamUsername = json.firstString("xtream_username", "xtreamUsername", "username")

            val xtreamPassword = json.firstString("xtream_password", "xtreamPassword", "password")

            val playlistAssigned = json.firstBoolean("playlist_assigned", "playlistAssigned")

            Log.d(
                "StreamlineiptvActivation",
                "Device check HTTP ${response.code} activated=${json.optBoolean("activated", false)} " +
                    "type=$playlistTypeRaw",
            )
            val playlistUrl = json.firstString("playlist_url", "playlistUrl")
            // Only presence flags are logged for the playlist URL, server URL and username, and
            // the password value is not logged.
            Log.i(
                "StreamlineiptvActivation",
                "StreamlineiptvActivation activated=${json.optBoolean("activated", false)} " +
                    "playlistType=${playlistTypeRaw ?: "null"} " +
                    "playlistAssigned=${playlistAssigned?.toString() ?: "null"} " +
                    "hasPlaylistUrl=${!playlistUrl.isNullOrBlank()} " +
                    "hasServerUrl=${!xtreamServerUrl.isNullOrBlank()} " +
                    "usernamePresent=${!xtreamUsername.isNullOrBlank()} " +
                    "playlistRemoved=${json.optBoolean("playlist_removed", false)} " +
                    "expiryDate=${json.optString("expiry_date").takeIf { it.isNotBlank() } ?: "null"} " +
                    "message=${json.firstString("message") ?: "null"}",
            )
            // xtreamPresent is true only when all three Xtream fields are non-blank; here it feeds
            // only the log line.
            val xtreamPresent = !xtreamServerUrl.isNullOrBlank() &&
                !xtreamUsername.isNullOrBlank() &&
                !xtreamPassword.isNullOrBlank()
            Log.d(
                "StreamlineiptvPlaylistSource",
                "Mapped source type=$playlistType m3uPresent=${!playlistUrl.isNullOrBlank()} " +
                    "xtreamPresent=$xtreamPresent",
            )

            // On success, activated comes only from the body's flag and defaults to false, so a
            // 200 reply without that flag counts as not activated.
            DeviceCheckResult(
                activated = json.optBoolean("activated", false),
                playlistType = playlistType,
                playlistName = json.firstString("playlist_name", "playlistName"),
                playlistUrl = playlistUrl,
                xtreamServerUrl = xtreamServerUrl,
                xtreamUsername = xtreamUsername,
                xtreamPassword = xtreamPassword,
                playlistAssigned = playlistAssigned,
                expiryDate = json.optString("expiry_date").takeIf { it.isNotBlank() },
                message = json.firstString("message"),
                playlistRemoved = json.optBoolean("playlist_removed", false),
            )
        }
    }
}
