/*
 * Builds the rows of a category rail in code and keeps them in step with a list of
 * CategoryRailItem values. onCreateViewHolder assembles a horizontal row that holds a two-line
 * text column and a badge. onBindViewHolder fills that row from the item at its position and
 * installs focus and click listeners, which pass that item to the onFocus and onClick callbacks.
 * The adapter owns a private snapshot list that only updateItems replaces, after diffing the old
 * and new snapshots. Stable ids and the diff both treat the title as a row's identity.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of a split browser's category rail: a bold title, the count line, and an optional badge.
 */
internal class CategoryRailAdapter(
    private val context: Context,
    initialItems: List<CategoryRailItem>,
    private val rowHeightDp: Int? = null,
    private val textScale: Float = 1f,
    private val focusScale: Float = 1.06f,
    private val spacingDensity: Float = 1f,
    private val onFocus: (CategoryRailItem) -> Unit = {},
    private val onClick: (CategoryRailItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The list is copied with toList, so later changes to the caller's list cannot alter what the
    // adapter shows; only updateItems replaces it.
    private var items: List<CategoryRailItem> = initialItems.toList()

    init {
        // Stable ids are switched on here, before any RecyclerView attaches, and getItemId
        // supplies them.
        setHasStableIds(true)
    }

    // A null rowHeightDp means 64dp, the default category row height.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is focusable in touch mode as well, so the focus listener set in
        // onBindViewHolder also runs when the device is not driven by keys.
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isFocusable = true
            isFocusableInTouchMode = true
            minimumHeight = context.dp(rowHeightDp ?: 64)
            setPadding(
                context.layoutDp(14, spacingDensity),
                context.layoutDp(8, spacingDensity),
                context.layoutDp(12, spacingDensity),
                context.layoutDp(8, spacingDensity)
            )
            // This is only a placeholder with the default accent, since onBindViewHolder sets the
            // item's own accent background.
            background = createRailItemBackground(false, Color.rgb(66, 94, 176))
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val m = context.layoutDp(4, spacingDensity)
                setMargins(m, m, m, m)
            }
        }
        val textColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A width of 0 with weight 1 lets the column take all the width the badge leaves, so a
            // long title ellipsizes instead of pushing the badge out of the row.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        val title = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = scaledText(15.0f, textScale)
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val subtitle = TextView(context).apply {
            setTextColor(Color.rgb(170, 186, 206))
            textSize = scaledText(12.0f, textScale)
            setPadding(0, context.layoutDp(2, spacingDensity), 0, 0)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val badge = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = scaledText(11.0f, textScale)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            background = createRailBadgeBackground()
            setPadding(
                context.layoutDp(10, spacingDensity),
                context.layoutDp(4, spacingDensity),
                context.layoutDp(10, spacingDensity),
                context.layoutDp(4, spacingDensity)
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = context.layoutDp(8, spacingDensity) }
        }
        textColumn.addView(title)
        textColumn.addView(subtitle)
        row.addView(textColumn)
        row.addView(badge)
        // The holder keeps direct references to the three text views, so binding never has to
        // search the view tree.
        return CategoryRailViewHolder(row, title, subtitle, badge)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is logged and left unbound.
        if (holder !is CategoryRailViewHolder) {
            Log.w(TAG_ADAPTER_GUARD, "CategoryRailAdapter skipped bind holder=${holder::class.java.simpleName} position=$position")
            return
        }
        // An out-of-range position while an update is in flight leaves the holder as it was.
        val item = items.getOrNull(position) ?: return
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
        // When the subtitle is GONE, the title alone is centred vertically in the row.
        holder.subtitleView.visibility = if (item.subtitle.isNotBlank()) View.VISIBLE else View.GONE
        // A blank badge hides the pill.
        holder.badgeView.text = item.badge
        holder.badgeView.visibility = if (item.badge.isNotBlank()) View.VISIBLE else View.GONE
        holder.itemView.background = createRailItemBackground(false, item.accentColor)
        // Set on every bind, so a recycled row always reports the item currently bound to it.
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            view.background = createRailItemBackground(hasFocus, item.accentColor)
            // Reset to 1f on focus loss so recycled rows don't stay enlarged.
            val focusScaleTarget = interpolateFocusScale(1.02f, focusScale)
            view.scaleX = if (hasFocus) focusScaleTarget else 1f
            view.scaleY = if (hasFocus) focusScaleTarget else 1f
            // onFocus is called only when focus is gained, never when it is lost.
            if (hasFocus) onFocus(item)
        }
        // The click listener is replaced on each bind, so it always reports the item the row
        // currently shows.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    // Ids come from the title's hash, matching areItemsTheSame, which treats the title as the
    // identity.
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.title?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override fun getItemCount(): Int = items.size

    // The title acts as the key. For example, old titles [A, B, C] and new titles [A, C, D] give
    // one removal (B) and one insertion (D); A and C are rebound only if their other fields
    // differ.
    fun updateItems(newItems: List<CategoryRailItem>) {
        // A rail holds a few hundred rows at most, so the diff and the swap happen here, on the
        // caller's main thread.
        val nextItems = newItems.toList()
        val previousItems = items
        val startedAt = SystemClock.elapsedRealtime()
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = previousItems.size
            override fun getNewListSize(): Int = nextItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return previousItems[oldItemPosition].title == nextItems[newItemPosition].title
            }
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Data class equality compares the title, subtitle, badge and accent colour, so a
                // change in any of them triggers a rebind.
                return previousItems[oldItemPosition] == nextItems[newItemPosition]
            }
        })
        // Items are swapped before dispatchUpdatesTo, whose notifications bind at the new positions.
        items = nextItems
        diffResult.dispatchUpdatesTo(this)
        // The logged duration covers the diff, the swap and the dispatch, measured with
        // elapsedRealtime.
        Log.d(TAG_ADAPTER_TIMING, "CategoryRailAdapter update size=${nextItems.size} durationMs=${SystemClock.elapsedRealtime() - startedAt}")
    }

    internal class CategoryRailViewHolder(
        itemView: View,
        val titleView: TextView,
        val subtitleView: TextView,
        val badgeView: TextView
    ) : RecyclerView.ViewHolder(itemView)

    // Log tags: one for update timing and one for skipped binds.
    private companion object {
        const val TAG_ADAPTER_TIMING = "RailAdapterTiming"
        const val TAG_ADAPTER_GUARD = "RailAdapterGuard"
    }
}
