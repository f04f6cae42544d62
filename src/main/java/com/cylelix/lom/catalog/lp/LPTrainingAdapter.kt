/*
 * Lists sequences as one-line rows showing each title; setData replaces the whole list.
 */
package com.cylelix.lom.catalog.lp

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylelix.lom.data.model.impl.Sequence

class LPTrainingAdapter : RecyclerView.Adapter<LPTrainingAdapter.ViewHolder>() {
    private var sequences = listOf<Sequence>()

    fun setData(sequences: List<Sequence>) {
        this.sequences = sequences
        // Refreshes every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = sequences.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = sequences[position].title
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
