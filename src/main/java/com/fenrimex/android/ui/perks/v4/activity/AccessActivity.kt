/*
 * Shows the detail screen for one wellbeing perk, which arrives as Gson JSON in the "intentData"
 * extra that start writes and onCreate reads back. onCreate inflates the view binding and parses
 * the details, and closes the screen when nothing parses. onAfterToolbarSetup then fills each
 * section from the parsed object, showing or hiding it depending on whether its data is present.
 * Taps go through onClick: the logo closes the screen, and the action button opens an SSO web view
 * either with a stored URL or by asking SsoLauncher for one. The SsoLinkView overrides then open
 * the received URL or show a toast.
 */
package com.fenrimex.android.ui.perks.v4.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.base.BaseActivity
import app.sso.view.SsoLinkView
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.common.activities.SSOURLResponseWebViewActivity
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import app.ui.binding.DetailPanelBinding
import app.adapter.base.CategoryLoader
import sso.SsoLauncher

class AccessActivity () : BaseActivity ( ), SsoLinkView , View.OnClickListener
{
	// Set in onCreate and cleared in onDestroy; reading binding outside that span throws a
	// NullPointerException through the !! in its getter.
	private var _binding: DetailPanelBinding ? = null
	// Stays null when the extra is missing or does not parse, and in that case the screen closes.
	private var wellbeingDetails: WellbeingDetailsV2Data ? = null

	private val binding: DetailPanelBinding
		get() = _binding !!

	override fun getLoaderCallback(): CategoryLoader ? { return null
}

	override fun onCreate (savedInstanceState: Bundle ? )
	{
		super . onCreate (savedInstanceState)
		_binding = DetailPanelBinding . inflate (layoutInflater)
		UiUtils . setDefaultStatusBar (window)
		setContentView (binding.getRoot ())

		val intent = getIntent ()

		if (intent != null) {
			val data = intent.getStringExtra ("intentData")
			// Gson returns null for a null JSON string, so a missing extra leaves wellbeingDetails
			// null.
			wellbeingDetails = Gson () . fromJson (data, WellbeingDetailsV2Data::class.java)
		}

		// finish only asks for the activity to close and does not return early, so later code must
		// still expect null details.
		if (wellbeingDetails == null)
			finish ()
	}

	override fun onAfterToolbarSetup ( ) {
		initLoadingViews ()

		if (wellbeingDetails != null) {

			// The footer keeps its layout text unless the name is non-empty.
			if (!UiUtils . isEmptyText (wellbeingDetails !!.name))
				binding.footerText.text = wellbeingDetails !!.name

			bindOfferings (wellbeingDetails !!)
			bindAdditionalInfo (wellbeingDetails !!)
			bindAccessInfo (wellbeingDetails !!)
			bindEligibility (wellbeingDetails !!)
			bindContacts (wellbeingDetails !!)
			bindSso (wellbeingDetails !!)
		}

		binding.logo.setOnClickListener (this)
	}

	override fun onDestroy ( ) {
		this . _binding = null
		super . onDestroy ()
	}

	private fun bindOfferings (details: WellbeingDetailsV2Data ) {
		val offerings = details.offerings

		// A null or empty list hides sectionOne instead of adding rows.
		if (offerings != null && offerings.size > 0) {
			var rowItem: View ? = null

			for (offering in offerings) {
				// Each offering gets its own inflated row with a check mark, appended in list
				// order.
				rowItem = layoutInflater.inflate (R.layout.layout_offering_content, null) as LinearLayoutCompat
				val title = rowItem.findViewById <TextView > (R.id.icon)
				val description = rowItem.findViewById <TextView > (R.id.value)

				title.text = "✓"
				description.text = offering
				binding.sectionFourteen.addView (rowItem)
			}
		} else {
			setGone (binding.sectionOne)
		}
	}

	private fun bindAdditionalInfo (details: WellbeingDetailsV2Data ) {
		val o = details.vendorAccessAdditionalInfo

		// vendorAccessAdditionalInfo is untyped: a String is rendered as HTML directly, a List is
		// joined first, and any other value, including null, hides the section.
		if (o is String) {
			setVisible (binding.sectionTwo)
			binding.description.setHtml (o as String ?)
		} else if (o is List <* > ) {
			val list = o as List <* >
			var content = ""

			// Elements are joined without separators and nulls are skipped, so ["<p>A</p>", null,
			// "<p>B</p>"] becomes "<p>A</p><p>B</p>"; a list of only nulls gives empty content and
			// hides the section.
			for (s in list)
				content += if (s == null) "" else s

			if (! UiUtils . isEmptyText (content)) {
				setVisible (binding.sectionTwo)
				binding.description.setHtml (content)
			} else {
				setGone (binding.sectionTwo)
			}
		} else {
			setGone (binding.sectionTwo)
		}
	}

	private fun bindContacts (details: WellbeingDetailsV2Data ? ) {
		val contacts = details?.employeeVendorContact

		if (contacts == null) {
			setGone (binding.sectionSeven)
			return
		}

		if (contacts?.isEmpty () == true) {
			setGone (binding.sectionSeven)
			return
		}

		var hasContacts = false

		// Types match case-insensitively, and each type writes one fixed text view, so with two
		// "phone" entries the later value wins; if every type is unrecognised, sectionSeven stays
		// hidden.
		for (contact in contacts !!) {
			val type = contact.type

			if (type != null && type.equals ("phone", ignoreCase = true)) {
				hasContacts = true
				setVisible (binding.sectionEight)
				binding.nameText.text = contact.value
			} else if (type != null && type.equals ("website", ignoreCase = true)) {
				hasContacts = true
				setVisible (binding.sectionNine)
				binding.typeText.text = contact.value
			} else if (type != null && type.equals ("email", ignoreCase = true)) {
				hasContacts = true
				setVisible (binding.sectionTen)
				binding.locationText.text = contact.value
			}
		}

		if (hasContacts) {
			setVisible (binding.sectionSeven)
		} else {
			setGone (binding.sectionSeven)
		}
	}

	private fun bindEligibility (details: WellbeingDetailsV2Data ) {
		if (! UiUtils . isEmptyText (details.memberEligibility)) {
			setVisible (binding.sectionSix)
			// Any other non-empty value, such as "FAMILY", shows "Employee + Dependents";
			// "employee_only" still counts as employee only.
			if (details.memberEligibility.equals ("EMPLOYEE_ONLY", ignoreCase = true))
				binding.ownerText.text = "Employee Only"
			else
				binding.ownerText.text = "Employee + Dependents"
		} else {
			setGone (binding.sectionSix)
		}
	}

	private fun bindAccessInfo (details: WellbeingDetailsV2Data ) {
		var hasLink = true
		val signUp = details.programSignUp

		// The top-level linkUrl wins over programSignUp.url, which is only a fallback; the code
		// below uses registrationCode over signUp.code in the same way.
		if (! UiUtils . isEmptyText (details.linkUrl)) {
			setVisible (binding.sectionFour)
			binding.footerLabel.text = details.linkUrl
		} else if (signUp != null && ! UiUtils . isEmptyText (signUp.url) ) {
			setVisible (binding.sectionFour)
			binding.footerLabel.text = signUp.url
		} else {
			hasLink = false
			setGone (binding.sectionFour)
		}

		var isCommunicationCode = true

		if (! UiUtils . isEmptyText (details.registrationCode)) {
			setVisible (binding.sectionFive)
			binding.dateText.text = details.registrationCode
		} else if (signUp != null && ! UiUtils . isEmptyText (signUp.code) ) {
			setVisible (binding.sectionFive)
			binding.dateText.text = signUp.code
		} else {
			isCommunicationCode = false
			setGone (binding.sectionFive)
		}

		// The "how to access" section is shown when either a link or a code is available
		if (isCommunicationCode || hasLink)
			setVisible (binding.sectionThree)
		else
			setGone (binding.sectionThree)
	}

	private fun bindSso (details: WellbeingDetailsV2Data ) {
		// Comparing with true treats a null flag as disabled.
		if (details.sSOEnabled == true) {
			setVisible (binding.actionButton)
			binding.actionButton.setOnClickListener (this)
		} else {
			setGone (binding.actionButton)
			binding.actionButton.setOnClickListener (null)
		}

		// The label is set even when the button is hidden.
		binding.actionButton.text = getString (R.string.sign_in_to, details.name)
	}

	override fun onClick (v: View ? ) {
		// Both branches need a non-null view; clicks from any other id do nothing.
		if (v != null && v.id == R.id.logo) {
			finish ()
		} else if (v != null && v.id == R.id.actionButton) {
			val details = wellbeingDetails

			// A stored ssoUrl opens the web view at once without going through the launcher.
			if (! UiUtils . isEmptyText (details?.ssoUrl)) {
				SSOURLResponseWebViewActivity . openWebView (this, details?.ssoUrl , details?.name )
			} else {
				// No SSO URL known yet: request one, the result arrives in onUrlReceived
				val launcher = SsoLauncher (this)
				launcher.launch (details?.name ?: null, null, null)
			}
		}
	}

	override fun showProgress (show: Boolean ) {
		if (show)
			showLoading ( 0L , binding.actionButton)
		else
			hideLoading ()
	}

	override fun showMessage (message: String ? , logRequest: LogFailureRequest ? ) {
		if (message != null)
			UiUtils . showToast (message)
		else
			UiUtils . showToast (getString (R.string.something_went_wrong))
	}

	override fun onUrlReceived (url: String ? ) {
		if (url != null)
			// The perk name goes along with the URL, or null if no details were parsed.
			SSOURLResponseWebViewActivity . openWebView (this, url, if ((wellbeingDetails != null)) wellbeingDetails?.name else null)
		else
			UiUtils . showToast (getString (R.string.something_went_wrong))
	}

	override fun getTimeoutMillis ( ) : Long {
		return 0
	}

	companion object {
		fun start (context: Context , wellbeingDetailsV2Data: WellbeingDetailsV2Data ) {
			val i = Intent (context, AccessActivity::class.java)
			// The key must match the one onCreate reads, and the whole object travels as one JSON
			// string.
			i.putExtra ("intentData", Gson () . toJson (wellbeingDetailsV2Data))
			context.startActivity (i)
		}
	}
}
