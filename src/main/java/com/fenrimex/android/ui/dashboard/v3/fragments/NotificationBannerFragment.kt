package com.fenrimex.android.ui.dashboard.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.evribex.EvribexViewModel
import app.sync.CompletionListener
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.ui.evribex.activity.EvribexWebViewActivity
import com.fenrimex.android.utils.DateUtils
import notification.NotificationApi
import notification.NotificationRepository

/**
 * Dashboard banner of the open-enrollment microsite: shown while the user's microsites include one
 * of category "OE" and the home tab is on screen; a tap opens that microsite.
 */
class NotificationBannerFragment : LoadingFragment() {

    companion object {
        private val TAG = NotificationBannerFragment::class.java.simpleName

        fun getTag(): String = TAG
    }

    private var viewModel: EvribexViewModel? = null
    private var oeMicrosite: EvribexVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, EvribexViewModel.Factory(NotificationRepository(NotificationApi())))
            .get(EvribexViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification_banner, container, false)

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        view.setOnClickListener {
            oeMicrosite?.let { EvribexWebViewActivity.start(hostActivity, it.evribexId) }
        }
        viewModel?.microsites?.observe(viewLifecycleOwner) { list ->
            oeMicrosite = list?.firstOrNull { it?.category == "OE" }
            showBanner()
        }
        resetState()
    }

    /** Shows the banner again from the microsites stored on the device. */
    fun resetState() {
        viewModel?.loadMicrositesLocal(CompletionListener { notifyParentLoaded() })
    }

    /** Reloads the microsites from the backend. */
    fun refreshPresenterNotifications() {
        viewModel?.fetchMicrosites(CompletionListener { notifyParentLoaded() })
    }

    /**
     * The home's bell, a push opened on home and the web home's "inbox" call come here: the
     * notifications inbox opens over home (from the home tab when the dashboard tab is current).
     */
    fun openEvribex(isHomeVisible: Boolean, isDashboardTab: Boolean) {
        if (isHomeVisible && hostActivity.supportFragmentManager.findFragmentByTag(NotificationInboxFragment.tag) == null) {
            FragmentNavigator.addFragmentOptionalBackStack(hostActivity, NotificationInboxFragment.newInstance(isDashboardTab), NotificationInboxFragment.tag, true)
        }
    }

    private fun showBanner() {
        val root = view ?: return
        val microsite = oeMicrosite
        if (microsite == null) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        root.findViewById<TextView>(R.id.tv_banner_title).text = microsite.subject
        root.findViewById<TextView>(R.id.tv_banner_date).text = DateUtils.formatIsoDateMonthDay(microsite.endDate)
    }

    private fun notifyParentLoaded() {
        (parentFragment as? HomeDashboardFragment)?.resumeDeferredAction()
    }

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null
}
