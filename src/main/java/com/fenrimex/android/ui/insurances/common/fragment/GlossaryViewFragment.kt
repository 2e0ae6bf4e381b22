/*
 * Shows one glossary entry, its title and text, in a branded sheet with an info icon. The entry
 * arrives Parceler-wrapped in the arguments and is unwrapped in onCreate. The sheet title and icon
 * are set in onCreateView. initViews then fills the heading and description and sizes the app bar.
 * Pressing the sheet's action pops the host activity's back stack.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.base.CategoryLoader
import app.ui.base.BrandedSheetFragment
import com.google.android.material.appbar.AppBarLayout
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.insurances.common.model.GlossaryData
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import org.parceler.Parcels

class GlossaryViewFragment : BrandedSheetFragment() {
	override fun getCategoryId(): Long = 0L

	override fun getSheetTitle(): String? = AppUtils.orEmptyString(title)

	private var glossaryData: GlossaryData? = null
	private var title: String? = null
	/**
	 * This stays zero until onCreateView assigns the icon, so getIconRes returns 0 if it is asked
	 * earlier.
	 */
	private var iconResId: Int = 0

	override fun getContentLayoutId(): Int = R.layout.glossary_view_fragment

	override fun getIconRes(): Int {
		return iconResId
	}

	override fun getDescription(): CharSequence? {
		return null
	}

	override fun getShowDescription(): Boolean {
		return false
	}

	override fun getActionIconRes(): Int = 0

	override fun getDataSource(): CategoryLoader? = null

	override fun initViews(view: View) {
		super.initViews(view)
		// With no entry unwrapped, neither text view is touched.
		glossaryData?.let {
			setTextOrHide(it.title, requireView().findViewById<CustomTextView>(R.id.heading))
			setTextOrHide(it.text, requireView().findViewById<CustomTextView>(R.id.description))

		}
		// The app bar gets 20 percent height and an offset listener built by the base class.
		setHeightPercent(20, requireView().findViewById<AppBarLayout>(R.id.mainAppBar))
		requireView().findViewById<AppBarLayout>(R.id.mainAppBar).addOnOffsetChangedListener(this.createAppBarListener())

	}

	override fun onActionClicked() {
		// This is also what the hosting activity's back handling calls when this sheet is on top.
		hostActivity?.supportFragmentManager?.popBackStack()
	}

	override fun onIconClicked() {

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.run {
			// Arguments without the key leave glossaryData null.
			glossaryData = Parcels.unwrap(getParcelable(GLOSSARY_DATA)) as GlossaryData?
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Title and icon are assigned before super.onCreateView runs, so any use of getSheetTitle
		// or getIconRes during that call sees them.
		title = UiUtils.getAppString(2131821210)
		iconResId =  R.drawable.popup_info_icon
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}

	companion object {
		val TAG: String = GlossaryViewFragment::class.java.simpleName

		private val GLOSSARY_DATA = "glossaryData"

		fun newInstance(data: GlossaryData) = GlossaryViewFragment().apply {
			arguments = Bundle().apply {
				putParcelable(GLOSSARY_DATA, Parcels.wrap(data))
			}
		}
	}

}
