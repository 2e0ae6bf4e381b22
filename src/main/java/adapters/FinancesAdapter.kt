/*
 * Shows two lists as one: the categories take the first positions and the custom pages follow
 * them. Each setter copies its list and redraws everything. Every holder gets the same callback
 * when it is created, and binding hands it whichever object sits at the position.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapters.CategoryViewHolder
import app.ui.binding.TitleImageTextLinearBinding
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.db.greendao.models.PxCategoryVo

/**
 * Rows of the finances tab: the finance categories first, then the extra custom pages. A tap hands
 * the row's PxCategoryVo or FinanceCustomPageVo to callback.
 */
class FinancesAdapter(private val callback: (Any) -> Unit) : RecyclerView.Adapter<CategoryViewHolder>() {

    private val categories = ArrayList<PxCategoryVo>()
    private val extraPages = ArrayList<FinanceCustomPageVo>()

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(list: List<PxCategoryVo>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setExtraPages(list: List<FinanceCustomPageVo>) {
        extraPages.clear()
        extraPages.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = TitleImageTextLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Positions past the categories are shifted back by their count. With 3 categories and 2
        // pages, position 4 reads extraPages[1].
        holder.bind(if (position < categories.size) categories[position] else extraPages[position - categories.size])
    }

    /**
     * Either list may be empty; with no categories, the pages start at position 0.
     */
    override fun getItemCount(): Int = categories.size + extraPages.size
}
