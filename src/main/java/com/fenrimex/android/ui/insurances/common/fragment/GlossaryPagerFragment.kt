/*
 * Shows glossary pages in a ViewPager2 built from a list passed in the arguments. A balance-label
 * tap reveals a top bar and jumps to a page. The scroll view and app bar are borrowed from the
 * parent fragment's view, so those calls only act when this fragment is nested in a parent whose
 * layout has those ids. addBottomMargin and subtractBottomMargin shift the pager's bottom margin
 * by equal steps. resetLayout undoes the tap state by hiding the bar, expanding the app bar and
 * scrolling to the top. Page choice runs in the companion's selectPage after a short delay.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.base.BalanceLabelClickListener
import app.adapter.base.CategoryLoader
import app.insurances.adapters.GlossaryPagerAdapter
import app.ui.base.LoadingFragment
import com.google.android.material.appbar.AppBarLayout
import com.fenrimex.android.R
import com.fenrimex.android.ui.insurances.common.model.GlossaryData
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils

class GlossaryPagerFragment : LoadingFragment(), BalanceLabelClickListener {
	override fun getFragmentId(): Long = 0L

	override fun getDataSource(): CategoryLoader? = null

	/**
	 * Both references point into the parent fragment's views and are cleared in onDestroyView, so
	 * this fragment holds none of them past its own view.
	 */
	private var appBarLayout: AppBarLayout? = null
	private var scrollView: NestedScrollView? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_glossary_page, container, false)


	override fun onDestroyView() {
		scrollView = null
		appBarLayout = null
		super.onDestroyView()
	}

	override fun onContentViewCreated(view: View) {
		super.onContentViewCreated(view)
		// These are looked up in the parent's view, not this one. Without a parent fragment both
		// stay null, and the expand and scroll calls in resetLayout are skipped.
		scrollView = parentFragment?.view?.findViewById(R.id.scrollView)
		appBarLayout = parentFragment?.view?.findViewById(R.id.mainAppBar)
		(AppUtils.toParcelableList<GlossaryData>(arguments?.getParcelableArray(GLOSSARY_DATA_LIST)) as? List<GlossaryData>)?.let {
			val list = if (it.isNotEmpty()) {
				it
			} else {
				null
			}
			list?.let { it1 ->

				GlossaryPagerAdapter(requireActivity(), it1).apply {
					this@GlossaryPagerFragment.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.run {
						adapter = this@apply
						offscreenPageLimit = 1
						(getChildAt(0) as RecyclerView).apply {
							val pad: Int = UiUtils.dpToPx(25)
							setPadding(pad, 0, pad, 0)
							clipToPadding = false
							clipChildren = false
						}
					}
				}
			}
		}
	}

	override fun onBalanceLabelClick(labelName: String, position: Int) {
		requireView().findViewById<LinearLayout>(R.id.topBarLayout).apply {
			if (this.visibility == View.GONE) {
				this.visibility = View.VISIBLE
			}
		}
		// The page change is posted 10 ms later, after the top bar's visibility change has been
		// applied.
		requireView().findViewById<ViewPager2>(R.id.glossary_viewpager).postDelayed({
			selectPage(position, this@GlossaryPagerFragment, labelName)
		}, 10)
	}

	/**
	 * Each call adds one step on top of the current margin, so calls must pair with
	 * subtractBottomMargin. For example, two adds and then one subtract leave the margin one step
	 * above where it started.
	 */
	fun addBottomMargin() {
		requireView().findViewById<ViewPager2>(R.id.glossary_viewpager).apply {
			val fixedHeight: Int = UiUtils.scaleDensity(resources, 60f).toInt()
			val params = layoutParams as ViewGroup.MarginLayoutParams
			params.setMargins(
				params.leftMargin,
				params.topMargin,
				params.rightMargin,
				params.bottomMargin + fixedHeight
			)
			// Assigning layoutParams back is what makes the view lay out again with the new
			// margin.
			layoutParams = params
		}
	}

	fun subtractBottomMargin() {
		requireView().findViewById<ViewPager2>(R.id.glossary_viewpager).apply {
			val fixedHeight: Int = UiUtils.scaleDensity(resources, 60f).toInt()
			val params = layoutParams as ViewGroup.MarginLayoutParams
			params.setMargins(
				params.leftMargin,
				params.topMargin,
				params.rightMargin,
				params.bottomMargin - fixedHeight
			)
			layoutParams = params
		}
	}

	fun resetLayout() {
		requireView().findViewById<LinearLayout>(R.id.topBarLayout).apply {
			if (this.visibility == View.VISIBLE) {
				this.visibility = View.GONE
			}
		}
		// Expanding is animated, and the scroll is posted so it runs after any pending layout.
		appBarLayout?.setExpanded(true, true)
		scrollView?.post { scrollToTop(this) }

	}

	companion object {
		val TAG = GlossaryPagerFragment::class.java.simpleName

		const val GLOSSARY_DATA_LIST = "glossaryDataList"

		/**
		 * The list travels as a parcelable array and is turned back into a list in
		 * onContentViewCreated.
		 */
		fun newInstance(urlList: ArrayList<GlossaryData>) = GlossaryPagerFragment().apply {
			arguments = Bundle().apply {
				putParcelableArray(GLOSSARY_DATA_LIST, AppUtils.toParcelableArray(urlList))
			}
		}

		private fun scrollToTop(parent: GlossaryPagerFragment) {
			parent.scrollView?.fullScroll(View.FOCUS_UP)
		}

		// Positions 0 and 1 select their page directly; position 2 picks the page by its tab label.
		private fun selectPage(position: Int, parent: GlossaryPagerFragment, labelName: String) {
			when (position) {
				0 -> {
					parent.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.setCurrentItem(0)
				}

				1 -> {
					parent.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.setCurrentItem(1)
				}

				2 -> {
					// Positions other than 0 to 2 are ignored. So is position 2 with an empty
					// label or a label matching none of the three strings.
					if (!UiUtils.isEmptyText(labelName)) {
						when (labelName) {
							UiUtils.getAppString(R.string.glossary) -> {
								parent.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.setCurrentItem(0)
							}

							UiUtils.getAppString(R.string.highlights) -> {
								parent.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.setCurrentItem(1)
							}

							UiUtils.getAppString(R.string.optional) -> {
								parent.view?.findViewById<ViewPager2>(R.id.glossary_viewpager)?.setCurrentItem(2)
							}
						}
					}
				}
			}
		}
	}
}
