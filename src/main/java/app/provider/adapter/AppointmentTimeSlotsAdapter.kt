/*
 * Lists days for appointment booking, with an optional "View More" string after the day entries in
 * the same list. getItemViewType picks the row kind from the object's type and slot count,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills only the two day
 * kinds. All holders share the constructor callback: a day with slots reports its day object, the
 * "View More" row reports null, and days without slots ignore taps.
 */
package app.provider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PairTextBinding
import app.ui.binding.TwoTextRelativeBinding
import app.ui.binding.TwoTextRelativeRootBinding
import com.fenrimex.android.R

class AppointmentTimeSlotsAdapter(callback: (com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate?) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val onSlotSelected: (com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate?) -> Unit = callback
    private var emptyType = 0
    private val dateType = 1
    private val moreType = 2
    private val items = mutableListOf<Any>()
    private val TAG = AppointmentTimeSlotsAdapter::class.java.simpleName

    /**
     * An empty list keeps the current rows and adds no "View More" entry. Otherwise, three days
     * with showMore set give four items, with the string at position 3.
     */
    fun setItems(list: List<com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate>, showMore: Boolean){
        if(!list.isNullOrEmpty()){
            items.clear()
            items.addAll(list)
            if(showMore) items.add("View More")
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A day counts as a date row only when its slot list is non-null and non-empty; a null or
     * empty list gives the empty kind. For example, a day with 0 slots maps to 0 and one with 2
     * slots maps to 1.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = items[position]
        return when(obj){
            is String -> moreType
            is com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate -> {
                if(obj.timeSlots?.isNotEmpty() == true) dateType else emptyType
            }
            else -> moreType
        }
    }

    /**
     * The "View More" holder has nothing to bind, so it has no case here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is NoTimeSlotsViewHolder -> holder.bind(items[position] as com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate, position)
            is TimeSlotViewHolder -> holder.bind(items[position] as com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == moreType) return ViewMoreViewHolder(PairTextBinding.inflate(LayoutInflater.from(parent.context), parent, false), onSlotSelected)
        if(viewType == dateType) return TimeSlotViewHolder(TwoTextRelativeBinding.inflate(LayoutInflater.from(parent.context), parent, false), onSlotSelected)
        return NoTimeSlotsViewHolder(TwoTextRelativeRootBinding.inflate(LayoutInflater.from(parent.context), parent, false), onSlotSelected)
    }

    inner class ViewMoreViewHolder(private val binding: PairTextBinding, callback: (com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate?) -> Unit)
        : RecyclerView.ViewHolder(binding.root){

        private val onViewMoreClick = callback

        /**
         * Calling the shared callback with null is how the caller tells this row apart from a day
         * tap.
         */
        init {
            binding.container.setOnClickListener {
                onViewMoreClick.invoke(null)
            }
        }

    }

    inner class TimeSlotViewHolder(private val binding: TwoTextRelativeBinding, callback: (com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate?) -> Unit): RecyclerView.ViewHolder(binding.root){

        private val onClick = callback
        private var selectedSlots: com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate? = null
        /**
         * The listener is set once and reads selectedSlots when tapped, so bind only has to update
         * the field for a recycled row to report the right day.
         */
        init {
            binding.rootLayout.setOnClickListener {
                onClick(selectedSlots)
            }
        }

        fun bind(selected: com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate, position: Int){
            binding.secondText.text = selected.displayDateString
            // The count is joined directly to the text_slots string, so 3 slots give "3" followed
            // by that string.
            binding.firstText.text = "${selected.timeSlots?.size}" + binding.root.context.getString(R.string.text_slots)
            selectedSlots = selected
        }
    }

    inner class NoTimeSlotsViewHolder(private val binding: TwoTextRelativeRootBinding, callback: (com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate?) -> Unit): RecyclerView.ViewHolder(binding.root){
        private val onClick = callback

        init{
            // Clicks on a day without slots do nothing
            binding.rootLayout.setOnClickListener {

            }
        }

        fun bind(selected: com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate, position: Int){
            binding.subtitleText.text = selected.displayDateString
            // The no-slots message is written only when the slot list is an empty list.
            if(selected.timeSlots?.isEmpty() == true) binding.titleText.text = binding.root.context.getString(R.string.no_slots_available)
        }
    }
}
