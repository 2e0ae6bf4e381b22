/*
 * Binds quick-link apps to tiles from item_quick_link and keeps its own copy of the list set by
 * setItems. Each bind fills the name and description. It loads the app image through Glide when
 * its url has text, and otherwise falls back to a bundled icon chosen from the app id. Every
 * tile's click passes its app to onClick.
 */
package app.dashboard.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.global.BenefitResources
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import app.quicklink.QuickLinkApp

/**
 * Tiles of the dashboard's quick links: icon (the app's image, else its category icon), name and
 * description. A tap hands the tile's QuickLinkApp to onClick.
 */
class QuickLinkAdapter(private val onClick: (QuickLinkApp) -> Unit) :
    RecyclerView.Adapter<QuickLinkAdapter.QuickLinkViewHolder>() {

    private val items = ArrayList<QuickLinkApp>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<QuickLinkApp>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickLinkViewHolder =
        QuickLinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quick_link, parent, false))

    override fun onBindViewHolder(holder: QuickLinkViewHolder, position: Int) {
        val app = items[position]
        holder.name.text = app.appName
        setTextOrHide(app.appDescription, holder.description)
        if (!UiUtils.isEmptyText(app.appImgUrl)) {
            Glide.with(holder.icon).load(app.appImgUrl).into(holder.icon)
        } else {
            // Clearing first cancels any Glide load still pending from the holder's previous app,
            // which could otherwise replace the fallback icon when it completes.
            Glide.with(holder.icon).clear(holder.icon)
            // With a null appId no icon resource is set, and the view keeps whatever the clear
            // left in it.
            app.appId?.let { holder.icon.setImageResource(BenefitResources.getSecondaryIcon(it)) }
        }
        holder.itemView.setOnClickListener { onClick(app) }
    }

    override fun getItemCount(): Int = items.size

    class QuickLinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_quick_link_icon)
        val name: TextView = view.findViewById(R.id.tv_quick_link_name)
        val description: TextView = view.findViewById(R.id.tv_quick_link_description)
    }
}
