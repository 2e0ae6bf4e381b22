/*
 * Shows a rating-success layout in a dialog with a transparent window and closes it about one
 * second after its view is created. On each dismissal it calls refresh on the listener, if one is
 * set. When the timer fires after the state was saved, dismissPending holds the dismissal until
 * onResume. show commits its transaction allowing state loss, so it can be called late in the
 * host's lifecycle.
 */
package app.review

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.adapter.base.Refreshable

class RatingDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): RatingDialogFragment {
            return RatingDialogFragment()
        }
    }
    private var dismissListener: Refreshable? = null
    /**
     * Only ever set to true, and only by dismissDialog; onResume reads it to dismiss.
     */
    private var dismissPending = false
    private fun scheduleDismiss(view: View) {
        // The callback is posted on the inflated view with a 1000 ms delay, so the isAdded check
        // in dismissDialog is needed for when the fragment is already gone.
        view.postDelayed({ dismissDialog() }, 1000)
    }

    private fun dismissDialog() {
        // The timer can outlive the dialog (a turn of the phone). Run after the state was saved
        // (the app in the background), the dismissal waits until the dialog resumes.
        if (!isAdded) return
        if (isStateSaved) dismissPending = true else dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (dismissPending) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing the window background leaves only the inflated layout drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rating success layout
        val view = inflater.inflate(2131493058, container, false)
        scheduleDismiss(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on any dismissal, from the timer or otherwise, so the listener hears of every
        // close.
        dismissListener?.refresh()
    }

    fun setDialogFragmentOnDismissListener(dialogFragmentOnDismisslListener: Refreshable) {
        dismissListener=dialogFragmentOnDismisslListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Override the show method to add the fragment transaction
        val fragmentTransaction = manager.beginTransaction()

        fragmentTransaction.add(this, tag)
        // commit would throw if the manager's state was already saved; this variant adds the
        // dialog anyway.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
