/*
 * Binds trending plans to cards from item_trending_plan and loads each logo with Glide. setItems
 * replaces the adapter's own copy of the list and redraws everything. Each bind sets the texts,
 * starts the logo load and attaches a click that passes that card's plan to callback.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData

/** Cards of the dashboard's trending plans: logo, vendor and tagline; a tap hands the plan to callback. */
class TrendingAdapter(private val callback: (TrendingData) -> Unit) :
    RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder>() {

    /**
     * Filled only by setItems, so later changes to the caller's list do not show until setItems is
     * called again.
     */
    private val items = ArrayList<TrendingData>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<TrendingData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder =
        TrendingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_trending_plan, parent, false))

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        val plan = items[position]
        holder.vendorName.text = plan.vendorName
        holder.tagline.text = plan.titleTagline
        // The vendor logo wins; iconUrl is used only when vendorLogoUrl is null, so an empty
        // string is still loaded. The placeholder shows until the load finishes.
        Glide.with(holder.logo).load(plan.vendorLogoUrl ?: plan.iconUrl)
            .placeholder(R.drawable.image_place_holder).into(holder.logo)
        holder.itemView.setOnClickListener { callback(plan) }
    }

    override fun getItemCount(): Int = items.size

    class TrendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.iv_trending_logo)
        val vendorName: TextView = view.findViewById(R.id.tv_trending_vendor)
        val tagline: TextView = view.findViewById(R.id.tv_trending_tagline)
    }
}
