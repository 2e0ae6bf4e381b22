package com.fenrimex.android.ui.dashboard.v3.fragments

import adapters.AppsAdapter
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.network.models.response.capability.CommonCapabilityItem
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2
import com.fenrimex.android.ui.dashboard.v3.models.AppItem
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import app.adapter.base.CategoryLoader
import app.sync.CapabilitySync
import app.sync.CompletionListener
import app.ui.binding.RecyclerListBinding2

class AppsLayoutFragment() : LoadingFragment(),
	CompletionListener {

	private var _binding: RecyclerListBinding2? = null
	private val binding get() = _binding!!

	private lateinit var adapter: AppsAdapter
	private var capabilitySync: CapabilitySync? = null

	// Declare a mutable list to store AppItem objects
	private val items: MutableList<AppItem> = ArrayList()

	/**
	 * Retrieves and processes capabilities stored in the given [DbResponse] object,
	 * filtering apps by specific slugs and adding them to the application's list of items.
	 * @param capabilityRes The [DbResponse] object containing capability data
	 * to be processed and filtered.
	 */
	private fun loadApps(capabilityRes: DbResponse?) {
		capabilityRes?.response?.let { response ->
			if (!UiUtils.isEmptyText(response)) {
				// Parse the capability data using Gson
				val capabilityList: List<CommonCapabilityResponse>? = Gson().fromJson(response, CapabilityListType().type)

				if (capabilityList?.isNotEmpty() == true) {
					// Iterate through capability list to process apps data
					for (item in capabilityList) {
						// Only the entry whose id lowercases to "apps" and has links is used.
						// Other entries never touch items, so if none matches, items from the
						// previous load stay in place.
						if (item.id?.lowercase(Locale.getDefault()).equals("apps") && item.links?.isNotEmpty() == true) {
							// Replace the previously loaded items
							items.clear()

							// Iterate through links in the filtered item
							for (link in item.links!!) {
								// Slugs match exactly and are case-sensitive. Unlisted slugs are
								// dropped, and both meritletter spellings share reference id 2030.
								when {
									// Add specific app item with slug "tr_offers"
									link.slug.equals("tr_offers") ->
										addAppItem(2028L, link)

									// Add specific app item with slug "tr_statement"
									link.slug.equals("tr_statement") ->
										addAppItem(2029L, link)

									// Add specific app item with slug "tr_meritletters"
									link.slug.equals("tr_meritletters") ||
									link.slug.equals("tr.meritletter") ->
										addAppItem(2030L, link)
									// Add specific app item with slug "org_chart"
									link.slug.equals("org_chart") ->
										addAppItem(2032L, link)

									link.slug.equals("uwp_hiringplan") ->
										addAppItem(2033L, link)
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Creates and adds a new item to the items list using the provided parameters.
	 * @param referenceId The reference ID for the new item
	 * @param capabilityItem The [CommonCapabilityItem] object containing capability data
	 */
	private fun addAppItem(referenceId: Long, capabilityItem: CommonCapabilityItem) {
		// Extract necessary data from the CommonCapabilityItem object
		val sortOrder = capabilityItem.position?.toIntOrNull()
		// A position that is missing or not numeric gives a null sortOrder, which is the value
		// items.sort() later orders by.
		val item = AppItem(
			capabilityItem.label,
			capabilityItem.slug,
			capabilityItem.external,
			capabilityItem.link,
			capabilityItem.image,
			sortOrder,
			referenceId
		)

		// Add the new item to the item list
		items.add(item)
	}

	private fun setupAppsList() {
		// An empty items list leaves the listener unset and hides the whole section.
		val list = if (items.isNotEmpty()) items else null
		var shouldSetGone = true
		list?.let { listItems ->
			val gridLayoutManager = if (listItems.size > 2) {
				CustomGridLayoutManager(context, 2,
					RecyclerView.VERTICAL, false)
			} else {
				CustomGridLayoutManager(context, 1,
					RecyclerView.HORIZONTAL, false)
			}

			// Initialize the adapter with the listener to handle AppItem clicks
			adapter = if (::adapter.isInitialized) {
				adapter.apply {
					setItems(listItems.take(5) as MutableList<AppItem>)
				}
			} else {
				AppsAdapter { app ->
					app.referenceId?.let {
						openRoute(app.link, app.label)
						app.link?.let {
							val properties = HashMap<String, Any>()
							properties[AnalyticsParam.OPTION_NAME.value] = app.slug ?: ""
							AnalyticsTracker.trackEvent(AnalyticsEvent.DASHBOARD_APPS_DETAILS_OPEN.eventName, properties)
						}
					}
				}.apply {
					binding.recyclerView.run {
						layoutManager = gridLayoutManager
						adapter = this@apply
					}
					setItems(listItems.take(5) as MutableList<AppItem>)
				}
			}

			// This is set again on both paths because the item count, and with it the orientation,
			// can change between refreshes.
			binding.recyclerView.layoutManager = gridLayoutManager

			// This counts all loaded items, not the five shown. For example, 6 items set the
			// listener, while 5 or 7 clear it.
			if (listItems.size > 4 && listItems.size % 2 <= 0) {
				// More than four items in full rows: keep touches inside the grid
				binding.recyclerView.setOnTouchListener(GridTouchListener())
			} else {
				// Otherwise the parent handles the touches
				binding.recyclerView.setOnTouchListener(null)
			}

			shouldSetGone = false
		}

		if (shouldSetGone) {
			binding.appsLayoutRoot.setGone()
		}
	}

	/**
	 * Opens a route with the specified [url] using the [PXRoutesWebviewActivityV2].
	 * @param url The URL of the web page to open in the web view.
	 * @param title The title of the web page to display in the web view.
	 */
	private fun openRoute(url: String?, title: String?) {
		if (url != null) {
			// Open a web view with the given URL
			PXRoutesWebviewActivityV2.launch(requireActivity(), url, title ?: "", true)
		}
	}

	override fun onContentViewCreated(view: View?) {
		capabilitySync = CapabilitySync(this)

		// Proceed to refresh capabilities data
		refreshData()
	}

	fun refreshData() {
		val cachedResponse = capabilitySync?.cachedCapabilitiesResponse

		// The cached response is drawn at once, then a fetch runs either way. onComplete redraws
		// once the fetch finishes.
		if (cachedResponse != null) {
			loadApps(cachedResponse)
			if (items.isNotEmpty()) {
				// Sort by sortOrder during add or update
				items.sort()

				// Set the content layout visible
				binding.appsLayoutRoot.setVisible()

				// Update UI with the fetched data
				setupAppsList()
			}

			// Refresh capabilities data by invoking the fetchCapabilities
			// method on capabilitySync
			capabilitySync?.fetchCapabilities()

		} else {
			// Proceed to refresh capabilities data
			capabilitySync?.fetchCapabilities()
		}
	}

	override fun onComplete(success: Boolean) {
		// The binding getter throws once onDestroyView has cleared _binding, so nothing below may
		// run for an inactive fragment.
		if (!AppUtils.isFragmentActive(this)) {
			return // Return early if the fragment is not active.
		}

		var shouldSetGone = true
		val cachedResponse = capabilitySync?.cachedCapabilitiesResponse

		if (cachedResponse != null) {
			loadApps(cachedResponse)
			if (items.isNotEmpty()) {
				// Sort by sortOrder during add or update
				items.sort()

				// Set the content layout visible
				binding.appsLayoutRoot.setVisible()

				// Update UI with the fetched data
				setupAppsList()
			} else {
				binding.appsLayoutRoot.setGone()
			}

			shouldSetGone = false
		}

		// The section is hidden here when there is no cache. A cache that yields no apps hides
		// it above.
		if (shouldSetGone) {
			binding.appsLayoutRoot.setGone()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = RecyclerListBinding2.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// The binding is cleared first, so a late callback fails the isFragmentActive check
		// instead of touching views that are being destroyed.
		_binding = null
		super.onDestroyView()
	}

	companion object {
		val TAG: String = AppsLayoutFragment::class.java.simpleName
		fun getTag(): String = TAG

		/**
		 * @return A new instance of fragment AppsLayoutFragment.
		 */
		fun newInstance(): AppsLayoutFragment {
			return AppsLayoutFragment()
		}
	}

	override fun getFragmentId(): Long = 0L

	override fun getDataSource(): CategoryLoader? = null

	/**
	 * The subclass keeps the generic List element type at runtime, which Gson needs to build
	 * CommonCapabilityResponse objects.
	 */
	private class CapabilityListType : TypeToken<List<CommonCapabilityResponse>>()

	/**
	 * Grid layout manager whose scroll direction is controlled by a flag.
	 */
	inner class CustomGridLayoutManager(context: Context?, spanCount: Int,
		orientation: Int, reverseLayout: Boolean) : GridLayoutManager(context, spanCount,
		orientation, reverseLayout) {

		// Flag to enable/disable horizontal scrolling
		private var isHorizontalScrollEnabled: Boolean = true

		/**
		 * Check if the layout manager can scroll horizontally based on the enabled flag.
		 * @return True if horizontal scrolling is enabled and supported by the parent; otherwise, false.
		 */
		override fun canScrollHorizontally(): Boolean {
			// Nothing shown ever changes the flag from true, so canScrollVertically always returns
			// false and only horizontal layouts can scroll.
			return isHorizontalScrollEnabled && super.canScrollHorizontally()
		}

		/**
		 * Check if the layout manager can scroll vertically based on the horizontal scrolling flag.
		 * @return True if horizontal scrolling is disabled and vertical scrolling is supported by the parent; otherwise, false.
		 */
		override fun canScrollVertically(): Boolean {
			return !isHorizontalScrollEnabled && super.canScrollVertically()
		}
	}

	/**
	 * Custom OnTouchListener implementation for controlling touch events
	 * to prevent parent view from intercepting touch events.
	 */
	private class GridTouchListener : View.OnTouchListener {
		/**
		 * Handles touch events by controlling whether the parent view should intercept them.
		 * @param v The view being touched.
		 * @param event The [MotionEvent] describing the touch event.
		 * @return True to indicate that the touch event was handled.
		 */
		@SuppressLint("ClickableViewAccessibility")
		override fun onTouch(v: View, event: MotionEvent): Boolean {
			// Handle touch events to prevent parent view from intercepting them
			when (event.action) {
				// Because onTouch always returns true, the view's own onTouchEvent is called by
				// hand to keep scrolling and clicks working.
				MotionEvent.ACTION_DOWN -> {
					// Prevent parent view from intercepting touch events
					v.parent.requestDisallowInterceptTouchEvent(true)
				}
				// Allow parent view to intercept touch events when they lift
				MotionEvent.ACTION_UP ->
					v.parent.requestDisallowInterceptTouchEvent(false)
			}

			// Let the view handle the touch event itself
			v.onTouchEvent(event)

			// Indicate that the touch event has been handled
			return true
		}
	}
}
