/*
 * Holds a private copy of return-to-work records and binds each one to an RtwViewHolder inflated
 * from item_rtw_global. The listener is handed to every holder when it is created, and bind
 * receives the record and its position.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.ItemClickListener
import app.rtw.ui.RtwViewHolder
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.RTWGlobalVo

/** Return-to-work rows of the dashboard; a tap goes to listener with the row's RTWGlobalVo. */
class RtwAdapter(private val listener: ItemClickListener<Any>) : RecyclerView.Adapter<RtwViewHolder>() {

    private val items = ArrayList<RTWGlobalVo>()

    /** Replaces the rows; null clears them. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<RTWGlobalVo>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RtwViewHolder =
        RtwViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rtw_global, parent, false), listener)

    override fun onBindViewHolder(holder: RtwViewHolder, position: Int) {
        // The position passed here is the one at bind time. setItems redraws every row, so it
        // stays current after each replacement.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
