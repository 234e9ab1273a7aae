/*
 * Builds series category cards in code and binds them to a list of entries, showing placeholder
 * skeleton rows while that list is empty and skeletons have been requested. New lists go through a
 * DiffUtil pass on one background thread, and the result is applied on the main thread. That
 * happens only if no later updateItems or showSkeletons call has moved the shared generation
 * counter in the meantime. Poster loads go through PosterArtLoader: issued at bind, cancelled on
 * detach and recycle, reissued on attach while the fallback still shows, and prefetched from the
 * first visible row. Focus restyles and rescales a card and reports its entry, and a click reports
 * it too.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A null cardHeightDp means a 214 dp poster. itemSpacingDp is the margin on every side of a card,
 * scaled through layoutDp with spacingDensity, so two neighbouring cards sit two margins apart.
 * textScale feeds every scaledText call, and focusScale is blended with 1.04 by
 * interpolateFocusScale to get the size of a focused card.
 */
internal class SeriesEntryAdapter(
    private val context: Context,
    initialItems: List<SeriesEntryItem>,
    private val cardHeightDp: Int? = null,
    private val itemSpacingDp: Int = 8,
    private val textScale: Float = 1f,
    private val focusScale: Float = 1.06f,
    private val spacingDensity: Float = 1f,
    private val onFocus: (SeriesEntryItem) -> Unit = {},
    private val onClick: (SeriesEntryItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The list is swapped whole and never mutated in place. @Volatile makes each new reference
    // visible to other threads at once.
    @Volatile
    private var items: List<SeriesEntryItem> = initialItems.toList()
    // Counts only while items is empty; 0 means no skeleton rows.
    private var skeletonCount: Int = 0
    // Each updateItems and showSkeletons call increments this. A posted diff applies only if the
    // value it captured still matches: if updates 5 and 6 are queued, the result of 5 arrives
    // after the counter reached 6 and is dropped.
    private val updateGeneration = AtomicInteger(0)
    // Diffs are computed off the main thread, one at a time; the thread ends after 30 s idle, so a
    // discarded adapter leaves none behind.
    private val diffExecutor = ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue())
    // Diff results are posted here because the list swap and RecyclerView notifications must run
    // on the main thread.
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        setHasStableIds(false)
    }

    // Every position reports the one type, so onCreateViewHolder refuses any other value.
    override fun getItemViewType(position: Int): Int = VIEW_TYPE_SERIES_ENTRY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown type gets a bare TextView holder, which onBindViewHolder then skips, leaving
        // an empty row instead of a crash.
        if (viewType != VIEW_TYPE_SERIES_ENTRY) {
            Log.w(TAG_ADAPTER_GUARD, "SeriesEntryAdapter rejected viewType=$viewType")
            return PlaceholderViewHolder(TextView(context))
        }
        val meta = TextView(context)
        val posterFallback = TextView(context)
        val posterView = ImageView(context)
        val title = TextView(context)
        val badge = TextView(context)
        val resolvedCardHeightDp = cardHeightDp ?: 214
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.TOP or Gravity.START
            isFocusable = true
            isFocusableInTouchMode = true
            // The card is at least 8 dp taller than its poster, e.g. 214 dp gives 222 dp.
            minimumHeight = context.dp(resolvedCardHeightDp + 8)
            setPadding(0, 0, 0, 0)
            // This accent is only a start; each bind replaces the background with the item's own
            // accent.
            background = createFocusableBackground(
                focused = false,
                radius = context.dpF(20),
                accentColor = Color.rgb(102, 78, 198)
            )
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val m = context.layoutDp(itemSpacingDp, spacingDensity)
                setMargins(m, m, m, m)
            }
            elevation = context.dpF(5)
        }
        val posterFrame = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dp(resolvedCardHeightDp)
            )
            background = createPosterBackground(ContentType.SERIES)
        }
        posterView.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            adjustViewBounds = false
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        posterFallback.apply {
            setTextColor(Color.WHITE)
            textSize = scaledText(18.0f, textScale)
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            text = "SERIES"
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The fallback is added after the image, so it draws above it in the frame.
        posterFrame.addView(posterView)
        posterFrame.addView(posterFallback)
        val overlay = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM or Gravity.START
            background = createPosterOverlayBackground()
            // With bottom gravity, the 72 dp top padding keeps the title and meta in the lower
            // part of the poster, over the overlay background.
            setPadding(
                context.layoutDp(14, spacingDensity),
                context.layoutDp(72, spacingDensity),
                context.layoutDp(14, spacingDensity),
                context.layoutDp(16, spacingDensity)
            )
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        title.apply {
            setTextColor(Color.WHITE)
            textSize = scaledText(16.0f, textScale)
            setTypeface(typeface, Typeface.BOLD)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        badge.apply {
            setTextColor(Color.WHITE)
            textSize = scaledText(12.0f, textScale)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            background = createBadgeBackground()
            setPadding(
                context.layoutDp(12, spacingDensity),
                context.layoutDp(6, spacingDensity),
                context.layoutDp(12, spacingDensity),
                context.layoutDp(6, spacingDensity)
            )
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            ).apply {
                topMargin = context.layoutDp(12, spacingDensity)
                marginEnd = context.layoutDp(12, spacingDensity)
            }
        }
        meta.apply {
            setTextColor(Color.rgb(195, 206, 222))
            textSize = scaledText(12.5f, textScale)
            setLineSpacing(0f, 1.1f)
            setPadding(0, context.layoutDp(8, spacingDensity), 0, 0)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        overlay.addView(title)
        overlay.addView(meta)
        posterFrame.addView(overlay)
        // The badge is added last so it draws above the overlay, pinned to the top-end corner.
        posterFrame.addView(badge)
        card.addView(posterFrame)
        // The holder keeps direct references, so binding never searches the view tree.
        return SeriesEntryViewHolder(card, badge, title, meta, posterView, posterFallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val startedAt = SystemClock.elapsedRealtime()
        // This catches the placeholder holders built for rejected view types.
        if (holder !is SeriesEntryViewHolder || holder.itemViewType != VIEW_TYPE_SERIES_ENTRY) {
            Log.w(TAG_ADAPTER_GUARD, "SeriesEntryAdapter skipped bind holder=${holder::class.java.simpleName} viewType=${holder.itemViewType} position=$position")
            return
        }
        // In skeleton mode every position binds the same placeholder, whatever its index.
        if (items.isEmpty() && skeletonCount > 0) {
            bindSkeleton(holder)
            Log.d(TAG_RECYCLER, "bindTime adapter=SeriesEntryAdapter mode=skeleton durationMs=${SystemClock.elapsedRealtime() - startedAt}")
            return
        }
        // A position past the list, as can happen between clearing skeletons and the diff landing,
        // leaves the view untouched.
        val item = items.getOrNull(position) ?: return
        val card = holder.itemView
        val badgeView = holder.badgeView
        val titleView = holder.titleView
        val meta = holder.metaView
        val posterView = holder.posterView
        val posterFallback = holder.posterFallback

        badgeView.apply {
            text = item.badge.ifBlank { "" }
            visibility = if (!text.isNullOrBlank()) View.VISIBLE else View.GONE
            // The skeleton gives the badge a block background, so the pill background is restored
            // on every bind.
            background = createBadgeBackground()
        }
        // The skeleton's bars come off the title and meta lines.
        titleView.background = null
        meta.background = null
        titleView.text = item.title.ifBlank { "Series" }
        // An "all" entry without a subtitle gets its own line; any other blank subtitle falls back
        // to "Open category".
        meta.text = when {
            item.isAllEntry && item.subtitle.isBlank() -> "Browse everything in one place"
            else -> item.subtitle.ifBlank { "Open category" }
        }
        PosterArtLoader.bind(posterView, posterFallback, item.posterUrl, item.title, ContentType.SERIES)

        val baseBackground = createFocusableBackground(
            focused = false,
            radius = context.dpF(20),
            accentColor = item.accentColor
        )
        // Resetting here drops a skeleton's fixed accent and any focus styling left from the
        // previous item.
        card.background = baseBackground

        // The listener captures this bind's item, so a rebind replaces it and focus never reports
        // a stale entry.
        card.setOnFocusChangeListener { view, hasFocus ->
            view.background = createFocusableBackground(
                focused = hasFocus,
                radius = context.dpF(20),
                accentColor = item.accentColor
            )
            val focusScaleTarget = interpolateFocusScale(1.04f, this.focusScale)
            // Losing focus always returns the card to scale 1.
            view.scaleX = if (hasFocus) focusScaleTarget else 1f
            view.scaleY = if (hasFocus) focusScaleTarget else 1f
            if (hasFocus) onFocus(item)
        }
        card.setOnClickListener { onClick(item) }
        Log.d(TAG_RECYCLER, "bindTime adapter=SeriesEntryAdapter mode=grid durationMs=${SystemClock.elapsedRealtime() - startedAt}")
    }

    // Recycling cancels the load, clears the image and resets the tag to an empty string, so a
    // reused holder does not show the previous poster.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SeriesEntryViewHolder) {
            PosterArtLoader.cancel(holder.posterView)
            holder.posterView.setImageDrawable(null)
            holder.posterView.tag = ""
        }
    }

    // A detached card's load is cancelled too, but its image is kept. Reattaching a card whose
    // poster had not landed reissues the load.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is SeriesEntryViewHolder) {
            PosterArtLoader.cancel(holder.posterView)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // An unbound holder reports NO_POSITION (-1), for which getOrNull returns null and nothing
        // is loaded.
        val item = items.getOrNull(holder.bindingAdapterPosition) ?: return
        // A visible fallback is taken to mean the poster never arrived, so only then is the load
        // issued again.
        if (holder is SeriesEntryViewHolder && holder.posterFallback.visibility == View.VISIBLE) {
            PosterArtLoader.bind(holder.posterView, holder.posterFallback, item.posterUrl, item.title, ContentType.SERIES)
        }
    }


    // Ids come from the title's hash, so two entries with the same title share an id, and distinct
    // titles can collide; that is why stable ids are off and RecyclerView does not rely on them. A
    // position out of range gets NO_ID. This matches areItemsTheSame, which also treats the title
    // as the identity.
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.title?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    // While skeletons show, the skeleton count stands in for the item count, e.g.
    // showSkeletons(12) on an empty list reports 12 rows.
    override fun getItemCount(): Int = if (items.isEmpty() && skeletonCount > 0) skeletonCount else items.size

    fun updateItems(newItems: List<SeriesEntryItem>) {
        // This clears skeleton mode at once, although items stays empty until the diff is posted.
        // If the list was empty, getItemCount reports zero in the meantime, and the skeleton rows
        // are removed from the list so the diff's inserts start from that empty list.
        val shownSkeletons = if (items.isEmpty()) skeletonCount else 0
        skeletonCount = 0
        if (shownSkeletons > 0) notifyItemRangeRemoved(0, shownSkeletons)
        // Both lists are copied so the diff thread reads snapshots that later calls cannot change.
        val nextItems = newItems.toList()
        val previousItems = items.toList()
        val generation = updateGeneration.incrementAndGet()
        val startedAt = SystemClock.elapsedRealtime()
        // The single worker runs diffs in submission order; a superseded diff is still computed,
        // but its result is thrown away on arrival.
        diffExecutor.execute {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = previousItems.size
                override fun getNewListSize(): Int = nextItems.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Entries count as the same row when their titles match, the same identity
                    // getItemId uses.
                    return previousItems[oldItemPosition].title == nextItems[newItemPosition].title
                }
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Content equality is the item's own equals, so any changed field rebinds the
                    // row.
                    return previousItems[oldItemPosition] == nextItems[newItemPosition]
                }
            })
            mainHandler.post {
                if (generation != updateGeneration.get()) {
                    Log.d(TAG_ADAPTER_GUARD, "SeriesEntryAdapter dropped stale update generation=$generation")
                    return@post
                }
                // The list is swapped before dispatch so the rebinds triggered by the
                // notifications read the new entries.
                items = nextItems
                diffResult.dispatchUpdatesTo(this)
                val durationMs = SystemClock.elapsedRealtime() - startedAt
                Log.d(TAG_ADAPTER_TIMING, "SeriesEntryAdapter update size=${nextItems.size} durationMs=$durationMs")
                Log.d(TAG_RECYCLER, "adapterUpdate adapter=SeriesEntryAdapter size=${nextItems.size} durationMs=$durationMs")
            }
        }
    }

    fun showSkeletons(count: Int) {
        // A diff still queued was computed against the list replaced here, so it is dropped.
        updateGeneration.incrementAndGet()
        items = emptyList()
        // A negative count becomes 0, which turns skeleton mode off.
        skeletonCount = count.coerceAtLeast(0)
        // Rows and mode both change here, so the whole list is refreshed rather than diffed.
        notifyDataSetChanged()
    }

    fun prefetchVisible(recyclerView: RecyclerView, limit: Int) {
        // Only a GridLayoutManager is handled; with any other manager, or before anything is
        // visible, nothing is prefetched.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        // Takes up to limit entries from the first visible one, e.g. first 10 with limit 6 covers
        // positions 10 to 15, keeping only http or https URLs in any letter case. While skeletons
        // show, items is empty and nothing is requested.
        val prefetch = items.drop(first).take(limit).mapNotNull { item ->
            item.posterUrl
                ?.takeIf { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
                ?.let { PosterPrefetchRequest(it, item.title, ContentType.SERIES) }
        }
        if (prefetch.isNotEmpty()) PosterArtLoader.prefetch(context, prefetch)
    }

    private fun bindSkeleton(holder: SeriesEntryViewHolder) {
        holder.posterView.setImageDrawable(null)
        holder.posterFallback.visibility = View.VISIBLE
        // The poster is left blank and shows only the skeleton block.
        holder.posterFallback.text = ""
        holder.posterFallback.background = createSkeletonBlockBackground(14f)
        // A single space keeps each line at text height, so the skeleton bars have a size.
        holder.titleView.text = " "
        holder.metaView.text = " "
        holder.badgeView.text = " "
        holder.titleView.background = createSkeletonLineBackground()
        holder.metaView.background = createSkeletonLineBackground()
        holder.badgeView.background = createSkeletonBlockBackground(999f)
        holder.badgeView.visibility = View.VISIBLE
        // Both listeners are removed so placeholder rows never report focus or clicks.
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnFocusChangeListener(null)
        holder.itemView.background = createFocusableBackground(false, context.dpF(20), Color.rgb(151, 92, 248))
    }

    private class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Holds the views onCreateViewHolder builds, so binding and recycling reach them directly.
    internal class SeriesEntryViewHolder(
        itemView: View,
        val badgeView: TextView,
        val titleView: TextView,
        val metaView: TextView,
        val posterView: ImageView,
        val posterFallback: TextView
    ) : RecyclerView.ViewHolder(itemView)

    private companion object {
        /**
         * This is the only view type this adapter creates or binds.
         */
        const val VIEW_TYPE_SERIES_ENTRY = 2101
        const val TAG_ADAPTER_TIMING = "StreamlineiptvAdapterTiming"
        const val TAG_ADAPTER_GUARD = "StreamlineiptvAdapterGuard"
        const val TAG_RECYCLER = "StreamlineiptvRecycler"
    }
}
