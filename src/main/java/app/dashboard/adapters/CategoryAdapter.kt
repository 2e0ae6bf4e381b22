/*
 * Shows a list of categories in a RecyclerView. updateItems fills the held list,
 * onCreateViewHolder inflates one title-image-text row per item, and each CategoryViewHolder binds
 * one element and hands taps to the constructor's callback.
 */
package app.dashboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleImageTextLinearBinding
import com.fenrimex.android.db.greendao.models.Category

class CategoryAdapter(
    private val callback: (Any) -> Unit,
) : RecyclerView.Adapter<CategoryViewHolder>() {
    /**
     * Typed as Any so that CategoryViewHolder's type checks decide how each element is drawn,
     * though updateItems only ever adds Category objects.
     */
    private val items = ArrayList<Any>()

    fun updateItems(list: List<Category>) {
        // An empty list keeps the previous items, yet the view is still told to refresh.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
    ) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoryViewHolder {
        val view = TitleImageTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(view, callback)
    }

    override fun getItemCount(): Int = items.size
}
