/*
 * Writes the spinner's chosen search position into a shared LayoutConfig draft held in a Ref, so
 * whoever holds that Ref sees the edit.
 */
package com.example.legaliptvplayer

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

internal class LayoutSearchPositionListener(
    private val draft: Ref.ObjectRef<LayoutConfig>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position indexes SearchPosition.values() directly, so the spinner entries
        // must follow enum order; the copied config is then sanitized.
        draft.element = draft.element.copy(live = draft.element.live.copy(searchPosition = SearchPosition.values()[position])).sanitized()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
