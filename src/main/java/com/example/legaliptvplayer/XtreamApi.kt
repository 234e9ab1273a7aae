/*
 * Fetches an Xtream-style player_api catalog over HTTP, or through an injected loader, and turns
 * the JSON into catalog and episode lists. loadCatalog can first check the login, then requests
 * three category lists and three item lists one after another. Each list is wrapped so that a
 * non-fatal error yields an empty result flagged as failed, and all of them are handed to
 * XtreamNormalizer. Every request builds its URL from the normalized server URL plus encoded
 * credentials and goes through execute, which turns HTTP and I/O errors into IOExceptions with
 * fixed messages. isFatalXtreamError later matches those messages to decide whether the whole load
 * aborts.
 */
package com.example.legaliptvplayer

import android.net.Uri
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * When responseLoader is non-null it replaces the network completely: it receives the full request
 * URL and returns the body. skipCredentialValidation only skips the login request in loadCatalog.
 */
internal class XtreamApi(
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val responseLoader: ((String) -> String)? = null,
    private val skipCredentialValidation: Boolean = false
) {
    /**
     * hadFailure is true only when the loader threw a non-fatal error, in which case categories is
     * empty.
     */
    private data class CategoryMapResult(
        val categories: Map<String, XtreamCategory>,
        val hadFailure: Boolean
    )

    private data class ObjectListResult(
        val items: List<JSONObject>,
        val hadFailure: Boolean
    )

    private val client = OkHttpClient()
    /**
     * Computed once at construction; an empty result makes the first request throw the fatal "not
     * reachable" error from basePlayerApiUrl.
     */
    private val normalizedServerUrl = normalizeServerUrl(serverUrl)

    suspend fun loadCatalog(): XtreamCatalog = withContext(Dispatchers.IO) {
        if (!skipCredentialValidation) {
            validateCredentials()
        }

        /**
         * Calls run sequentially on the IO dispatcher, and a fatal error in any one of them ends
         * the whole load.
         */
        val liveCategoriesResult = safeCategoryMap("live categories") { getLiveCategories() }
        val vodCategoriesResult = safeCategoryMap("vod categories") { getVodCategories() }
        val seriesCategoriesResult = safeCategoryMap("series categories") { getSeriesCategories() }

        val liveStreamsResult = safeObjectList("live streams") { getLiveStreams() }
        val vodStreamsResult = safeObjectList("vod streams") { getVodStreams() }
        val seriesResult = safeObjectList("series") { getSeries() }

        val normalized = XtreamNormalizer.normalizeCatalog(
            liveCategories = liveCategoriesResult.categories,
            liveStreams = liveStreamsResult.items,
            vodCategories = vodCategoriesResult.categories,
            vodStreams = vodStreamsResult.items,
            seriesCategories = seriesCategoriesResult.categories,
            seriesEntries = seriesResult.items,
            serverUrl = normalizedServerUrl,
            username = username,
            password = password
        )

        /**
         * Category failures count toward hasPartialFailure but not toward the updated flags: if
         * live categories fail and live streams succeed, liveUpdated is true and hasPartialFailure
         * is true.
         */
        val hadAnyPartialFailure = liveCategoriesResult.hadFailure ||
            vodCategoriesResult.hadFailure ||
            seriesCategoriesResult.hadFailure ||
            liveStreamsResult.hadFailure ||
            vodStreamsResult.hadFailure ||
            seriesResult.hadFailure

        /**
         * If every list failed non-fatally, or the server has nothing, the caller gets this
         * IOException rather than an empty catalog.
         */
        if (normalized.liveItems.isEmpty() && normalized.movieItems.isEmpty() && normalized.seriesEntries.isEmpty()) {
            throw IOException("Xtream catalog was empty.")
        }

        XtreamCatalog(
            liveItems = normalized.liveItems,
            movieItems = normalized.movieItems,
            seriesEntries = normalized.seriesEntries,
            liveUpdated = !liveStreamsResult.hadFailure,
            movieUpdated = !vodStreamsResult.hadFailure,
            seriesUpdated = !seriesResult.hadFailure,
            hasPartialFailure = hadAnyPartialFailure
        )
    }

    suspend fun getSeriesEpisodes(entry: XtreamSeriesEntry): List<XtreamSeriesEpisode> = withContext(Dispatchers.IO) {
        // extraQuery is appended as given, so the series id goes into the URL without encoding.
        val response = getJsonObject(action = "get_series_info", extraQuery = "&series_id=${entry.seriesId}")
        val episodesObject = response.optJSONObject("episodes") ?: return@withContext emptyList()
        if (episodesObject.length() == 0) {
            return@withContext emptyList()
        }

        val episodes = mutableListOf<XtreamSeriesEpisode>()
        // The "episodes" object maps season keys to arrays; a key that is not an integer still
        // loads its episodes, but with a null seasonHint.
        val seasonKeys = episodesObject.keys()
        while (seasonKeys.hasNext()) {
            val seasonKey = seasonKeys.next()
            val seasonArray = episodesObject.optJSONArray(seasonKey) ?: continue
            val seasonValue = seasonKey.toIntOrNull()
            // index is the episode's position inside its season array; entries that are not
            // objects, or that the normalizer rejects with null, are skipped.
            for (index in 0 until seasonArray.length()) {
                val episode = seasonArray.optJSONObject(index) ?: continue
                val normalized = XtreamNormalizer.normalizeSeriesEpisode(
                    entry = entry,
                    episodeJson = episode,
                    seasonHint = seasonValue,
                    index = index,
                    serverUrl = normalizedServerUrl,
                    username = username,
                    password = password
                ) ?: continue
                episodes += XtreamSeriesEpisode(
                    title = normalized.title,
                    streamUrl = normalized.streamUrl,
                    seasonNumber = normalized.seasonNumber,
                    episodeNumber = normalized.episodeNumber,
                    logoUrl = normalized.logoUrl,
                    seriesName = normalized.seriesName
                )
            }
        }

        // Missing season or episode numbers sort as Int.MAX_VALUE, so they come last: season 1
        // episode 3 sorts before season 1 with no episode number.
        episodes.sortedWith(
            compareBy<XtreamSeriesEpisode>({ it.seasonNumber ?: Int.MAX_VALUE })
                .thenBy { it.episodeNumber ?: Int.MAX_VALUE }
                .thenBy { it.title }
        )
    }

    private suspend fun validateCredentials() {
        val response = try {
            // With no action, the base URL is requested, and its response is expected to carry
            // user_info.
            getJsonObject()
        } catch (error: IOException) {
            throw mapXtreamException(error)
        }
        val userInfo = response.optJSONObject("user_info")
        // A missing user_info or missing auth gives 0, so anything other than auth == 1 counts as
        // a failed login, which isFatalXtreamError treats as fatal.
        val auth = userInfo?.optInt("auth", 0) ?: 0
        if (auth != 1) {
            throw IOException("Xtream login failed. Check username/password.")
        }
    }

    private suspend fun getLiveCategories(): List<XtreamCategory> = getJsonArray("get_live_categories").toCategoryList()
    private suspend fun getVodCategories(): List<XtreamCategory> = getJsonArray("get_vod_categories").toCategoryList()
    private suspend fun getSeriesCategories(): List<XtreamCategory> = getJsonArray("get_series_categories").toCategoryList()

    private suspend fun getLiveStreams(): List<JSONObject> = getJsonArray("get_live_streams").toObjectList()

    private suspend fun getVodStreams(): List<JSONObject> = getJsonArray("get_vod_streams").toObjectList()

    private suspend fun getSeries(): List<JSONObject> = getJsonArray("get_series").toObjectList()

    private suspend fun getJsonArray(action: String): JSONArray = withContext(Dispatchers.IO) {
        val body = execute(
            "${basePlayerApiUrl()}&action=$action"
        )
        // A top-level array is used as is; otherwise an object with the array under "data" or
        // under the action name is accepted.
        runCatching { JSONArray(body) }
            // Fall back to an object holding the array under "data" or the action name.
            .recoverCatching {
                val object_ = JSONObject(body)
                // An object with neither key yields an empty array, so the list counts as loaded
                // with zero items instead of failing.
                object_.optJSONArray("data")
                    ?: object_.optJSONArray(action)
                    ?: JSONArray()
            }
            .getOrElse {
                // This message is not fatal, so in loadCatalog it only marks that one list as
                // failed.
                throw IOException(
                    "Xtream server returned malformed data for $action."
                )
            }
    }

    /**
     * extraQuery must begin with "&" because it is appended directly after the action.
     */
    private suspend fun getJsonObject(action: String? = null, extraQuery: String = ""): JSONObject = withContext(Dispatchers.IO) {
        val url = if (action == null) {
            basePlayerApiUrl()
        } else {
            "${basePlayerApiUrl()}&action=$action$extraQuery"
        }
        val body = execute(url)
        runCatching { JSONObject(body) }
            .getOrElse {
                throw IOException(
                    "Xtream server returned malformed login data."
                )
            }
    }

    private fun basePlayerApiUrl(): String {
        // This message matches isFatalXtreamError, so a blank server URL aborts loadCatalog
        // instead of producing partial failures.
        if (normalizedServerUrl.isBlank()) {
            throw IOException("Xtream server not reachable.")
        }
        // Only the credentials are URL-encoded; the server URL is inserted as normalized.
        return "$normalizedServerUrl/player_api.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}"
    }

    private fun JSONArray.toCategoryList(): List<XtreamCategory> {
        val categories = mutableListOf<XtreamCategory>()
        for (index in 0 until length()) {
            val item = optJSONObject(index) ?: continue
            // optString gives an empty string for a missing id, so such entries are dropped;
            // {"category_id":"5"} with no name becomes XtreamCategory("5", "5").
            val id = item.optString("category_id")
            if (id.isBlank()) {
                continue
            }
            val name = item.optString("category_name").ifBlank { id }
            categories += XtreamCategory(id, name)
        }
        return categories
    }

    private fun JSONArray.toObjectList(): List<JSONObject> {
        val items = mutableListOf<JSONObject>()
        for (index in 0 until length()) {
            optJSONObject(index)?.let { items += it }
        }
        return items
    }

    private suspend fun safeCategoryMap(
        label: String,
        loader: suspend () -> List<XtreamCategory>
    ): CategoryMapResult {
        return try {
            // associateBy keeps the last category when two share an id.
            CategoryMapResult(
                categories = loader().associateBy { it.categoryId },
                hadFailure = false
            )
        } catch (error: Throwable) {
            // Throwable is caught so that any non-fatal error becomes an empty result, but fatal
            // messages and coroutine cancellation are rethrown so they still reach the caller.
            if (isFatalXtreamError(error) || error is CancellationException) {
                throw error
            }
            CategoryMapResult(
                categories = emptyMap(),
                hadFailure = true
            )
        }
    }

    private suspend fun safeObjectList(
        label: String,
        loader: suspend () -> List<JSONObject>
    ): ObjectListResult {
        return try {
            ObjectListResult(items = loader(), hadFailure = false)
        } catch (error: Throwable) {
            if (isFatalXtreamError(error) || error is CancellationException) {
                throw error
            }
            ObjectListResult(items = emptyList(), hadFailure = true)
        }
    }

    /**
     * The check is on message text, so it depends on the exact wording produced by execute,
     * mapXtreamException and basePlayerApiUrl. For example, any non-2xx status other than 401/403
     * produces "Xtream server offline or returned HTTP 500." and aborts the whole catalog load.
     */
    private fun isFatalXtreamError(error: Throwable): Boolean {
        val message = error.message.orEmpty()
        return message.contains("Xtream login failed", ignoreCase = true) ||
            message.contains("Xtream server not reachable", ignoreCase = true) ||
            message.contains("Xtream server offline", ignoreCase = true)
    }

    private fun mapXtreamException(error: IOException): IOException {
        val message = error.message.orEmpty()
        // Branch order matters: connection and timeout exceptions are checked by type before any
        // message test. Messages already produced by execute pass through unchanged, because they
        // fall into the CLEARTEXT, "returned HTTP", "empty response" or else branches, all of
        // which keep the message.
        return when {
            error is ConnectException || error is SocketTimeoutException ->
                IOException("Xtream server not reachable.", error)
            message.contains("401") || message.contains("403") || message.contains("invalid credentials", ignoreCase = true) ->
                IOException("Xtream login failed. Check username/password.", error)
            message.contains("CLEARTEXT", ignoreCase = true) -> IOException(message, error)
            message.contains("returned HTTP", ignoreCase = true) -> IOException(message, error)
            message.contains("offline", ignoreCase = true) ||
                message.contains("empty response", ignoreCase = true) ->
                IOException(message.ifBlank { "Xtream server not reachable." }, error)
            else -> IOException(
                message.ifBlank { "Unable to load Xtream content. Check server URL, username, and password." },
                error
            )
        }
    }

    private fun execute(url: String): String {
        return try {
            // The loader's own IllegalArgumentException or IOException is caught and mapped below,
            // just like a network failure.
            responseLoader?.let { loader ->
                return loader(url)
            }
            // Request.Builder.url throws IllegalArgumentException for an unparsable URL, which
            // becomes the generic non-fatal message below.
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // 401 and 403 are reported with the login-failed text, which stops loadCatalog
                    // instead of flagging a partial failure.
                    if (response.code == 401 || response.code == 403) {
                        throw IOException("Xtream login failed. Check username/password.")
                    }
                    throw IOException("Xtream server offline or returned HTTP ${response.code}.")
                }
                // The body is read inside use, so the response is closed after reading or when an
                // error is thrown.
                val body = response.body?.string().orEmpty()
                if (body.isBlank()) {
                    throw IOException("Xtream server returned an empty response.")
                }
                body
            }
        } catch (error: IllegalArgumentException) {
            throw IOException("Unable to load Xtream content. Check server URL, username, and password.", error)
        } catch (error: IOException) {
            throw mapXtreamException(error)
        }
    }

    private fun normalizeServerUrl(value: String): String {
        val trimmed = BackendApi.normalizeXtreamServerUrl(value)?.trim().orEmpty()
        if (trimmed.isBlank()) {
            return ""
        }
        // A value that OkHttp cannot parse as an http or https URL is returned without further
        // changes.
        val httpUrl = trimmed.toHttpUrlOrNull() ?: return trimmed.trimEnd()
        val pathWithoutApiPath = httpUrl.encodedPath
            .replace(Regex("""/player_api\.php/?$""", RegexOption.IGNORE_CASE), "")
            .trimEnd()
        return httpUrl.newBuilder()
            .encodedPath(pathWithoutApiPath.ifBlank { "/" })
            .query(null)
            .fragment(null)
            .build()
            .toString()
            .trimEnd('/')
    }

}
