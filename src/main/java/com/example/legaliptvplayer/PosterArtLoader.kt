/*
 * Loads poster images into ImageViews through three cache levels: an in-memory LRU of decoded
 * bitmaps, a disk directory of raw downloaded bytes named by the URL's SHA-1, and a network fetch
 * run on a pool of three threads. bind shows a text placeholder first, then paints the image from
 * memory right away or hands the URL to loadIntoCache. Concurrent requests for one URL share a
 * single in-flight entry, and every view waiting on it is painted on the main thread when the load
 * finishes. Each view's tag holds the URL it currently wants, so a late result for a view that has
 * since been rebound is dropped.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.LruCache
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.security.MessageDigest
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object PosterArtLoader {
    private const val TAG_POSTER = "StreamlineiptvPoster"
    private const val MAX_FAILED_URLS = 160

    /**
     * Counters are cumulative for the process; clearMemory resets the cache and failed set but
     * none of the hit, miss, disk or network counts.
     */
    data class Stats(
        val cacheEntries: Int,
        val failedUrlCount: Int,
        val cacheBytes: Int,
        val cacheHits: Int,
        val cacheMisses: Int,
        val diskHits: Int,
        val networkLoads: Int,
    )

    /**
     * A waiting view paired with the placeholder text that is hidden once the image is applied.
     */
    private data class PosterTarget(
        val view: ImageView,
        val fallback: TextView
    )

    /**
     * The list is read and changed only while holding the inFlightRequests monitor.
     */
    private data class InFlightPosterRequest(
        val targets: MutableList<PosterTarget>
    )

    /**
     * The budget is in bytes through sizeOf. For example, a 360x540 RGB_565 bitmap takes 388,800
     * bytes, so about 48 of that size fit in 18 MiB.
     */
    private val cache = object : LruCache<String, Bitmap>(18 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        /**
         * Only bitmaps pushed out by size pressure go to the reuse pool; explicit removes and
         * replacements do not, so a bitmap a caller still holds from put is not recycled through
         * that path, and neither is one that a view still shows. The pool is capped at 8.
         */
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap?, newValue: Bitmap?) {
            if (!evicted || oldValue == null || !oldValue.isMutable || oldValue.isRecycled || shownBitmaps.containsValue(oldValue)) return
            synchronized(reusableBitmaps) {
                if (reusableBitmaps.size < 8) {
                    reusableBitmaps += oldValue
                }
            }
        }
    }
    /**
     * Shared by bind and prefetch, so at most three disk or network loads run at once and the rest
     * queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(3)
    private val mainHandler = Handler(Looper.getMainLooper())
    // Weak keys, so a finished or abandoned request does not keep its view (and activity) alive.
    private val targetByView = Collections.synchronizedMap(WeakHashMap<ImageView, String>())
    // The bitmap each view was last given, so an evicted bitmap still on screen is never reused.
    private val shownBitmaps = Collections.synchronizedMap(WeakHashMap<ImageView, Bitmap>())
    /**
     * One entry per URL being loaded; adding a target and removing the entry both lock this map,
     * so a target either joins before removal or finds no entry.
     */
    private val inFlightRequests = Collections.synchronizedMap(mutableMapOf<String, InFlightPosterRequest>())
    /**
     * Evicted bitmaps kept for inBitmap reuse; decodeWithOptions takes them from the end.
     */
    private val reusableBitmaps = Collections.synchronizedList(mutableListOf<Bitmap>())
    private val cacheHits = AtomicInteger(0)
    private val cacheMisses = AtomicInteger(0)
    private val diskHits = AtomicInteger(0)
    private val networkLoads = AtomicInteger(0)
    // Keeps at most MAX_FAILED_URLS entries, dropping the oldest first.
    private val failedUrls = object : LinkedHashSet<String>() {
        // Insertion order makes the first element the oldest; adding a URL already present does
        // not move it to the end.
        override fun add(element: String): Boolean {
            val added = super.add(element)
            while (size > MAX_FAILED_URLS) {
                val iterator = iterator()
                if (!iterator.hasNext()) break
                iterator.next()
                iterator.remove()
            }
            return added
        }
    }

    /**
     * Volatile so worker threads see the directory set from the calling thread.
     */
    @Volatile
    private var cacheDirectory: File? = null

    fun stats(): Stats {
        // failedUrls is a plain set, so it is read under its own lock; the other values are read
        // without a shared lock and may be slightly out of step.
        synchronized(failedUrls) {
            return Stats(
                cacheEntries = cache.snapshot().size,
                failedUrlCount = failedUrls.size,
                cacheBytes = cache.size(),
                cacheHits = cacheHits.get(),
                cacheMisses = cacheMisses.get(),
                diskHits = diskHits.get(),
                networkLoads = networkLoads.get()
            )
        }
    }

    fun clearMemory(reason: String) {
        // evictAll reports each entry as evicted, so bitmaps not on screen enter the pool and are
        // then dropped by the next line. The disk cache is kept, and clearing failedUrls lets
        // failed URLs be tried again.
        cache.evictAll()
        synchronized(reusableBitmaps) { reusableBitmaps.clear() }
        synchronized(failedUrls) { failedUrls.clear() }
        Log.d(TAG_POSTER, "clearMemory reason=$reason")
    }

    fun cancel(view: ImageView) {
        // Only detaches the view; a download already running still finishes and fills the caches
        // for other callers.
        val existingUrl = targetByView.remove(view) ?: return
        synchronized(inFlightRequests) {
            inFlightRequests[existingUrl]?.targets?.removeAll { it.view === view }
        }
    }

    fun prefetch(context: Context, requests: List<PosterPrefetchRequest>) {
        ensureInitialized(context)
        val uniqueRequests = LinkedHashSet<String>()
        // Drops repeated URLs and keeps the first of each in order.
        val deduped = requests.filter { uniqueRequests.add(it.url) }
        // With no target these loads only warm the memory and disk caches.
        deduped.forEach { request ->
            loadIntoCache(
                context = context,
                cleanedUrl = request.url,
                contentType = request.contentType,
                title = request.title,
                target = null
            )
        }
    }

    fun bind(
        view: ImageView,
        fallback: TextView,
        url: String?,
        title: String,
        contentType: ContentType
    ) {
        // cancel runs first so a recycled view is not painted by a request started for its
        // previous URL.
        ensureInitialized(view.context)
        cancel(view)
        // Only http and https URLs are loaded; anything else leaves just the placeholder.
        val cleanedUrl = url?.takeIf { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
        // For LIVE the monogram is the first character of the trimmed title, in upper case; a
        // title of "  news" gives "N", and a blank title gives "TV".
        val monogram = when (contentType) {
            ContentType.MOVIE -> "MOVIE"
            ContentType.SERIES -> "SERIES"
            ContentType.LIVE -> title.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "TV"
        }
        fallback.text = monogram
        fallback.visibility = View.VISIBLE
        fallback.background = createPlaceholderBackground(contentType)
        if (view.drawable == null) {
            view.setImageDrawable(null)
        }
        // applyBitmapToView compares against this tag, so any pending result for an earlier URL no
        // longer matches and is ignored.
        view.tag = cleanedUrl ?: ""
        if (cleanedUrl.isNullOrBlank()) {
            return
        }

        // A URL that failed is not retried until clearMemory runs or the size cap pushes it out.
        val hasFailed = synchronized(failedUrls) { failedUrls.contains(cleanedUrl) }
        if (hasFailed) {
            return
        }

        // A memory hit is painted at once with no fade.
        val cached = cache.get(cleanedUrl)
        if (cached != null) {
            cacheHits.incrementAndGet()
            applyBitmapToView(view, fallback, cleanedUrl, cached, animate = false)
            Log.d(TAG_POSTER, "cacheHit source=memory url=$cleanedUrl")
            return
        }
        cacheMisses.incrementAndGet()
        Log.d(TAG_POSTER, "cacheMiss url=$cleanedUrl")

        loadIntoCache(
            context = view.context,
            cleanedUrl = cleanedUrl,
            contentType = contentType,
            title = title,
            target = PosterTarget(view = view, fallback = fallback)
        )
    }

    private fun ensureInitialized(context: Context) {
        if (cacheDirectory != null) return
        // The directory lives in the application's cache dir, so the system may delete it under
        // storage pressure.
        cacheDirectory = File(context.applicationContext.cacheDir, "poster-cache").apply { mkdirs() }
    }

    private fun loadIntoCache(
        context: Context,
        cleanedUrl: String,
        contentType: ContentType,
        title: String,
        target: PosterTarget?
    ) {
        // This check matters for prefetch, which reaches here without checking the cache first.
        val cached = cache.get(cleanedUrl)
        if (cached != null) {
            cacheHits.incrementAndGet()
            target?.let { applyBitmapToView(it.view, it.fallback, cleanedUrl, cached, animate = false) }
            Log.d(TAG_POSTER, "cacheHit source=memory url=$cleanedUrl")
            return
        }

        // Recorded before joining any request so cancel can find the view and detach it.
        target?.let { targetByView[it.view] = cleanedUrl }

        // If the URL is already loading, the new target joins that request and no second job
        // starts.
        val existing = synchronized(inFlightRequests) {
            val req = inFlightRequests[cleanedUrl]
            if (req != null && target != null) {
                req.targets += target
            }
            req
        }
        if (existing != null) {
            return
        }

        val request = InFlightPosterRequest(targets = mutableListOf<PosterTarget>().apply { if (target != null) add(target) })
        synchronized(inFlightRequests) { inFlightRequests[cleanedUrl] = request }

        executor.execute {
            val decodeStarted = SystemClock.elapsedRealtime()
            val diskFile = diskCacheFile(cleanedUrl)
            // The disk file holds the raw downloaded bytes, so a disk hit is decoded again at the
            // current target size.
            var bitmap = if (diskFile != null && diskFile.exists()) decodeBitmapFromFile(diskFile, contentType) else null
            if (bitmap != null) {
                cache.put(cleanedUrl, bitmap)
                diskHits.incrementAndGet()
                Log.d(TAG_POSTER, "diskHit url=$cleanedUrl")
            }

            if (bitmap == null) {
                // Any exception, including a 3.5 second connect or read timeout, gives null and is
                // handled as a failure.
                val bytes = runCatching {
                    val connection = URL(cleanedUrl).openConnection()
                    connection.connectTimeout = 3500
                    connection.readTimeout = 3500
                    connection.getInputStream().use { it.readBytes() }
                }.getOrNull()
                if (bytes == null) {
                    bitmap = null
                } else {
                    networkLoads.incrementAndGet()
                    Log.d(TAG_POSTER, "networkLoad url=$cleanedUrl")
                    writeDiskCache(diskFile, bytes)
                    bitmap = decodeBitmapFromBytes(bytes, contentType)
                }
            }
            // On failure the in-flight entry is dropped and its waiting views keep their
            // placeholder.
            if (bitmap == null) {
                synchronized(failedUrls) { failedUrls += cleanedUrl }
                synchronized(inFlightRequests) { inFlightRequests.remove(cleanedUrl) }
                Log.d(TAG_POSTER, "loadFailed url=$cleanedUrl")
                return@execute
            }

            cache.put(cleanedUrl, bitmap)
            val decodeDurationMs = SystemClock.elapsedRealtime() - decodeStarted
            Log.d(TAG_POSTER, "decodeTime url=$cleanedUrl durationMs=$decodeDurationMs")
            // Targets are copied and the entry removed in one step; a target arriving later finds
            // the bitmap in the memory cache.
            val targets = synchronized(inFlightRequests) { inFlightRequests.remove(cleanedUrl)?.targets?.toList().orEmpty() }
            val readyBitmap = bitmap
            // Views are touched only on the main thread.
            mainHandler.post {
                targets.forEach { posterTarget ->
                    applyBitmapToView(posterTarget.view, posterTarget.fallback, cleanedUrl, readyBitmap, animate = true)
                }
            }
        }
    }

    private fun applyBitmapToView(
        view: ImageView,
        fallback: TextView,
        url: String,
        bitmap: Bitmap,
        animate: Boolean
    ) {
        // Skips the view when it has been rebound to another URL since the request began.
        if (view.tag != url) return
        view.alpha = if (animate) 0f else 1f
        view.setImageBitmap(bitmap)
        // Recording the shown bitmap keeps entryRemoved from putting it in the reuse pool while
        // this view still displays it.
        shownBitmaps[view] = bitmap
        fallback.visibility = View.GONE
        fallback.background = null
        if (animate) {
            view.animate().alpha(1f).setDuration(180L).start()
        }
    }

    /**
     * The name is the 40 hex-digit SHA-1 of the URL plus ".img"; the result is null until
     * ensureInitialized has run.
     */
    private fun diskCacheFile(url: String): File? = cacheDirectory?.let { directory ->
        File(directory, "${sha1(url)}.img")
    }

    private fun writeDiskCache(file: File?, bytes: ByteArray) {
        file ?: return
        // Write failures are ignored; the image is then fetched from the network again on a later
        // miss.
        runCatching {
            FileOutputStream(file).use { it.write(bytes) }
        }
    }

    private fun decodeBitmapFromFile(file: File, contentType: ContentType): Bitmap? {
        val targetSize = targetSizeFor(contentType)
        // The first pass reads only the dimensions, which computeSampleSize uses to choose the
        // sampling factor.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        return decodeWithOptions(targetSize.first, targetSize.second, bounds) { options ->
            BitmapFactory.decodeFile(file.absolutePath, options)
        }
    }

    private fun decodeBitmapFromBytes(bytes: ByteArray, contentType: ContentType): Bitmap? {
        val targetSize = targetSizeFor(contentType)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        return decodeWithOptions(targetSize.first, targetSize.second, bounds) { options ->
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        }
    }

    private fun decodeWithOptions(
        targetWidth: Int,
        targetHeight: Int,
        bounds: BitmapFactory.Options,
        decode: (BitmapFactory.Options) -> Bitmap?
    ): Bitmap? {
        val sampleSize = computeSampleSize(bounds, targetWidth, targetHeight)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.RGB_565
            inMutable = true
            // The pooled bitmap leaves the pool whether or not the decode succeeds with it.
            reusableBitmap()?.let { inBitmap = it }
        }
        // Retry without inBitmap when reusing a pooled bitmap fails.
        return runCatching { decode(options) }
            .getOrElse {
                // If this second decode also throws, the exception reaches the worker task.
                decode(
                    BitmapFactory.Options().apply {
                        inSampleSize = sampleSize
                        inPreferredConfig = Bitmap.Config.RGB_565
                        inMutable = true
                    }
                )
            }
    }

    private fun reusableBitmap(): Bitmap? {
        synchronized(reusableBitmaps) {
            if (reusableBitmaps.isEmpty()) return null
            return reusableBitmaps.removeAt(reusableBitmaps.lastIndex)
        }
    }

    private fun targetSizeFor(contentType: ContentType): Pair<Int, Int> = when (contentType) {
        // Posters are sized for 360x540 and live channel tiles for 144x92; decoded images may be
        // up to about twice these sizes.
        ContentType.MOVIE, ContentType.SERIES -> 360 to 540
        ContentType.LIVE -> 144 to 92
    }

    private fun sha1(input: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(input.toByteArray())
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * Doubles the factor until both halved dimensions are within twice the target. For a 1280x720
     * LIVE image against 288x184 it goes 2 (640), 4 (320), then 8 (160x90), returning 8; a
     * 1000x1500 poster stops at 2, giving 500x750.
     */
    private fun computeSampleSize(
        options: BitmapFactory.Options,
        targetWidth: Int,
        targetHeight: Int
    ): Int {
        // A failed bounds pass leaves the size at zero or below, which is raised to 1, so the loop
        // stops and 1 is returned.
        val width = options.outWidth.coerceAtLeast(1)
        val height = options.outHeight.coerceAtLeast(1)
        var inSampleSize = 1
        while (width / inSampleSize > targetWidth * 2 || height / inSampleSize > targetHeight * 2) {
            inSampleSize *= 2
        }
        return inSampleSize.coerceAtLeast(1)
    }
}
