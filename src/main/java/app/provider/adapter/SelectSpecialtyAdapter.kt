/*
 * Shows a selectable specialty list in two ways: setData builds a grouped list of header strings
 * and specialties from an API response, and setSpecialties shows a given list as it is.
 * getItemViewType treats strings as headers and everything else as specialties. A tap stores the
 * row's specialty in selectedSpecialty, then runs a lambda made in onCreateViewHolder that passes
 * the stored value to callback.
 */
package app.provider.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.network.models.response.provider.Specialty
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import java.util.Locale

class SelectSpecialtyAdapter(callback: (Specialty) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var headerType = 0
    private val specialtyType = 1
    private val items = mutableListOf<Any>()
    private val popularSpecialties = mutableListOf<Specialty>()
    private val allSpecialties = mutableListOf<Specialty>()
    var callback: (Specialty) -> Unit = callback
        private set
    private var selectedSpecialty: Specialty? = null

    private val TAG = SelectSpecialtyAdapter::class.java.simpleName

    /**
     * Drops null entries and entries whose name UiUtils.isEmptyText flags. A header is added only
     * when its group is non-empty after filtering. Example: 2 popular entries, one with an empty
     * name, plus 3 others give 6 items: the popular header, 1 specialty, the A-Z header and 3
     * specialties.
     */
    private fun buildItems(response: SpecialityV2ApiResponse) {
        items.clear()
        popularSpecialties.clear()
        allSpecialties.clear()

        if (!response.popularSpecialties.isNullOrEmpty()){
            for (specialty in response.popularSpecialties){
                if(specialty != null && !UiUtils.isEmptyText(specialty.name)) popularSpecialties.add(specialty)
            }
        }
        if(popularSpecialties.isNotEmpty()){
            items.add("Popular Specialties")
            items.addAll(popularSpecialties)
        }

        if (!response.allSpecialties.isNullOrEmpty()){
            for (specialty in response.allSpecialties){
                if(specialty != null && !UiUtils.isEmptyText(specialty.name)) allSpecialties.add(specialty)
            }
        }
        if(allSpecialties.isNotEmpty()){
            items.add("More Specialties (A-Z)")
            items.addAll(allSpecialties)
        }
    }

    fun setData(data: SpecialityV2ApiResponse){
        buildItems(data)
        notifyDataSetChanged()
    }

    /**
     * Unlike setData, this applies no filtering, adds no headers and leaves the popular and all
     * lists untouched. An empty list clears the rows.
     */
    fun setSpecialties(specialties: List<Specialty>) {
        items.clear()
        items.addAll(specialties)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is String) headerType else specialtyType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(items[position] as String, position)
            is SpecialtyViewHolder -> holder.bind(items[position] as Specialty, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerType) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_specialty_header, parent, false)
            )
        } else {
            SpecialtyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_specialty_view, parent, false),
                {
                    // This runs after the holder has written selectedSpecialty, so it reports the
                    // row just tapped. Nothing is sent while there is no selection.
                    selectedSpecialty?.let { callback(it) }
                }
            )
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_title)

        init {
            // The cast needs the title view to be the item's root, laid out directly by the
            // RecyclerView; any other params type throws ClassCastException. Only the left and top
            // margins change, to 18dp and 32dp.
            val lp = title.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(
                UiUtils.dpToPx(18),
                UiUtils.dpToPx(32),
                lp.rightMargin,
                lp.bottomMargin
            )
            title.layoutParams = lp
        }

        fun bindHeader(header: String, position: Int) {
            // Locale.ROOT keeps the casing the same on every device locale, so "Popular
            // Specialties" shows as "POPULAR SPECIALTIES".
            title.text = header.uppercase(Locale.ROOT)
        }
    }

    inner class SpecialtyViewHolder(itemView: View, callback: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private var titleView: CustomTextView? = itemView.findViewById(R.id.title)
        private var specialty: Specialty? = null
        private var name: String? = null
        private var iconView: ImageView? = itemView.findViewById(R.id.icon_view)

        /**
         * setGone is applied to the icon once, at creation; bind never touches it.
         */
        init {
            iconView?.let {
                it.setGone()
            }
            // selectedSpecialty must be written before callback() runs, because the callback reads
            // that field and takes no argument.
            itemView.setOnClickListener {
                specialty?.let {
                    selectedSpecialty = it
                }
                callback()
            }
        }

        fun bind(item: Specialty, position: Int) {
            name = item.name
            titleView?.text = name
            specialty = item
        }
    }
}
