/*
 * Holds the For You apps for a RecyclerView and passes the list size into every bind, so
 * ForYouViewHolder can size each card by how many cards there are.
 */
package app.dashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextRelativeInflatedBinding
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp

class ForYouAdapter(private val callback: (item: ForYouApp) -> Unit) : RecyclerView.Adapter<ForYouViewHolder>() {

    private val apps: MutableList<ForYouApp> = ArrayList<ForYouApp>()

    override fun onBindViewHolder(holder: ForYouViewHolder, position: Int) {
        holder.bind(apps[position], apps.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForYouViewHolder {
        val binding = ImageTextRelativeInflatedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ForYouViewHolder(binding, callback)
    }

    fun submitApps(list: List<ForYouApp>) {
        // An empty list keeps the current apps but still triggers a full rebind.
        if (!list.isNullOrEmpty()) {
            apps.clear()
            apps.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = apps.size
}
