/*
 * Wraps a list row whose only behavior is showing or collapsing an optional frame container; if
 * the layout lacks that container, visibility calls do nothing.
 */
package app.adapter.holders

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R

class ProgressViewHolder2(view: View) : RecyclerView.ViewHolder(view)
{
    private var container: FrameLayout? = view.findViewById(R.id.containerFrameLayout)

    fun setContainerVisible(value: Boolean)
    {
        when (value)
        {
            true -> container?.visibility = View.VISIBLE
            false -> container?.visibility = View.GONE
        }
    }
}
