/*
 * Runs a five-page intro pager: positions 0 to 3 each show a card with a title, a description and
 * an image, and position 4 shows a sign-in/sign-up page with an email field, two tabs and a brand
 * logo. Binding leaves every card invisible, so the host activity reveals one card at a time
 * through showCard and hideOtherCards. The tab, email and enable methods do nothing until
 * onCreateViewHolder has created the sign-up holder. That holder keeps its own tab state, swaps
 * the email and sign-up layouts when a tab is chosen, and passes a valid email to the activity's
 * onLoginRequested.
 */
package intro.pager

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SignUpActivityV3
import app.throttle.ImageRequestListener
import app.adapter.base.LinkClickListener

class IntroPagerAdapter(private val activity: IntroActivityV3?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * handler is created lazily on the first ACTION_DOWN in handleTouch. hideKeyboardTask holds
     * the most recently posted runnable so that ACTION_UP or ACTION_CANCEL can remove it.
     */
    private var handler: Handler? = null
    private var hideKeyboardTask: Runnable? = null
    private val tag = IntroPagerAdapter::class.java.simpleName

    /**
     * Four card pages plus one sign-up page. The three resource arrays below hold four entries
     * each, indexed by positions 0 to 3.
     */
    private val cardCount = 5
    private val TYPE_CARD = 1
    private val TYPE_SIGN_UP = 2
    /**
     * Passed to SignUpViewHolder only when it is constructed. The holder keeps its own copy, so
     * changing this later only affects holders created afterwards.
     */
    private var employeeMode = true

    private val titleResIds = intArrayOf(
        R.string.intro_create_account_heading,
        R.string.intro_thousands_programs_heading,
        R.string.intro_digital_wallet_heading,
        R.string.intro_keep_track_heading,
    )
    private val descriptionResIds = intArrayOf(
        R.string.intro_enter_email_desc1,
        R.string.intro_thousands_desc2_updated,
        R.string.intro_digital_wallet_desc2,
        R.string.intro_keep_track_desc2,
    )
    private val imageResIds = intArrayOf(
        R.drawable.create_account,
        R.drawable.thousands_programs,
        R.drawable.digital_wallet,
        R.drawable.keep_track,
    )

    /**
     * Indexed by adapter position and filled in onBindViewHolder. A slot stays null until its card
     * is bound, and slot 4 is never filled because position 4 is the sign-up type.
     */
    private val cards = arrayOfNulls<IntroViewHolder>(cardCount)
    private var selectedIndex = 0
    /**
     * Set by onCreateViewHolder for the sign-up view type. Every public method that needs it
     * returns early, or falls back, while it is null.
     */
    private var signUpHolder: SignUpViewHolder? = null
    private var currentActivity: IntroActivityV3? = activity

    /**
     * Attached only to the third card's title, and only when the build's application id matches
     * the debug id checked in onBindViewHolder.
     */
    private val hideKeyboardClickListener: View.OnClickListener =
        View.OnClickListener { view -> hideKeyboardOnClick(this, view) }

    companion object {
        /**
         * Internal code for the sign-in tab, which syncTabSelection maps to tab index 0. The code
         * 2 stands for sign-up and maps to tab index 1.
         */
        private const val SIGN_IN_TAB = 1
        fun getSignInTab() = SIGN_IN_TAB
    }

    /**
     * Only the email field and the tab layout are toggled; the continue button keeps its current
     * state.
     */
    fun disableButtons() {
        signUpHolder?.emailEditText?.isEnabled = false
        signUpHolder?.tabLayout?.isEnabled = false
    }

    fun enableButtons() {
        signUpHolder?.emailEditText?.isEnabled = true
        signUpHolder?.tabLayout?.isEnabled = true
    }

    fun getActivity(): IntroActivityV3? {
        return activity
    }

    /**
     * Returns true before the sign-up page exists, so callers treat a missing holder as the email
     * page.
     */
    fun isEmailPageShown(): Boolean = signUpHolder == null || signUpHolder?.isShowingEmail == true

    /**
     * Strips every character whose code is at or below a space from both ends. Returns an empty
     * string when there is no holder.
     */
    fun getTrimmedEmail(): String =
        signUpHolder?.let { it.emailEditText.text.toString().trim { c -> c <= ' ' } } ?: ""

    /**
     * Returns null for an out-of-range index. For example, index 4 gives null because only four
     * titles exist.
     */
    fun getTitleText(index: Int): String? =
        if (index >= 0 && index < titleResIds.size) UiUtils.getAppString(titleResIds[index]) else null

    /**
     * Hides every bound card except currentIndex and skips slots that are still null. For example,
     * 1 hides cards 0, 2 and 3 if they are bound. An out-of-range index changes nothing.
     */
    fun hideOtherCards(currentIndex: Int) {
        if (currentIndex < 0 || currentIndex >= cards.size) return
        for (i in cards.indices) {
            val other = cards[i] ?: continue
            if (i == currentIndex) continue
            other.titleView.visibility = View.INVISIBLE
            other.descriptionView.visibility = View.INVISIBLE
            other.imageView.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets the holder's tab code to 2, which syncTabSelection turns into selecting tab index 1.
     * The tab listener then switches the page to the sign-up form.
     */
    fun showSignUpTab() {
        val holder = signUpHolder ?: return
        employeeMode = false
        holder.setSelectedTab(2)
    }

    fun showSignInTab() {
        val holder = signUpHolder ?: return
        employeeMode = true
        holder.setSelectedTab(getSignInTab())
    }

    /**
     * Fills the field only when its trimmed text is empty, so typed input is not overwritten. A
     * field holding only spaces counts as empty and is replaced.
     */
    fun updateEmailText(email: String?) {
        if (signUpHolder == null) return
        if (UiUtils.isEmptyText(getTrimmedEmail())) {
            signUpHolder?.emailEditText?.setText(email)
        }
    }

    /**
     * The index must lie within 0 to 4 because the array access is unchecked. An unbound slot,
     * such as 4, returns without updating selectedIndex.
     */
    fun showCard(index: Int) {
        val card = cards[index] ?: return
        selectedIndex = index
        card.titleView.visibility = View.VISIBLE
        card.descriptionView.visibility = View.VISIBLE
        card.imageView.visibility = View.VISIBLE
    }

    fun setContinueEnabled(enabled: Boolean) {
        val holder = signUpHolder ?: return
        holder.setContinueEnabled(enabled)
    }

    override fun getItemCount(): Int {
        return cardCount
    }

    /**
     * Positions 0 to 3 give TYPE_CARD and position 4 gives TYPE_SIGN_UP.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < cardCount - 1) TYPE_CARD else TYPE_SIGN_UP
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every bind resets the card to invisible, so it only appears after showCard is called for
        // its position.
        if (holder is IntroViewHolder) {
            val title = holder.itemView.context.getString(titleResIds[position])
            val desc = holder.itemView.context.getString(descriptionResIds[position])
            holder.titleView.text = title
            holder.titleView.visibility = View.INVISIBLE
            holder.descriptionView.text = desc
            holder.descriptionView.visibility = View.INVISIBLE
            holder.imageView.visibility = View.INVISIBLE

            Glide.with(holder.imageView.context).load(imageResIds[position]).into(holder.imageView)

            // Stores a fresh holder over the same itemView, so its fields point at the widgets
            // that were just bound.
            cards[position] = IntroViewHolder(holder.itemView)
            // Forwards touches to the activity. When the activity is null it returns false, so the
            // touch is not consumed.
            holder.mainLayout.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return getActivity()?.onTouchEvent(event) ?: false
                }
            })

            // Only position 2 gets a title listener. On the debug application id a click shows the
            // options dialog at once; otherwise the dialog appears after the title has been
            // pressed and held for 10000 ms.
            if (position == 2) {
                if (BuildConfig.APPLICATION_ID.equals("com.fenrimex.android.debug", ignoreCase = true)) {
                    holder.titleView.setOnClickListener(hideKeyboardClickListener)
                } else {
                    holder.titleView.setOnTouchListener(createTouchListener(holder.itemView))
                }
            }
        }
    }

    /**
     * The sign-up branch needs a non-null activity because of the !!, and it records the new
     * holder for the public methods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CARD) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_intro_v2, parent, false)
            IntroViewHolder(view)
        } else if (viewType == TYPE_SIGN_UP) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_sign_up_v2, parent, false)
            SignUpViewHolder(currentActivity!!, employeeMode, view).apply {
                signUpHolder = this
            }
        } else {
            IntroViewHolder(null)
        }
    }

    /**
     * The view must be non-null and contain each of these ids, otherwise construction fails.
     */
    private class IntroViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val mainLayout: RelativeLayout = view!!.findViewById(R.id.main_layout)
        val titleView: TextView = view!!.findViewById(R.id.intro_title)
        val descriptionView: TextView = view!!.findViewById(R.id.intro_description)
        val imageView: ImageView = view!!.findViewById(R.id.img_view)
        val imageLayout: RelativeLayout = view!!.findViewById(R.id.img_view_layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createTouchListener(view: View): View.OnTouchListener {
        return View.OnTouchListener { view1, event -> handleTouch(view, view1, event) }
    }

    /**
     * ACTION_DOWN posts a task that calls hideKeyboardIfActive after 10000 ms, and ACTION_UP or
     * ACTION_CANCEL removes it. For example, holding for 3 s and lifting shows nothing. Returning
     * true keeps the rest of the gesture coming to this listener.
     */
    private fun handleTouch(view: View, view1: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (handler == null) {
                handler = Handler()
            }
            hideKeyboardTask = Runnable { hideKeyboardIfActive(view, this@IntroPagerAdapter) }
            handler!!.postDelayed(hideKeyboardTask!!, 10000)
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (handler != null) {
                handler!!.removeCallbacks(hideKeyboardTask!!)
            }
        }
        return true
    }

    /**
     * Holds the sign-up page. It reacts to its own tab changes, link clicks and button clicks, and
     * it reports to introActivity rather than back to the adapter.
     */
    private class SignUpViewHolder(
        val introActivity: IntroActivityV3,
        private val employeeMode: Boolean,
        view: View,
    ) : RecyclerView.ViewHolder(view), TabLayout.OnTabSelectedListener, View.OnClickListener, LinkClickListener {

        private val tag = SignUpViewHolder::class.java.simpleName

        private val emailLayout: LinearLayout = view.findViewById(R.id.email_layout)
        val emailEditText: EditText = view.findViewById(R.id.sign_up_emp_edt)
        private val emailInputLayout: TextInputLayout = view.findViewById(R.id.sign_up_emp_mail_til)
        private val continueButton: Button = view.findViewById(R.id.intro_continue_btn)
        private val scrollView: NestedScrollView = view.findViewById(R.id.content_root_scrollview)
        /**
         * These two views are nullable, so the show methods reach them through safe calls.
         */
        private val signUpFormLayout: LinearLayout? = view.findViewById(R.id.sign_up_form_layout)
        private val emailPageLayout: RelativeLayout? = view.findViewById(R.id.email_page_layout)
        private val appBarLayout: AppBarLayout = view.findViewById(R.id.app_bar)
        private val loginButton: Button? = view.findViewById(R.id.btn_login)
        private val signUpButton: Button? = view.findViewById(R.id.btn_sign_up)
        private val companyIconView: ImageView = view.findViewById(R.id.company_icon)
        private val footerTextView: TextView = view.findViewById(R.id.footer_txt)
        private val signUpTextView: TextView = view.findViewById(R.id.sign_up_txt)
        private val signUpHintTextView: TextView = view.findViewById(R.id.sign_up_hint_txt)
        /**
         * Assigned in setupTabs and stays null if the layout has no tab_layout.
         */
        var tabLayout: TabLayout? = null
            private set

        var isShowingEmail = true
            private set
        /**
         * The value is -1 until setupTabs runs, then SIGN_IN_TAB for the email page or 2 for the
         * sign-up form.
         */
        private var selectedTab = -1

        /**
         * Holds the trimmed field text. It is refreshed on every text change and in onContinue,
         * and onClick reads it.
         */
        private var email = ""
        private var themeColor: Int
        private var logoBackgroundColor: Int

        /**
         * setupTabs runs last because selecting a tab calls onTabSelected, which uses the views
         * and listeners set up before it.
         */
        init {
            scrollView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return introActivity.onTouchEvent(event)
                }
            })

            continueButton.setOnClickListener(this)
            loginButton?.setOnClickListener(this)
            signUpButton?.setOnClickListener(this)
            email = emailEditText.text.toString().trim { it <= ' ' }

            // The default colours are set first and branding overrides them. Color.parseColor
            // throws IllegalArgumentException on a malformed string, which is reported; themeColor
            // can already be overridden while logoBackgroundColor keeps its default.
            val branding = BrandingHolder.getBranding2()
            themeColor = ContextCompat.getColor(view.context, R.color.COLOR_PRIMARY)
            logoBackgroundColor = ContextCompat.getColor(view.context, R.color.WHITE)

            if (branding != null) {
                try {
                    themeColor = Color.parseColor(branding.themeColor)
                    val logo = branding.logo
                    if (logo != null) {
                        logoBackgroundColor = Color.parseColor(logo.backgroundColor)
                        // Logo path and title are only read here, not applied
                        if (!UiUtils.isEmptyText(logo.companyLogo)) {
                            logo.companyLogo
                        }
                        if (!UiUtils.isEmptyText(logo.title)) {
                            logo.title
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    LogUtils.reportError(tag, e.message, e, false)
                }
            }

            // A URL ending in .svg is decoded by Glide as a PictureDrawable. Other URLs go through
            // DocumentUtils, and an empty URL loads the default logo drawable.
            val brandIconUrl = AppPref.getBrandIconUrl()
            if (!UiUtils.isEmptyText(brandIconUrl)) {
                if (brandIconUrl.endsWith(".svg")) {
                    Glide.with(SequoiaApplication.getAppContext())
                        .`as`(PictureDrawable::class.java)
                        .error(R.drawable.img_default_company_logo)
                        .listener(ImageRequestListener())
                        .load(Uri.parse(brandIconUrl))
                        .into(companyIconView)
                } else {
                    DocumentUtils.loadImageUrl(
                        SequoiaApplication.getAppContext(),
                        brandIconUrl,
                        R.drawable.img_default_company_logo,
                        companyIconView,
                    )
                }
            } else {
                DocumentUtils.loadImageResource(
                    SequoiaApplication.getAppContext(),
                    R.drawable.img_default_company_logo,
                    R.drawable.img_default_company_logo,
                    companyIconView,
                )
            }

            emailEditText.filters = arrayOf<InputFilter>(AppUtils.createEmailInputFilter())
            // The continue button is enabled exactly when the trimmed text is non-empty, and it is
            // rechecked on every edit.
            emailEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    email = emailEditText.text.toString().trim { it <= ' ' }
                    updateButtonState(continueButton, email)
                }
                override fun afterTextChanged(s: Editable) {}
            })
            // The keyboard Done action runs the same validation as continue, without the analytics
            // event that onClick sends.
            emailEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onContinue()
                    true
                } else {
                    false
                }
            }

            setupTabs(view)
        }

        private fun sendVerifyEmailEvent() {
            AppUtils.logMessage(SequoiaApplication.getAppContext(), "IntroPagerAdapter3 - Continue Button clicked for verify email")
            val bundle = Bundle()
            bundle.putString(AnalyticsParam.EMAIL_ID.value, email)
            AnalyticsTracker.trackBundle(AnalyticsEvent.EMP_CONTINUE.eventName, bundle)
        }

        private fun setupFooterText() {
            footerTextView.movementMethod = LinkMovementMethod()
            val linkSpan = UiUtils.createLinkSpan(
                UiUtils.getAppString(R.string.by_selecting_continue),
                UiUtils.getAppString(R.string.terms),
                this,
            )
            footerTextView.text = linkSpan
        }

        /**
         * Adds tab index 0 (employee) and index 1 (student). Because this is called from init,
         * selectedTab is still -1, so the choice depends only on AppPref.isLoginType().
         */
        private fun setupTabs(view: View) {
            val layout: TabLayout? = view.findViewById(R.id.tab_layout)
            tabLayout = layout
            layout?.let {
                BrandingUtil.styleTabLayout(it)
                it.addTab(it.newTab().setText(R.string.employee_text), 0)
                it.addTab(it.newTab().setText(R.string.student_text), 1)
            }

            selectedTab = if (selectedTab == -1 && AppPref.isLoginType()) {
                getSignInTab()
            } else if (selectedTab == getSignInTab() && AppPref.isLoginType()) {
                getSignInTab()
            } else {
                2
            }

            // addTab already selected tab 0 before the listener was attached. Selecting it again
            // therefore arrives as onTabReselected, which forwards to onTabSelected and shows the
            // matching page.
            tabLayout?.addOnTabSelectedListener(this)
            syncTabSelection()
        }

        /**
         * SIGN_IN_TAB shows the email page; any other code shows the sign-up form.
         */
        private fun updatePage() {
            if (selectedTab == getSignInTab()) showEmailPage() else showSignUpPage()
        }

        private fun showSignUpPage() {
            isShowingEmail = false
            emailPageLayout?.visibility = View.GONE
            emailLayout.visibility = View.GONE
            signUpFormLayout?.visibility = View.VISIBLE
        }

        /**
         * Also rebuilds the footer link and prefills the email from stored user details when
         * employeeMode is on and the user is an employee. Otherwise it clears the field, which
         * fires the watcher and disables continue.
         */
        private fun showEmailPage() {
            isShowingEmail = true
            emailPageLayout?.visibility = View.VISIBLE
            emailLayout.visibility = View.VISIBLE
            signUpFormLayout?.visibility = View.GONE
            setupFooterText()
            signUpTextView.visibility = View.GONE
            signUpHintTextView.text = UiUtils.getAppString(R.string.sign_up_hint_text)

            if (employeeMode && AppPref.getDecryptedUserDetails().isEmployee()) {
                AppUtils.logMessage(introActivity, "IntroPagerAdapterV3 isEmployee true for setting email")
                emailEditText.setText(AppPref.getUserDetails().email)
            } else {
                AppUtils.logMessage(introActivity, "IntroPagerAdapterV3 isEmployee false for setting email")
                emailEditText.text.clear()
            }
        }

        /**
         * Code SIGN_IN_TAB selects tab 0 and code 2 selects tab 1. Any other code selects nothing.
         */
        private fun syncTabSelection() {
            if (selectedTab == getSignInTab() && tabLayout!!.getTabAt(0) != null) {
                tabLayout?.getTabAt(0)!!.select()
                return
            }
            if (selectedTab == 2 && tabLayout!!.getTabAt(1) != null) {
                tabLayout?.getTabAt(1)!!.select()
            }
        }

        /**
         * Re-reads and trims the field, so the check uses the current text. An invalid address
         * opens an error dialog instead of continuing.
         */
        private fun onContinue() {
            email = emailEditText.text.toString().trim { it <= ' ' }
            if (AppUtils.isValidEmail(email)) {
                UiUtils.hideKeyboard(introActivity)
                introActivity.onLoginRequested(isShowingEmail)
            } else {
                introActivity.showErrorDialog(UiUtils.getAppString(R.string.err_invalid_email_address), null)
            }
        }

        /**
         * Tab 0 maps to SIGN_IN_TAB and any other position maps to 2. Child 1 of the tab view is
         * cast to TextView for styling, and API 23 and later use the single-argument
         * setTextAppearance.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedTab = if (tab.position == 0) getSignInTab() else 2
            updatePage()
            ViewCompat.setBackground(
                tab.view,
                AppCompatResources.getDrawable(tab.view.context, R.drawable.tab_selected_background),
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (tab.view.getChildAt(1) as TextView).setTextAppearance(R.style.TabLayoutTextSelected)
            } else {
                (tab.view.getChildAt(1) as TextView).setTextAppearance(
                    tab.view.context,
                    R.style.TabLayoutTextSelected,
                )
            }
        }

        /**
         * Reselecting reapplies the page and the selected style in the same way as a fresh
         * selection.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            onTabSelected(tab)
        }

        fun setSelectedTab(tab: Int) {
            selectedTab = tab
            syncTabSelection()
        }

        /**
         * Reverses onTabSelected's styling with a transparent background and the unselected text
         * style.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.view.setBackgroundColor(ContextCompat.getColor(tab.view.context, R.color.TRANSPARENT))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (tab.view.getChildAt(1) as TextView).setTextAppearance(R.style.TabLayoutTextUnselected)
            } else {
                (tab.view.getChildAt(1) as TextView).setTextAppearance(
                    tab.view.context,
                    R.style.TabLayoutTextUnselected,
                )
            }
        }

        /**
         * Callers pass text that is already trimmed, so whitespace-only input leaves the button
         * disabled.
         */
        fun updateButtonState(button: Button, trimmedText: String?) {
            button.isEnabled = !UiUtils.isEmptyText(trimmedText)
        }

        fun setContinueEnabled(enabled: Boolean) {
            continueButton.isEnabled = enabled
        }

        /**
         * Link text is compared to string resources ignoring case. Create-account opens sign-up,
         * terms opens the web view, and any other text is ignored.
         */
        override fun onLinkClicked(span: String) {
            if (UiUtils.isEmptyText(span)) return
            if (span.equals(UiUtils.getAppString(R.string.create_account_text), true)) {
                SignUpActivityV3.launchWithScreen(introActivity, null, 10, false)
            } else if (span.equals(UiUtils.getAppString(R.string.terms), true)) {
                WebViewActivityV2.startFromActivity(
                    introActivity,
                    "https://www.terms-page.example/legal/terms/",
                    UiUtils.getAppString(R.string.terms_text),
                    null,
                )
            }
        }

        /**
         * Continue validates the cached email and logs the analytics event before handing off. The
         * login and sign-up buttons open their activities directly.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.intro_continue_btn -> {
                    if (AppUtils.isValidEmail(email)) {
                        sendVerifyEmailEvent()
                        introActivity.onLoginRequested(isShowingEmail)
                    } else {
                        introActivity.showErrorDialog(UiUtils.getAppString(R.string.err_invalid_email_address), null)
                    }
                }
                R.id.btn_login -> {
                    LoginActivityV3.start(introActivity, false, false, null, null, false, 1, null)
                }
                R.id.btn_sign_up -> {
                    SignUpActivityV3.launchWithScreen(introActivity, null, 10, false)
                }
            }
        }
    }

    /**
     * Shows the options dialog only when the activity exists and is neither finishing nor
     * destroyed. A null view does nothing.
     */
    private fun hideKeyboardIfActive(contextView: View?, adapter: IntroPagerAdapter) {
        if (contextView == null) return
        if (adapter.currentActivity != null && adapter.currentActivity!!.isFinishing.not()) {
            if (adapter.currentActivity != null && adapter.currentActivity!!.isDestroyed.not()) {
                DialogUtils.showOptionsDialog(contextView.context)
            }
        }
    }

    /**
     * Applies the same activity checks as hideKeyboardIfActive and is reached from the debug click
     * listener.
     */
    private fun hideKeyboardOnClick(adapter: IntroPagerAdapter, view: View?) {
        if (view == null) return
        if (adapter.currentActivity != null && adapter.currentActivity!!.isFinishing.not()) {
            if (adapter.currentActivity != null && adapter.currentActivity!!.isDestroyed.not()) {
                DialogUtils.showOptionsDialog(view.context)
            }
        }
    }
}
