/*
 * Shows a full-height bottom sheet listing specialities decoded from a JSON argument, lets the
 * user narrow the list by typing and pick entries, then posts the picks back through the parent
 * fragment manager. newInstance packs the list and two flags into arguments, onCreate decodes them
 * before any view exists, and onViewCreated wires the list and the search field. onCreateDialog
 * adds the expansion and back-key handling. Typing three or more non-blank characters schedules a
 * filter after a 500 ms pause, and clearing the field clears all selections. Apply, or Done in
 * category-only mode, sends the picks as JSON under the "selectedFilter" result key and dismisses
 * the sheet.
 */
package com.fenrimex.android.ui.provider.v2.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.SpecialityAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.speciality.Speciality
import com.fenrimex.android.utils.UiUtils


import java.util.Locale

class SpecialityFilterBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var adapter: SpecialityAdapter? = null
    private var allSpecialities: List<Speciality> = ArrayList()
    private val filteredSpecialities = mutableListOf<Speciality>()
    /**
     * Picks in newest-first order, because the adapter callback inserts each one at index 0.
     */
    private val selectedSpecialities = mutableListOf<Speciality>()

    private val handler = Handler()
    /**
     * The most recently scheduled filter run, kept so that a newer keystroke or a too-short query
     * can cancel it.
     */
    private var pendingFilter: Runnable? = null
    private var launchMap: Boolean = false
    private var categorySelectOnly: Boolean = false

    /**
     * These views are looked up on every access through requireView, so reading them before
     * onCreateView returns or after the view is destroyed throws.
     */
    private val btnApply: View get() = requireView().findViewById(R.id.btnApply)
    private val ivClose: View get() = requireView().findViewById(R.id.ivClose)
    private val rvSpecialities: RecyclerView get() = requireView().findViewById(R.id.rvSpecialities)
    private val etSearch: EditText get() = requireView().findViewById(R.id.etSearch)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val specialityData = arguments?.getString("speciality")
        launchMap = arguments?.getBoolean("launchMap", false) ?: false
        categorySelectOnly = arguments?.getBoolean("isCategorySelectOnly", false) ?: false
        // Decodes only a non-empty argument that does not contain "null"; otherwise
        // allSpecialities stays an empty list.
        if (!UiUtils.isEmptyText(specialityData) && specialityData != null && !specialityData.contains("null")) {
            // The type token keeps the generic element type, so Gson builds Speciality objects
            // instead of generic maps.
            val type = SpecialityListTypeToken().type
            allSpecialities = Gson().fromJson<List<Speciality>>(specialityData, type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_speciality_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply stays disabled until the adapter reports a selection, or until a long enough query
        // is typed in category-only mode.
        btnApply.isEnabled = false

        setupRecyclerView()
        setupSearchInput()

        btnApply.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet container is looked up only once the dialog is shown, when its
        // design_bottom_sheet view can be found.
        dialog.setOnShowListener { di -> setupBottomSheet(di) }
        dialog.setOnKeyListener { di, keyCode, event -> onBackKeyPressed(di, keyCode, event) }
        return dialog
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            expandSheet(it)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // With the peek height set to the screen height and collapsing skipped, dragging the
            // sheet down dismisses it instead of stopping half-open.
            behavior.setPeekHeight(displayMetrics.heightPixels)
            behavior.setSkipCollapsed(true)
        }
    }

    private fun onBackKeyPressed(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key release is handled, so one back press does not trigger two dismiss calls
        // for its down and up events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return false
    }

    private fun setupRecyclerView() {
        // The callback gets the tapped speciality or null. A non-null one is prepended to the
        // picks and enables Apply; null disables Apply but keeps earlier picks.
        adapter = SpecialityAdapter(allSpecialities) { selected ->
            hideKeyboard()
            selected?.let { selectedSpecialities.add(0, it) }
            btnApply.isEnabled = (selected != null)
        }

        // The throwaway LinearLayoutManager only supplies its default vertical orientation for the
        // divider.
        val dividerDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager(requireContext()).orientation)
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
            dividerDecoration.setDrawable(it)
        }

        rvSpecialities.apply {
            addItemDecoration(dividerDecoration)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SpecialityFilterBottomSheet.adapter
        }
    }

    private fun setupSearchInput() {
        etSearch?.apply {
            addTextChangedListener(searchWatcher)
            setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        }
    }

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.let { input ->
                if (UiUtils.isEmptyText(input)) {
                    resetSelection()
                    return
                }

                // Example: "ca" cancels any pending run and leaves the list as last shown. "car"
                // schedules a run 500 ms later, and the next keystroke replaces that run.
                if (input.trim { it <= ' ' }.length >= 3) {
                    // Debounce the search while the user is still typing
                    pendingFilter?.let { handler.removeCallbacks(it) }
                    pendingFilter = Runnable {
                        // The run can fire after the view is destroyed; this check keeps
                        // filterSpecialities from reaching requireView then.
                        if (view != null) {
                            filterSpecialities(input.lowercase(), isEnterAction = false)
                        }
                    }
                    pendingFilter?.let { handler.postDelayed(it, 500) }
                } else {
                    cancelPendingFilter()
                }
            }
        }
    }

    /**
     * Keeps every speciality whose lowercased name contains the query as a substring. Entries with
     * a null name are skipped.
     */
    private fun filterSpecialities(query: String, isEnterAction: Boolean) {
        filteredSpecialities.clear()
        allSpecialities.forEach { speciality ->
            speciality.name?.lowercase(Locale.ROOT)?.let { name ->
                if (name.contains(query)) filteredSpecialities.add(speciality)
            }
        }
        adapter?.updateList(filteredSpecialities)

        // This check needs more than three characters, while scheduling needs three. So a query
        // like "car" filters the list but does not change Apply or hide the keyboard.
        if (etSearch.text.toString().trim().length > 3) {
            // Here Apply is enabled only in category-only mode; otherwise it is disabled even if
            // picks exist.
            btnApply.isEnabled = categorySelectOnly
            if (isEnterAction && filteredSpecialities.isEmpty()) {
                submitSelection()
            } else if (filteredSpecialities.isNotEmpty()) {
                hideKeyboard()
            }
        }
    }

    /**
     * map changes the shared Speciality objects in place, so every entry is unmarked before the
     * full list is shown again.
     */
    private fun resetSelection() {
        selectedSpecialities.clear()
        btnApply.isEnabled = false
        val updatedList = allSpecialities.map {
            it.isSelected = false
            it
        }
        adapter?.updateList(updatedList)
    }

    private fun submitSelection() {
        val json = Gson().toJson(selectedSpecialities)
        hideKeyboard()

        // Listeners registered for "selectedFilter" on the parent fragment manager receive the
        // picks as JSON, the launchMap flag unchanged, and the raw search text.
        parentFragmentManager.setFragmentResult("selectedFilter", bundleOf(
            "selectedFilter" to json,
            "launchMap" to launchMap,
            "selectedName" to etSearch.text.toString()
        ))
        dismiss()
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done submits only in category-only mode. Returning false leaves the default editor
        // action to run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE && categorySelectOnly) {
            etSearch?.clearFocus()
            submitSelection()
        }
        return false
    }

    private fun hideKeyboard() {
        etSearch?.let { UiUtils.hideKeyboard(it) }
    }

    private fun cancelPendingFilter() {
        pendingFilter?.let { handler.removeCallbacks(it) }
    }

    private fun expandSheet(view: View) {
        // A MATCH_PARENT height together with the full-screen peek height makes the sheet fill the
        // screen.
        view.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                hideKeyboard()
                dismiss()
            }

            R.id.btnApply -> submitSelection()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = SpecialityFilterBottomSheet::class.java.simpleName

        fun getTag() = TAG

        /**
         * The keys written here must match the ones onCreate reads, and the list travels as a JSON
         * string.
         */
        fun newInstance(speciality: List<Speciality>, launchMap: Boolean, categorySelectOnly: Boolean) =
            SpecialityFilterBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("speciality", Gson().toJson(speciality))
                    putBoolean("launchMap", launchMap)
                    putBoolean("isCategorySelectOnly", categorySelectOnly)
                }
            }
    }
}
