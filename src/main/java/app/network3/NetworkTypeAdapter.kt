/*
 * Spinner adapter that keeps its own copy of the string entries and serves the count, item lookups
 * and both row views from that copy. The closed spinner view uses the caller's layout and tints
 * its compound drawables with the branding theme colour or white. Drop-down rows always use a
 * fixed simple text layout. replaceItems swaps the whole list and triggers a redraw.
 */
package app.network3

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenrimex.android.R
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.BrandingHolder

class NetworkTypeAdapter(
    context: Context,
    private val itemLayout: Int,
    networkTypes: ArrayList<String>,
    private val tintWithTheme: Boolean
) : ArrayAdapter<String>(context, itemLayout, networkTypes) {

    /**
     * The base adapter also gets the original list, but every override here reads only this copy.
     */
    private val items = ArrayList<String>()

    init {
        items.clear()
        items.addAll(networkTypes)
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException rather than returning null.
     */
    override fun getItem(position: Int): String? {
        return items[position]
    }

    /**
     * Copies newList's contents, so later edits to newList show only after another call.
     */
    fun replaceItems(newList: ArrayList<String>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Reuses convertView when given; the layout's root must be a TextView for the cast.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view: View?
        if (null == convertView) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_simple_text, parent, false)
        } else {
            view = convertView
        }
        (view as TextView).text = items[position]

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view: View?
        if (null == convertView) {
            view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        } else {
            view = convertView
        }

        val branding = BrandingHolder.getBranding()

        // Fallback kept when parseColor rejects branding.themeColor; the error is logged without
        // crashing.
        var themeColor = ContextCompat.getColor(parent.context, R.color.sequoia_dark_blue)

        try {
            themeColor = Color.parseColor(branding.themeColor)
        } catch (e: IllegalArgumentException) {
            LogUtils.reportError(
                MedicalCostFragment.SCREEN_NAME,
                e.message,
                e,
                false
            )
        }

        // itemLayout must contain android.R.id.text1 as its root TextView, since the same view is
        // cast below.
        val spinnerTxt = view!!.findViewById<TextView>(android.R.id.text1)

        // Tint the spinner's drawables with the brand colour, or white otherwise
        if (tintWithTheme) {
            // Empty drawable slots are null and skipped.
            for (dra in spinnerTxt.compoundDrawablesRelative) {
                dra?.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            for (dra in spinnerTxt.compoundDrawablesRelative) {
                dra?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(parent.context, R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        (view as TextView).text = items[position]

        return view
    }
}
