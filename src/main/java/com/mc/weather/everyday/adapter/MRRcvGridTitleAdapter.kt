/*
 * Shows a list of GridItems in a grid, with view type 1 for titles and 0 for cells. When attached
 * to a GridLayoutManager, a span lookup makes each title fill its whole row. Tapping a cell passes
 * its text to the registered click listener, while title rows ignore taps.
 */
package com.mc.weather.everyday.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mc.weather.everyday.R
import com.mc.weather.everyday.bean.GridItem

/** Grid of sections: a title item spans the whole row, the other cells report their text when tapped. */
class MRRcvGridTitleAdapter(private val context: Context, private val list: List<GridItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickLisenter {
        fun click(content: String)
    }

    private var onClickLisenter: OnClickLisenter? = null

    fun setOnClickLisenter(listener: OnClickLisenter) {
        onClickLisenter = listener
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = if (list[position].isTitle) 1 else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // With any other layout manager no lookup is installed, and titles take one cell like the
        // rest.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With a span count of 4, a title takes all 4 spans and every cell takes 1.
            override fun getSpanSize(position: Int) = if (list[position].isTitle) manager.spanCount else 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_grid_title else R.layout.item_grid_cell
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Both layouts must contain a tv_grid_text view.
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_grid_text)
        textView.text = item.text
        if (item.isTitle) {
            // Only titles get an icon, placed at the start of the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(item.drawableId, 0, 0, 0)
            holder.itemView.setOnClickListener(null)
        } else {
            // The listener is read at tap time, so one set after binding still receives the text.
            holder.itemView.setOnClickListener { onClickLisenter?.click(item.text) }
        }
    }
}
