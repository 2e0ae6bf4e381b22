/*
 * The dialog's rows come from an ArrayAdapter kept in a field, so loadSubCategories can refill it
 * later. Both the title and the list read the Category stored under the "engagedId" argument.
 * refreshIfAttached reloads the list in place while the fragment is added. A tap routes the chosen
 * sub-category through NotificationRouter when the host is a BaseActivity.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.base.BaseActivity
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.SubCategory
import com.fenrimex.android.utils.NotificationRouter

/**
 * Engagement prompt for a benefit category with several services: lists the category's
 * sub-categories (the category id comes in the "engagedId" argument) and opens the one tapped.
 */
class EngagedDialogFragment : DialogFragment() {

    companion object {
        @JvmField
        val TAG: String = EngagedDialogFragment::class.java.simpleName
    }

    private var subCategories: List<SubCategory> = emptyList()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rows = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // Stored before loadSubCategories runs, because that method fills adapter only when it is
        // set.
        adapter = rows
        loadSubCategories()
        val category = DbUtils.load(Category::class.java, requireArguments().getLong("engagedId"))
        return AlertDialog.Builder(requireContext())
            .setTitle(category?.description)
            .setAdapter(rows) { _, which ->
                val activity = activity
                // The bounds check guards against a tap that lands after a refresh has shrunk
                // subCategories. Hosts that are not a BaseActivity get no routing.
                if (activity is BaseActivity && which < subCategories.size) {
                    NotificationRouter.routeSubCategory(activity, subCategories[which].subCategoryId, null)
                }
            }
            .create()
    }

    /** Rebuilds the list from the stored category while the dialog is showing. */
    fun refreshIfAttached() {
        if (isAdded) loadSubCategories()
    }

    private fun loadSubCategories() {
        val category = DbUtils.load(Category::class.java, requireArguments().getLong("engagedId"))
        // A missing category gives an empty list, and a null summary shows as an empty row.
        subCategories = category?.subCategories.orEmpty()
        adapter?.apply {
            clear()
            addAll(subCategories.map { it.summary ?: "" })
        }
    }
}
