/*
 * Shows a help sheet whose rows are an optional FAQ link, an optional advocate link and a
 * contact-us section built from cached plan-type contact data stored under id 11. initViews either
 * starts a PlanTypeContactsSyncTask, whose onComplete callback runs loadItems, or calls loadItems
 * directly when that data is already marked loaded; onContentReady also calls loadItems. loadItems
 * parses the cached JSON into planTypeContacts, sorts it, and derives menu rows through
 * buildMenuItems, which asks each get*Services method whether its category has any entries. A
 * click on a contact row rebuilds that category's service list from planTypeContacts and opens a
 * detail screen; other rows open the FAQ URL, the case list or feedback. The add*Services helpers
 * turn raw contact entries into merged Service entries and fold a general contact into the first
 * entry as its primary contact.
 */
package com.fenrimex.android.ui.help;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import cases.CaseListFragment;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import browse.BrowseCategoryFragment;
import app.cases.CaseKey;
import app.dashboard.HomeTabsFragment;
import app.sync.CompletionListener;
import app.sync.PlanTypeContactsSyncTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.contacts.ContactsItem;
import com.fenrimex.android.network.models.response.contacts.PlanTypeContactsItem;
import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.ui.contacts.activities.CaseDetailActivity;
import com.fenrimex.android.ui.contacts.v2.ContactDetailActivityV2;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as both the row-click listener passed to HelpAdapter and the CompletionListener passed to
 * the sync task, so both the sync result and user taps come back to this instance.
 */
public class ContactsHelpFragment extends BrandedSheetFragment implements ItemClickListener<HelpItem>, CompletionListener {

    public static final String TAG = "f";

    /**
     * Mixed list of String section headers and HelpItem rows, in display order. This class only
     * ever appends to it, and it is handed whole to the adapter at the end of loadItems.
     */
    private List<Object> items = new ArrayList<>(0);
    /**
     * CaseKey entries for the contact-us section; addMenuItem and onItemClick branch on their case
     * id (1 claims, 2 medical, 3 retirement, 4 pharmacy, 6 technical help).
     */
    private List<CaseKey> menuItems = new ArrayList<>();
    private HelpAdapter adapter;
    private RecyclerView recyclerView;
    private String title;
    /**
     * Null until loadItems parses the cached response. Every get*Services method returns an empty
     * list while it is null or empty, so buildMenuItems then adds only the technical-help entry.
     */
    private List<PlanTypeContactsItem> planTypeContacts;

    @Override
    public int getIconRes() {
        return R.drawable.ic_fl_help;
    }

    @Override
    public long getCategoryId() {
        // The same id 11 is used in initViews to check whether data is loaded and in loadItems to
        // read the cached DbResponse.
        return 11L;
    }



    /**
     * Must run after planTypeContacts is set, because each check rebuilds a full service list from
     * that field. A category gets a row only if its list is non-empty. For example, data with only
     * a Dental plan that has matching contacts yields claims (if any claims entries exist),
     * medical and technical help, but no retirement or pharmacy row, since those require 401(k)
     * and Medical plans.
     */
    private void buildMenuItems() {
        if (!getClaimsServices().isEmpty()) {
            menuItems.add(new CaseKey(1, getString(R.string.lbl_claims_billings)));
        }
        if (!getMedicalServices().isEmpty()) {
            menuItems.add(new CaseKey(2, getString(R.string.lbl_medical_plans_coverage)));
        }
        if (!getRetirementServices().isEmpty()) {
            menuItems.add(new CaseKey(3, getString(R.string.lbl_retirement)));
        }
        if (!getPharmacyServices().isEmpty()) {
            menuItems.add(new CaseKey(4, getString(R.string.lbl_pharmacy)));
        }
        // Appended unconditionally, so the contact-us section always has at least this row.
        menuItems.add(new CaseKey(6, getString(R.string.feedback_technical_help)));
    }

    /**
     * Collects services only from plans whose type equals "401(k)" ignoring case; isEmptyText is
     * checked first so a missing plan type is skipped instead of failing in equalsIgnoreCase.
     */
    private List<Service> getRetirementServices() {
        List<Service> retirementServices = new ArrayList<>();
        if (planTypeContacts != null && !planTypeContacts.isEmpty()) {
            for (PlanTypeContactsItem contactsItem : planTypeContacts) {
                if (contactsItem != null) {
                    if (!UiUtils.isEmptyText(contactsItem.getPlanType()) && contactsItem.getPlanType().equalsIgnoreCase("401(k)")) {
                        addRetirementServices(retirementServices, contactsItem);
                    }
                }
            }
        }
        return retirementServices;
    }

    /**
     * Unlike the other collectors, every non-null plan contributes here whatever its plan type.
     * Each plan adds at most one Service, built by addClaimsServices.
     */
    private List<Service> getClaimsServices() {
        List<Service> claimsServices = new ArrayList<>();
        if (planTypeContacts != null && !planTypeContacts.isEmpty()) {
            for (PlanTypeContactsItem contactsItem : planTypeContacts) {
                if (contactsItem != null) {
                    addClaimsServices(claimsServices, contactsItem);
                }
            }
        }
        return claimsServices;
    }

    /**
     * Medical, Dental and Vision plans (any case) all feed the medical category. Each plan's
     * merged entries are appended in the sorted plan order set in loadItems.
     */
    private List<Service> getMedicalServices() {
        List<Service> medicalServices = new ArrayList<>();
        if (planTypeContacts != null && !planTypeContacts.isEmpty()) {
            for (PlanTypeContactsItem contactsItem : planTypeContacts) {
                if (contactsItem != null) {
                    if (!UiUtils.isEmptyText(contactsItem.getPlanType()) && (contactsItem.getPlanType().equalsIgnoreCase("Medical") || contactsItem.getPlanType().equalsIgnoreCase("Dental") ||
                            contactsItem.getPlanType().equalsIgnoreCase("Vision"))) {
                        addMedicalServices(medicalServices, contactsItem);
                    }
                }
            }
        }
        return medicalServices;
    }

    /**
     * Only plans typed "Medical" (any case) feed the pharmacy category, so Dental or Vision
     * pharmacy contacts are not collected here.
     */
    private List<Service> getPharmacyServices() {
        List<Service> pharmacyServices = new ArrayList<>();
        if (planTypeContacts != null && !planTypeContacts.isEmpty()) {
            for (PlanTypeContactsItem contactsItem : planTypeContacts) {
                if (contactsItem != null) {
                    if (!UiUtils.isEmptyText(contactsItem.getPlanType()) && contactsItem.getPlanType().equalsIgnoreCase("Medical")) {
                        addPharmacyServices(pharmacyServices, contactsItem);
                    }
                }
            }
        }
        return pharmacyServices;
    }

    /**
     * Maps a case id to the row title. For example, 3 gives the help_retirement string, 5 and 6
     * share contacts_title, and any other id such as 7 falls to lbl_contacts.
     */
    private String getSectionTitle(int category) {
        switch (category) {
            case 1:
                return getString(R.string.help_claims_billings);
            case 2:
                return getString(R.string.category_medical);
            case 3:
                return getString(R.string.help_retirement);
            case 4:
                return getString(R.string.help_pharmacy);
            case 5:
            case 6:
                return getString(R.string.contacts_title);
            default:
                return getString(R.string.lbl_contacts);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The RecyclerView and adapter are set up before any load path runs, because loadItems
        // ends by calling adapter.setItems and would hit a null adapter otherwise.
        recyclerView = view.findViewById(R.id.recyclerView);
        setupRecyclerView();
        // When category 11 is not yet loaded, the sync task is given this fragment as its listener
        // and the rows are built later in onComplete; otherwise they are built at once from the
        // cache.
        if (!DbUtils.isCategoryDataLoaded(11L)) {
            PlanTypeContactsSyncTask task = new PlanTypeContactsSyncTask(this);
            task.syncContacts();
        } else {
            loadItems();
        }
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        setHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
    }

    @Override
    public CategoryLoader getDataSource() {
        // Returns null; the rows for this sheet are assembled by loadItems rather than supplied
        // through a CategoryLoader.
        return null;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public void onActionClicked() {
        // Hides the keyboard first, then closes the sheet: a HelpActivityV2 host is finished
        // outright, any other host pops this fragment off its back stack.
        AppUtils.dismissKeyboard(getHostActivity());
        if (getHostActivity() instanceof HelpActivityV2) {
            getHostActivity().finish();
        } else {
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    protected void onContentReady() {
        // Second entry point into loadItems besides initViews and onComplete; loadItems itself
        // guards against a missing view.
        loadItems();
    }

    /**
     * Builds the row list in a fixed order: FAQ (if enabled), advocate (if category 18 exists),
     * then a contact-us header followed by one row per menu entry. Contact rows come from the
     * cached JSON when present; with no cache, only the technical-help row is shown.
     */
    private void loadItems() {
        // onComplete can arrive after the view is gone, so loading stops here when there is no
        // view, and again when AppUtils.isFragmentReady reports false.
        if (getView() == null) return;
        if (AppUtils.isFragmentReady(this)) {
            if (AppUtils.isFaqEnabled()) {
                // The boolean marks whichever row is added to an empty list as first; for example,
                // with FAQ disabled the advocate row becomes the first row.
                if (items.size() <= 0) {
                    items.add(new HelpItem(getString(R.string.lbl_frequently_asked_questions), true, R.drawable.ic_faq_bottom_sheet, null));
                } else {
                    items.add(new HelpItem(getString(R.string.lbl_frequently_asked_questions), false, R.drawable.ic_faq_bottom_sheet, null));
                }
            }
            // The advocate row is shown only when CategoryUtils has a category with id 18.
            if (CategoryUtils.getCategory(18L) != null) {
                if (items.size() <= 0) {
                    items.add(new HelpItem(getString(R.string.home_advocate_title), true, R.drawable.ic_fl_my_advocate, null));
                } else {
                    items.add(new HelpItem(getString(R.string.home_advocate_title), false, R.drawable.ic_fl_my_advocate, null));
                }
            }
            DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 11L);
            if (dbResponse != null) {
                // A TypeToken is needed because List<PlanTypeContactsItem> loses its element type
                // at runtime; Gson uses the captured Type to build PlanTypeContactsItem elements.
                Type typeOfT = new TypeToken<List<PlanTypeContactsItem>>() {
                }.getType();
                planTypeContacts = new Gson().fromJson(dbResponse.getResponse(), typeOfT);
                if (planTypeContacts != null && !planTypeContacts.isEmpty()) {
                    for (PlanTypeContactsItem contactsItem : planTypeContacts) {
                        // Assigns a display order by plan type, ignoring case. Entries with a null
                        // plan type are skipped, and types not listed here keep whatever order
                        // value they already had.
                        if (contactsItem != null && contactsItem.getPlanType() != null) {
                            if (contactsItem.getPlanType().equalsIgnoreCase("medical")) {
                                contactsItem.setOrder(0);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("dental")) {
                                contactsItem.setOrder(1);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("vision")) {
                                contactsItem.setOrder(2);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("hcfsa")) {
                                contactsItem.setOrder(3);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("dcfsa")) {
                                contactsItem.setOrder(4);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("lhcfsa")) {
                                contactsItem.setOrder(5);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("401(k)")) {
                                contactsItem.setOrder(6);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("life")) {
                                contactsItem.setOrder(7);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("optional life")) {
                                contactsItem.setOrder(8);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("optional AD&D")) {
                                contactsItem.setOrder(9);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("AD&D")) {
                                contactsItem.setOrder(10);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("std")) {
                                contactsItem.setOrder(11);
                            } else if (contactsItem.getPlanType().equalsIgnoreCase("ltd")) {
                                contactsItem.setOrder(12);
                            }
                        }
                    }
                    // Collections.sort is stable, so plans with equal order keep their JSON order.
                    // Sorting happens before buildMenuItems so every collected service list
                    // follows this plan order.
                    Collections.sort(planTypeContacts, Comparator.comparing(PlanTypeContactsItem::getOrder));
                    // Runs only when the parsed list is non-empty; an empty cached list therefore
                    // shows no contact-us section at all.
                    buildMenuItems();
                    if (menuItems != null && menuItems.size() > 0) {
                        // The plain String is the section header; only HelpItem entries are
                        // clickable rows.
                        items.add(getString(R.string.lbl_contact_us));
                        int index = 0;
                        for (CaseKey key : menuItems) {
                            // Only the first menu entry gets isFirst true; with three entries the
                            // flags are true, false, false.
                            addMenuItem(key, (index == 0));
                            index++;
                        }
                    }
                }
            } else {
                // Without a cached response, technical help is the only contact entry added.
                menuItems.add(new CaseKey(6, getString(R.string.feedback_technical_help)));
                if (menuItems != null && menuItems.size() > 0) {
                    items.add(getString(R.string.lbl_contact_us));
                    int index = 0;
                    for (CaseKey key : menuItems) {
                        addMenuItem(key, (index == 0));
                        index++;
                    }
                }
            }
            // The adapter receives the same list object that later calls keep appending to.
            adapter.setItems(items);
        }
    }

    /**
     * Turns a CaseKey into a HelpItem that carries the key as its data, which onItemClick later
     * reads. Case ids other than 1 to 6 add nothing.
     */
    private void addMenuItem(CaseKey menuItem, boolean isFirst) {
        switch (menuItem.getCaseId()) {
            case 1:
                items.add(new HelpItem(getSectionTitle(menuItem.getCaseId()), isFirst, R.drawable.ic_fl_my_balances, menuItem));
                break;
            case 2:
                items.add(new HelpItem(getSectionTitle(menuItem.getCaseId()), isFirst, R.drawable.ic_fl_my_coverage, menuItem));
                break;
            case 3:
                items.add(new HelpItem(getSectionTitle(menuItem.getCaseId()), isFirst, R.drawable.ic_fl_pension, menuItem));
                break;
            case 4:
                items.add(new HelpItem(getSectionTitle(menuItem.getCaseId()), isFirst, R.drawable.ic_fl_prescription, menuItem));
                break;
            case 5:
            case 6:
                items.add(new HelpItem(getSectionTitle(menuItem.getCaseId()), isFirst, R.drawable.ic_fl_contacts, menuItem));
                break;
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HelpAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * FAQ and advocate rows are matched by title because they carry null data. Any other row whose
     * data is a CaseKey is dispatched by case id.
     */
    @Override
    public void onItemClick(int position, HelpItem object, View view) {
        if (object.getTitle().equalsIgnoreCase(getString(R.string.lbl_frequently_asked_questions))) {
            // Opens the FAQ URL from resources, then records the click twice: once as an FAQ event
            // and once as a generic help-details event.
            AppUtils.openUrl(getHostActivity(), getString(R.string.app_more_faq_url), "");
            AnalyticsTracker.logFaqClicked();
            AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "FAQ & Glossary");
        } else if (object.getTitle().equalsIgnoreCase(getString(R.string.home_advocate_title))) {
            CaseListFragment fragment = new CaseListFragment();
            // Pushes the case list onto the host's fragment stack under CaseListFragment.TAG7; the
            // trailing true is passed through to FragmentNavigator.
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, CaseListFragment.TAG7, true);
            AnalyticsTracker.logAdvocateClicked();
            AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "My Advocate");
        } else if (object.getData() instanceof CaseKey) {

            // Cases 1 to 4 rebuild their service list from planTypeContacts at click time and pass
            // the same id to ContactDetailActivityV2.start, so the detail screen gets exactly the
            // list whose non-emptiness produced the row.
            switch (((CaseKey) object.getData()).getCaseId()) {
                case 1:
                    LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.QUESTION_ABOUT_CLAIM.label);
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Claims or Bills");
                    List<Service> claimsServices = getClaimsServices();
                    ContactDetailActivityV2.start(getHostActivity(), 1, claimsServices, false, null);
                    break;
                case 2:
                    LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.QUESTION_ABOUT_COVERAGE.label);
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Medical Plans and Coverages");
                    List<Service> medicalServices = getMedicalServices();
                    ContactDetailActivityV2.start(getHostActivity(), 2, medicalServices, false, null);
                    break;
                case 3:
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Retirement");
                    List<Service> retirementServices = getRetirementServices();
                    ContactDetailActivityV2.start(getHostActivity(), 3, retirementServices, false, null);
                    break;
                case 4:
                    LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.PHARMACY_HELP.label);
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Pharmacy");
                    List<Service> pharmacyServices = getPharmacyServices();
                    ContactDetailActivityV2.start(getHostActivity(), 4, pharmacyServices, false, null);
                    break;
                case 5:
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Feedback-Review or file case");
                    // Launches the case detail screen with an empty string argument.
                    CaseDetailActivity.launch(getHostActivity(), "");
                    break;
                case 6:
                    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value, "Feedback-Technical help");
                    // Technical help opens FeedbackActivityV2 directly, with no extras on the
                    // Intent.
                    getHostActivity().startActivity(new Intent(getHostActivity(), FeedbackActivityV2.class));
                    break;
            }
            // Logged for every CaseKey row, including ids the switch does not handle.
            AnalyticsTracker.logContactsClicked();
        }
    }

    /**
     * The title is fixed once at creation; getSheetTitle formats it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.lbl_help_support);
    }

    /**
     * The status bar is recolored only when a BrowseCategoryFragment or HomeTabsFragment is found
     * under its tag in the host.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(BrowseCategoryFragment.TAG) instanceof BrowseCategoryFragment ||
                getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG) instanceof HomeTabsFragment) {
            // Posting to the main looper with a 100 ms delay runs the recolor after the current
            // frame's work has finished.
            new Handler(Looper.getMainLooper()).postDelayed(this::applyStatusBarColor, 100);
        }

    }

    private void applyStatusBarColor() {
        // The fragment may have been hidden or removed during the delay. This check returns early
        // in that case, before requireContext or getHostActivity are used.
        if (!isVisible()) return;
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    /**
     * Builds retirement services in three steps: create one raw Service per matching contact,
     * merge raw entries by type, then fold the general entry into the first remaining one. A plan
     * with only General contacts contributes nothing, because the general entry is removed before
     * anything is added to the result.
     */
    private void addRetirementServices(List<Service> retirementServices, PlanTypeContactsItem planTypeContactsItem) {
        List<Service> servicesList = new ArrayList<>();
        List<String> serviceNames = new ArrayList<>();
        List<ContactsItem> contactsItemList = planTypeContactsItem.getContacts();
        if (contactsItemList != null && !contactsItemList.isEmpty()) {
            for (ContactsItem contactsItem : contactsItemList) {
                if (contactsItem != null) {
                    // Matching is case-sensitive substring matching, and contacts with an empty
                    // value are dropped. A Web info type (any case) fills the web field; any other
                    // info type, including none, fills the phone field.
                    if (!UiUtils.isEmptyText(contactsItem.getServiceType()) && (contactsItem.getServiceType().contains("Member Services") || contactsItem.getServiceType().contains("General"))) {
                        if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                            // The General and Member Services blocks are independent, so a service
                            // type containing both words yields two raw entries. The order values
                            // 0 and 1 are set so that sorting later puts General before Member
                            // Services.
                            if (contactsItem.getServiceType().contains("General")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setPrimaryWeb(contactsItem.getValue());
                                } else {
                                    service.setPrimaryPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("General");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setOrder(0);
                                if (!serviceNames.contains("General")) {
                                    serviceNames.add("General");
                                }
                                servicesList.add(service);
                            }
                            if (contactsItem.getServiceType().contains("Member Services")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setWeb(contactsItem.getValue());
                                } else {
                                    service.setPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("MemberServices");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setServiceTitle("Member Services");
                                service.setOrder(1);
                                if (!serviceNames.contains("MemberServices")) {
                                    serviceNames.add("MemberServices");
                                }
                                servicesList.add(service);
                            }
                        }
                    }
                }
            }
        }
        // Merge entries per service type; the general entry only supplies the primary contact
        List<Service> services = new ArrayList<>();
        Service generalService = null;
        // serviceNames holds each type once, in first-seen order, and the loop builds one merged
        // Service per type. Later raw entries overwrite fields set by earlier ones of the same
        // type; for example, a Member Services phone P and a Member Services web W merge into one
        // entry with phone P and web W.
        if (!servicesList.isEmpty() && !serviceNames.isEmpty()) {
            for (String serviceName : serviceNames) {
                Service service = new Service();
                for (Service serv : servicesList) {
                    if (serv.getServiceType().equals(serviceName)) {
                        if (serv.getServiceType().equals("General")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setPrimaryWeb(serv.getPrimaryWeb());
                            } else {
                                service.setPrimaryPhone(serv.getPrimaryPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setOrder(serv.getOrder());
                            // Keeps a reference to the merged general entry so it can be removed
                            // from the list and its primary contact copied elsewhere.
                            generalService = service;
                        } else if (serv.getServiceType().equals("MemberServices")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setWeb(serv.getWeb());
                            } else {
                                service.setPhone(serv.getPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setServiceTitle(serv.getServiceTitle());
                            service.setOrder(serv.getOrder());
                        }
                    }
                }
                services.add(service);
            }
        }

        // After the general entry is removed and the rest sorted by order, only the first
        // remaining entry receives the general primary web and phone; the break stops after that
        // one. Both fields are copied even if only one was set.
        if (!services.isEmpty()) {
            if (generalService != null) {
                services.remove(generalService);
            }
            Collections.sort(services, Comparator.comparing(Service::getOrder));
            for (Service ser : services) {
                if (generalService != null) {
                    ser.setPrimaryWeb(generalService.getPrimaryWeb());
                    ser.setPrimaryPhone(generalService.getPrimaryPhone());
                    break;
                }
            }
            retirementServices.addAll(services);
        }
    }

    /**
     * Produces at most one Service per plan, built from claims-related contacts. Matching here is
     * case-insensitive through toLowerCase(Locale.ROOT), so results do not change with the device
     * locale. Later contacts overwrite earlier values in the same field.
     */
    private void addClaimsServices(List<Service> claimsServices, PlanTypeContactsItem planTypeContactsItem) {
        List<ContactsItem> contactsItemList = planTypeContactsItem.getContacts();
        if (contactsItemList != null && !contactsItemList.isEmpty()) {
            Service service = null;
            for (ContactsItem contactsItem : contactsItemList) {
                // Web contacts fill web fields. A type containing both "claims" and "general" sets
                // both primary web and web; "claims" alone sets web; "general" alone sets primary
                // web. Types with neither word are ignored.
                if (contactsItem != null && !UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                    if (!UiUtils.isEmptyText(contactsItem.getServiceType())) {
                        if (contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setPrimaryWeb(contactsItem.getValue());
                                service.setWeb(contactsItem.getValue());
                            }
                        } else if (contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && !contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setWeb(contactsItem.getValue());
                            }
                        } else if (!contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setPrimaryWeb(contactsItem.getValue());
                            }
                        }
                    }
                } else if (contactsItem != null) {
                    // Contacts with any other info type, including none, follow the same three
                    // rules but fill the phone fields. For example, "Claims General" with value A
                    // and "Claims" with value B give primary phone A and phone B.
                    if (!UiUtils.isEmptyText(contactsItem.getServiceType())) {
                        if (contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setPrimaryPhone(contactsItem.getValue());
                                service.setPhone(contactsItem.getValue());
                            }
                        } else if (contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && !contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setPhone(contactsItem.getValue());
                            }
                        } else if (!contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("claims") && contactsItem.getServiceType().toLowerCase(Locale.ROOT).contains("general")) {
                            if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                                if (service == null) {
                                    service = new Service();
                                }
                                service.setPrimaryPhone(contactsItem.getValue());
                            }
                        }
                    }
                }
            }
            // The Service is created lazily, so a plan with no matching non-empty contact adds
            // nothing. When one is created it is labeled with the plan type and the "Claims and
            // Billings" title.
            if (service != null) {
                service.setCategoryName(planTypeContactsItem.getPlanType());
                service.setServiceTitle("Claims and Billings");
                claimsServices.add(service);
            }
        }
    }

    /**
     * Same three steps as the retirement builder, but it also collects Claims contacts (order 1)
     * and splits Member Services by specialty. Pharmacy gets order 3, Pre-Authorization order 4,
     * and anything else is titled Member Services with order 2, so sorting yields Claims, Member
     * Services, Pharmacy, Pre-Authorization.
     */
    private void addMedicalServices(List<Service> medicalServices, PlanTypeContactsItem planTypeContactsItem) {
        List<Service> servicesList = new ArrayList<>();
        List<String> serviceNames = new ArrayList<>();
        List<ContactsItem> contactsItemList = planTypeContactsItem.getContacts();
        if (contactsItemList != null && !contactsItemList.isEmpty()) {
            for (ContactsItem contactsItem : contactsItemList) {
                if (contactsItem != null) {
                    // The words are matched case-sensitively here, unlike in addClaimsServices, so
                    // a type written "claims" in lower case is not collected by this method.
                    if (!UiUtils.isEmptyText(contactsItem.getServiceType()) && (contactsItem.getServiceType().contains("Claims") || contactsItem.getServiceType().contains("Member Services") || contactsItem.getServiceType().contains("General"))) {
                        if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                            if (contactsItem.getServiceType().contains("General")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setPrimaryWeb(contactsItem.getValue());
                                } else {
                                    service.setPrimaryPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("General");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setOrder(0);
                                if (!serviceNames.contains("General")) {
                                    serviceNames.add("General");
                                }
                                servicesList.add(service);
                            }
                            if (contactsItem.getServiceType().contains("Claims")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setWeb(contactsItem.getValue());
                                } else {
                                    service.setPhone(contactsItem.getValue());
                                }
                                service.setServiceTitle("Claims and Billings");
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("Claims");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setOrder(1);
                                if (!serviceNames.contains("Claims")) {
                                    serviceNames.add("Claims");
                                }
                                servicesList.add(service);
                            }
                            if (contactsItem.getServiceType().contains("Member Services")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setWeb(contactsItem.getValue());
                                } else {
                                    service.setPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("MemberServices");
                                service.setInfoType(contactsItem.getInfoType());
                                // Specialty is checked for Pharmacy before Pre-Authorization, so a
                                // specialty naming both gets the Pharmacy title and order.
                                if (!UiUtils.isEmptyText(contactsItem.getSpecialty()) && contactsItem.getSpecialty().contains("Pharmacy")) {
                                    service.setServiceTitle("Pharmacy");
                                    service.setOrder(3);
                                } else if (!UiUtils.isEmptyText(contactsItem.getSpecialty()) && contactsItem.getSpecialty().contains("Pre-Authorization")) {
                                    service.setServiceTitle("Pre-Authorization");
                                    service.setOrder(4);
                                } else {
                                    service.setServiceTitle("Member Services");
                                    service.setOrder(2);
                                }
                                if (!serviceNames.contains("MemberServices")) {
                                    serviceNames.add("MemberServices");
                                }
                                servicesList.add(service);
                            }
                        }
                    }
                }
            }
        }
        // All Member Services raw entries share one type name, so they are merged in a single
        // pass. The first entry fixes the merged title, and each later entry with that title adds
        // to it. For example, raw entries Member Services phone P1, Pharmacy phone P2 and Member
        // Services web W1 give a merged Member Services entry with P1 and W1, plus a separate
        // Pharmacy entry with P2.
        List<Service> services = new ArrayList<>();
        Service generalService = null;
        if (!servicesList.isEmpty() && !serviceNames.isEmpty()) {
            for (String serviceName : serviceNames) {
                Service service = new Service();
                for (Service serv : servicesList) {
                    if (serv.getServiceType().equals(serviceName)) {
                        if (serv.getServiceType().equals("General")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setPrimaryWeb(serv.getPrimaryWeb());
                            } else {
                                service.setPrimaryPhone(serv.getPrimaryPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setOrder(serv.getOrder());
                            generalService = service;
                        } else if (serv.getServiceType().equals("Claims")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setWeb(serv.getWeb());
                            } else {
                                service.setPhone(serv.getPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setServiceTitle(serv.getServiceTitle());
                            service.setOrder(serv.getOrder());
                        } else if (serv.getServiceType().equals("MemberServices")) {
                            // A member service with another title becomes its own entry
                            if (!UiUtils.isEmptyText(service.getServiceTitle()) && !service.getServiceTitle().equals(serv.getServiceTitle())) {
                                Service newService = new Service();
                                if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                    newService.setWeb(serv.getWeb());
                                } else {
                                    newService.setPhone(serv.getPhone());
                                }
                                newService.setCategoryName(serv.getCategoryName());
                                newService.setServiceType(serv.getServiceType());
                                newService.setServiceTitle(serv.getServiceTitle());
                                newService.setOrder(serv.getOrder());
                                // Split entries go into services straight away, ahead of the
                                // merged entry for their type; the sort by order afterward puts
                                // them in their final place.
                                services.add(newService);
                            } else {
                                if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                    service.setWeb(serv.getWeb());
                                } else {
                                    service.setPhone(serv.getPhone());
                                }
                                service.setCategoryName(serv.getCategoryName());
                                service.setServiceType(serv.getServiceType());
                                service.setServiceTitle(serv.getServiceTitle());
                                service.setOrder(serv.getOrder());
                            }
                        }
                    }
                }
                services.add(service);
            }
        }

        // Same finishing step as the retirement builder: remove the general entry, sort by order,
        // and give only the first remaining entry the general primary web and phone.
        if (!services.isEmpty()) {
            if (generalService != null) {
                services.remove(generalService);
            }
            Collections.sort(services, Comparator.comparing(Service::getOrder));
            for (Service ser : services) {
                if (generalService != null) {
                    ser.setPrimaryWeb(generalService.getPrimaryWeb());
                    ser.setPrimaryPhone(generalService.getPrimaryPhone());
                    break;
                }
            }
            medicalServices.addAll(services);
        }
    }


    /**
     * Builds pharmacy services from General (order 0), Member Services with a Pharmacy specialty
     * (order 1, titled Pharmacy) and Mail Order Drugs (order 2). The merge and general fold-in
     * work as in the retirement builder.
     */
    private void addPharmacyServices(List<Service> pharmacyServices, PlanTypeContactsItem planTypeContactsItem) {
        List<Service> servicesList = new ArrayList<>();
        List<String> serviceNames = new ArrayList<>();
        List<ContactsItem> contactsItemList = planTypeContactsItem.getContacts();
        if (contactsItemList != null && !contactsItemList.isEmpty()) {
            for (ContactsItem contactsItem : contactsItemList) {
                if (contactsItem != null) {
                    if (!UiUtils.isEmptyText(contactsItem.getServiceType()) && (contactsItem.getServiceType().contains("Member Services") || contactsItem.getServiceType().contains("Mail Order Drugs") || contactsItem.getServiceType().contains("General"))) {
                        if (!UiUtils.isEmptyText(contactsItem.getValue())) {
                            if (contactsItem.getServiceType().contains("General")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setPrimaryWeb(contactsItem.getValue());
                                } else {
                                    service.setPrimaryPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("General");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setOrder(0);
                                if (!serviceNames.contains("General")) {
                                    serviceNames.add("General");
                                }
                                servicesList.add(service);
                            }

                            // Member Services contacts without a Pharmacy specialty are skipped
                            // here; they appear only in the medical category.
                            if (contactsItem.getServiceType().contains("Member Services") && !UiUtils.isEmptyText(contactsItem.getSpecialty()) && contactsItem.getSpecialty().contains("Pharmacy")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setWeb(contactsItem.getValue());
                                } else {
                                    service.setPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("MemberServices");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setServiceTitle("Pharmacy");
                                service.setOrder(1);
                                if (!serviceNames.contains("MemberServices")) {
                                    serviceNames.add("MemberServices");
                                }
                                servicesList.add(service);
                            }

                            // A type containing both "Member Services" and "Mail Order Drugs" with
                            // a Pharmacy specialty produces two raw entries, one for each block.
                            if (contactsItem.getServiceType().contains("Mail Order Drugs")) {
                                Service service = new Service();
                                if (!UiUtils.isEmptyText(contactsItem.getInfoType()) && contactsItem.getInfoType().equalsIgnoreCase("Web")) {
                                    service.setWeb(contactsItem.getValue());
                                } else {
                                    service.setPhone(contactsItem.getValue());
                                }
                                service.setCategoryName(planTypeContactsItem.getPlanType());
                                service.setServiceType("MailOrderDrugs");
                                service.setInfoType(contactsItem.getInfoType());
                                service.setServiceTitle("Mail Order Drugs");
                                service.setOrder(2);
                                if (!serviceNames.contains("MailOrderDrugs")) {
                                    serviceNames.add("MailOrderDrugs");
                                }
                                servicesList.add(service);
                            }
                        }
                    }
                }
            }
        }
        List<Service> services = new ArrayList<>();
        Service generalService = null;
        // Each type name yields one merged entry, and later raw entries of that type overwrite
        // earlier fields, so two Mail Order Drugs phone numbers leave only the last one.
        if (!servicesList.isEmpty() && !serviceNames.isEmpty()) {
            for (String serviceName : serviceNames) {
                Service service = new Service();
                for (Service serv : servicesList) {
                    if (serv.getServiceType().equals(serviceName)) {
                        if (serv.getServiceType().equals("General")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setPrimaryWeb(serv.getPrimaryWeb());
                            } else {
                                service.setPrimaryPhone(serv.getPrimaryPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setOrder(serv.getOrder());
                            generalService = service;
                        } else if (serv.getServiceType().equals("MemberServices")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setWeb(serv.getWeb());
                            } else {
                                service.setPhone(serv.getPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setServiceTitle(serv.getServiceTitle());
                            service.setOrder(serv.getOrder());
                        } else if (serv.getServiceType().equals("MailOrderDrugs")) {
                            if ("Web".equalsIgnoreCase(serv.getInfoType())) {
                                service.setWeb(serv.getWeb());
                            } else {
                                service.setPhone(serv.getPhone());
                            }
                            service.setCategoryName(serv.getCategoryName());
                            service.setServiceType(serv.getServiceType());
                            service.setServiceTitle(serv.getServiceTitle());
                            service.setOrder(serv.getOrder());
                        }
                    }
                }
                services.add(service);
            }
        }
        // After removal of the general entry and sorting, a Pharmacy entry, if present, comes
        // first and is the one that receives the general primary web and phone.
        if (!services.isEmpty()) {
            if (generalService != null) {
                services.remove(generalService);
            }
            Collections.sort(services, Comparator.comparing(Service::getOrder));
            for (Service ser : services) {
                if (generalService != null) {
                    ser.setPrimaryWeb(generalService.getPrimaryWeb());
                    ser.setPrimaryPhone(generalService.getPrimaryPhone());
                    break;
                }
            }
            pharmacyServices.addAll(services);
        }
    }

    /**
     * true starts the base loading indicator with startLoading(0L); false stops it.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(0L);
        } else {
            stopLoading();
        }
    }


    /**
     * Rebuilds rows from whatever is cached once the sync finishes; the synced flag is not
     * consulted, so a failed sync falls back to the cache or to the technical-help row alone.
     */
    @Override
    public void onComplete(boolean synced) {
        loadItems();
    }

}
