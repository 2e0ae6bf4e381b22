/*
 * Shows a glossary entry's title and text from a GlossaryData argument and opens the full
 * GlossaryViewFragment for the same data when the details card is tapped. newInstance wraps the
 * data with Parcels under "glossaryData", and onCreate unwraps it from that key.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.adapter.base.CategoryLoader
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.insurances.common.model.GlossaryData
import com.fenrimex.android.utils.setTextOrHide
import org.parceler.Parcels

class SummarizedGlossaryViewFragment : LoadingFragment(), View.OnClickListener {
    /**
     * Stays null when the fragment has no arguments; then no text is set and tapping the card does
     * nothing.
     */
    private var glossaryData: GlossaryData? = null

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // Title and text are set independently, each on its own view.
        glossaryData?.let {
            setTextOrHide(it.title, requireView().findViewById<CustomTextView>(R.id.textViewGlossaryTitle))
            setTextOrHide(it.text, requireView().findViewById<CustomTextView>(R.id.textViewGlossaryText))
        }
        // The card listener is set even when there is no glossary data.
        val cardViewAllDetails: CardView = requireView().findViewById(R.id.cardViewAllDetails)
        cardViewAllDetails.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.cardViewAllDetails -> {
                glossaryData?.let {
                    // Passes the same data to the full view and adds it with the back stack flag
                    // set.
                    FragmentNavigator.addFragmentOptionalBackStack(
                        getBaseActivity(),
                        GlossaryViewFragment.newInstance(it),
                        GlossaryViewFragment.TAG,
                        true
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the key written by newInstance.
            glossaryData = Parcels.unwrap(requireArguments().getParcelable<Parcelable>("glossaryData"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_glossary, container, false)
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    companion object {
        private val TAG = SummarizedGlossaryViewFragment::class.java.simpleName

        fun newInstance(glossaryData: GlossaryData): SummarizedGlossaryViewFragment {
            // The data is wrapped with Parcels, so onCreate must unwrap it the same way.
            val bundle = Bundle().apply { putParcelable("glossaryData", Parcels.wrap(glossaryData)) }
            return SummarizedGlossaryViewFragment().apply { arguments = bundle }
        }
    }
}
