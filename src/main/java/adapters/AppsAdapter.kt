/*
 * Keeps a private copy of AppItem tiles and binds each one to an AppItemViewHolder built on the
 * BackgroundImageTextLinearBinding layout. setItems replaces the copy and redraws all tiles.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapters.AppItemViewHolder
import app.ui.binding.BackgroundImageTextLinearBinding
import com.fenrimex.android.ui.dashboard.v3.models.AppItem

/** Tiles of the dashboard's apps section; a tap hands the tile's AppItem to callback. */
class AppsAdapter(private val callback: (AppItem) -> Unit) : RecyclerView.Adapter<AppItemViewHolder>() {

    private val items = ArrayList<AppItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<AppItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppItemViewHolder {
        val binding = BackgroundImageTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder hands back a nullable item; the wrapper drops null, so callback only ever
        // receives an AppItem.
        return AppItemViewHolder(binding) { app -> app?.let(callback) }
    }

    override fun onBindViewHolder(holder: AppItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
