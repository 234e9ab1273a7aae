/*
 * Shows a fixed list of HomeCardItem entries as focusable cards in a RecyclerView, building each
 * card's views in code rather than from a layout. onCreateViewHolder builds a vertical card with
 * an eyebrow label, an icon, a title and a subtitle, and the holder keeps those child views.
 * onBindViewHolder fills them from the item, sets the accent background, and attaches focus and
 * click listeners. Clicks are passed to the onClick callback.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class HomeCardAdapter(
    private val context: Context,
    private val items: List<HomeCardItem>,
    private val onClick: (HomeCardItem) -> Unit
) : RecyclerView.Adapter<HomeCardAdapter.HomeCardViewHolder>() {

    init {
        // Stable ids have to be turned on before the adapter is attached to a RecyclerView; the
        // ids come from getItemId.
        setHasStableIds(true)
    }

    /**
     * The id is the title's hash, so items with equal titles get equal ids. A position outside the
     * list returns NO_ID.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.title?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCardViewHolder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isFocusable = true
            isFocusableInTouchMode = true
            gravity = Gravity.TOP or Gravity.START
            minimumHeight = context.dp(164)
            setPadding(context.dp(22), context.dp(20), context.dp(22), context.dp(20))
            // This background is only a placeholder; onBindViewHolder replaces it with one using
            // the item's accent color.
            background = createFocusableBackground(
                focused = false,
                radius = context.dpF(28),
                accentColor = Color.rgb(106, 78, 212)
            )
            // The margins give the space between neighbouring cards.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(context.dp(8), context.dp(8), context.dp(8), context.dp(8))
            }
            elevation = context.dpF(6)
        }

        val eyebrow = TextView(context).apply {
            setTextColor(Color.argb(220, 225, 232, 244))
            textSize = 11f
            setTypeface(typeface, Typeface.BOLD)
            letterSpacing = 0.08f
        }
        val icon = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(context.dp(34), context.dp(34)).apply {
                topMargin = context.dp(8)
                bottomMargin = context.dp(14)
            }
            imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
        val title = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 22f
            setTypeface(typeface, Typeface.BOLD)
            maxLines = 2
        }
        val subtitle = TextView(context).apply {
            setTextColor(Color.rgb(210, 220, 234))
            textSize = 14f
            setLineSpacing(0f, 1.12f)
            setPadding(0, context.dp(10), 0, 0)
            maxLines = 3
        }

        // The order of these calls sets the vertical order of the card: eyebrow, then icon, then
        // title, then subtitle.
        root.addView(eyebrow)
        root.addView(icon)
        root.addView(title)
        root.addView(subtitle)
        return HomeCardViewHolder(root, eyebrow, icon, title, subtitle)
    }

    override fun onBindViewHolder(holder: HomeCardViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        // Locale.ROOT keeps the uppercasing independent of the device language, so the label does
        // not change with the user's locale.
        holder.eyebrowView.text = item.action.uppercase(Locale.ROOT)
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes))
        // Blank text gets a fallback, so a title of "  " shows "Item" and a blank subtitle shows
        // "Open".
        holder.titleView.text = item.title.ifBlank { "Item" }
        holder.subtitleView.text = item.subtitle.ifBlank { "Open" }
        // Recycled views may still carry a previous item's accent or focused look, so the
        // unfocused background is rebuilt on every bind.
        holder.itemView.background = createFocusableBackground(
            focused = false,
            radius = context.dpF(28),
            accentColor = item.accentColor
        )

        // The listener is replaced on every bind and captures this item's accent. A focused card
        // gets the focused background, grows to 1.045 times its size and is fully opaque; an
        // unfocused card returns to scale 1 and alpha 0.98.
        holder.itemView.setOnFocusChangeListener { view, focused ->
            view.background = createFocusableBackground(
                focused = focused,
                radius = context.dpF(28),
                accentColor = item.accentColor
            )
            view.scaleX = if (focused) 1.045f else 1f
            view.scaleY = if (focused) 1.045f else 1f
            view.alpha = if (focused) 1f else 0.98f
        }
        // The click hands the bound item, not its position, to the callback.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Holds the child views created in onCreateViewHolder so that binding can set them directly.
     */
    class HomeCardViewHolder(
        itemView: View,
        val eyebrowView: TextView,
        val iconView: ImageView,
        val titleView: TextView,
        val subtitleView: TextView
    ) : RecyclerView.ViewHolder(itemView)
}
