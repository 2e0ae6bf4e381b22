/*
 * Shows a sheet with travel plans read from the local database, plus a summary of one ID card that
 * is picked through a filter dropdown. onCreateView builds the card presenter and a view model
 * whose section, error and progress LiveData are observed. initViews then either reads already
 * loaded data or schedules a refresh, which reaches loadCategoryData and asks the view model for
 * fresh sections that are stored back as JSON. loadPlans flattens sections into the plans list
 * that the adapter shows, and showIdCards fills the filter, loads card logos and shows the chosen
 * card. onCreate registers a filter result listener and a local rating broadcast receiver, and the
 * receiver is unregistered in onDestroy or when the sheet is closed.
 */
package app.travel.ui;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.ScreenCallback;
import app.dashboard.HomeTabsFragment;
import errors.ErrorHandler;
import app.idcard.presenter.IdCardPresenter;
import app.idcard.view.IdCardViewHelper;
import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;
import app.notification.ui.NotificationsContainerFragment;
import app.sync.CompletionListener;
import app.travel.adapter.GlobalTravelAdapter;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.refresh.RefreshListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.quanotix.v2.views.FilterBottomSheetFragment;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Displays a list of global travel plan and insurance card.
 */
public class GlobalTravelFragment extends BrandedSheetFragment implements ItemClickListener<Object>, CategoryLoader, RefreshListener,
        ErrorHandler, ScreenCallback {

    /**
     * Used as the log tag when initViews reports a branding color it cannot parse.
     */
    public final static String TAG = "i";
    private GlobalTravelAdapter adapter;
    private CompletionListener completionListener;
    private String title;
    private RelativeLayout plansContainer;
    /**
     * sections holds the latest list delivered by the view model. cachedSections holds what was
     * last read from the database and is reloaded in onCreateView and loadPlans.
     */
    private List<GlobalTravelSection> sections;
    private List<GlobalTravelSection> cachedSections;

    /**
     * Card looked up in the database by type and contact. It is re-read in refreshData and
     * onResume, and onContentReady treats null as a reason to refresh.
     */
    private IdCardVo selectedCard;
    /**
     * Set in onCreateView from the category id and returned by getIconRes.
     */
    private int toolbarHeight;

    private RecyclerView recyclerView;
    private ConfirmYourPlanViewModel viewModel = null;
    /**
     * Null until showIdCards receives at least one non-null card, which is how onContentReady
     * knows whether to request cards. Its indexes line up with cardNames and selectedIndex.
     */
    private List<IdCardVo> cards;
    private IdCardPresenter presenter;

    private ImageView cardLogo;
    private LinearLayout filterLayout;
    private TextView filterText;
    private ImageView filterIcon;
    private FilterBottomSheetFragment filterDialog;

    /**
     * Flat list rebuilt by loadPlans. The adapter receives this same list, so onItemClick
     * positions index straight into it.
     */
    private List<GlobalTravelPlan> plans = new ArrayList<>();

    /**
     * Picasso instances built per logo with a custom downloader, kept so onDestroy can shut each
     * one down.
     */
    private final List<Picasso> logoLoaders = new ArrayList<>();

    /**
     * cardNames and cardNameById are filled together in showIdCards. The map keeps insertion order
     * and links a contact id to its display name, which onFilterSelected turns back into a list
     * index; if two contacts share a name, indexOf resolves to the first.
     */
    private List<String> cardNames = new ArrayList<>(0);
    private LinkedHashMap<String, String> cardNameById = new LinkedHashMap<>(0);

    /**
     * Index into cards of the card whose details are shown. Only onFilterSelected changes it, and
     * onImageLoaded redraws details only for this index.
     */
    private int selectedIndex = 0;


    /**
     * Handles the local "APP_RATING" action by showing the review prompt, passing the "fromscreen"
     * extra when present. It then unregisters itself, so later broadcasts are ignored.
     */
    private final BroadcastReceiver appRatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("APP_RATING")) {
                // While detached or hidden the broadcast is dropped but the receiver stays
                // registered, so a later broadcast can still show the prompt.
                if (!isAdded() || !isVisible()) {
                    return;
                }
                if (intent.hasExtra("fromscreen"))
                    DialogUtils.showReviewPrompt(GlobalTravelFragment.this.getHostActivity(),
                            intent.getStringExtra("fromscreen"), true);
                else
                    DialogUtils.showReviewPrompt(GlobalTravelFragment.this.getHostActivity(), null, true);
                LocalBroadcastManager.getInstance(GlobalTravelFragment.this.getHostActivity()).unregisterReceiver(appRatingReceiver);
            }
        }
    };

    /**
     * For each card, basic-category cards use their icon and the others use their outer logo. URLs
     * on the two media hosts load through the shared Picasso and report success to onImageLoaded.
     * Any other URL gets its own Picasso built with AwsImageFetcher, which is given this fragment
     * and the card index. Every load targets the single cardLogo view.
     */
    private void loadCardLogos(List<IdCardVo> ids) {
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                IdCardVo idCard = ids.get(i);
                    String logoUrl = IdCardViewHelper.isBasicCategory(idCard) ?
                            idCard.getIcon() : idCard.getOuterLogo();

                // Copied into an effectively final local so the anonymous callback can capture the
                // loop index.
                int index = i;
                if (!UiUtils.isEmptyText(logoUrl)) {
                    // Lowercasing with Locale.ROOT makes the host check case-insensitive without
                    // locale-specific case rules.
                    if (!logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media.example") && !logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media-stage.example")) {
                        Picasso loader = new Picasso.Builder(requireContext())
                                .downloader(new AwsImageFetcher(this, index,
                                        AwsImageFetcher.unchanged(logoUrl),
                                        AwsImageFetcher.unchangedPath(logoUrl), null))
                                .build();
                        // Kept so onDestroy can shut this loader down.
                        logoLoaders.add(loader);
                        loader.load(logoUrl).into(cardLogo);
                    } else {
                        Picasso.with(cardLogo.getContext()).load(logoUrl).into(cardLogo, new Callback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccess() {
                                // On success the loaded URL is passed on as the card's image URL.
                                // No ImageView is needed, so null is passed.
                                GlobalTravelFragment.this.onImageLoaded(index,logoUrl,null);
                            }
                        });
                    }
                }else {
                    // With no logo URL no image callback will show details, so they are shown here
                    // directly for the card at selectedIndex rather than the card at i.
                    showCardDetails(cards.get(selectedIndex));
                }

            }
        }
    }

    /**
     * Loads the cached card and plans synchronously between startLoading and stopLoading, then
     * pushes the plans to the adapter. It touches plansContainer and adapter, so it must run after
     * initViews has created them.
     */
    private void refreshData() {
        startLoading(0);
        // A non-null card with plans loaded lets onContentReady skip a second refresh.
        selectedCard = DbUtils.findIdCardByTypeAndContact(4);
        loadPlans();
        stopLoading();
        updateAdapter();
    }

    /**
     * Keeps only plans that have both primary info and plan info, stamping each with its section
     * title and a sub-category id chosen by slug. For example, a "business_travel" section with
     * three plans, one lacking plan info, adds two plans with id 2001, and a section with any
     * other slug gets 2002. The container is shown when at least one plan is found and is never
     * hidden here.
     */
    private void loadPlans() {
        plans.clear();

        cachedSections = DbUtils.loadGlobalTravelSections();

        if (cachedSections != null && !cachedSections.isEmpty()) {
            for (GlobalTravelSection section : cachedSections) {
                if (section != null && section.getWidget() != null) {
                    if (section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                        for (GlobalTravelPlan widget : section.getWidget().getData()) {
                            if (widget != null && widget.getPrimaryInfo() != null && widget.getPlanInfo() != null) {
                                // sub-category ids of business and leisure travel plans
                                if (section.getSectionSlug().equals("business_travel"))
                                    widget.setSubCategoryId(2001L);
                                else
                                    widget.setSubCategoryId(2002L);
                                // The title is copied from the section so each plan keeps its
                                // heading after the sections are flattened.
                                widget.setTitle(section.getTitle());
                                plans.add(widget);
                            }
                        }
                    }
                }
            }

            if (!plans.isEmpty())
                plansContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses first and last name joined by a space when a first name exists, otherwise the member
     * name, and passes either through AppUtils.formatName. For example, first "A" and last "B"
     * become formatName("A B").
     */
    private String formatCardName(IdCardVo idCardVo) {
        if (!UiUtils.isEmptyText(idCardVo.getFirstName()))
            return AppUtils.formatName(idCardVo.getFirstName().concat(" ").concat(idCardVo.getLastName()));
        else
            return AppUtils.formatName(idCardVo.getMemberName());
    }

    /**
     * The observers are tied to the view lifecycle, so they stop when the view is destroyed.
     * Sections go to onSectionsLoaded, errors to handleFailure and progress flags to showProgress.
     */
    private void observeViewModel() {

        viewModel.getGlobalTravelSections().observe(getViewLifecycleOwner(), sections -> {
            onSectionsLoaded(sections);
        });

        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorResult -> {
            handleFailure(errorResult);
        });

        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), progress -> {
            showProgress(progress);
        });
    }

    /**
     * Serializes the whole section list with Gson and stores it as a DbResponse under id 14, the
     * same id getCategoryId returns, with this fragment as the save callback.
     */
    private void cacheSections(List<GlobalTravelSection> sections) {
        String json = new Gson().toJson(sections);
        DbResponse response = new DbResponse(14L, json);
        if (viewModel != null)
            viewModel.saveResponse(response, 14L, this);
    }

    private void onSectionsLoaded(List<GlobalTravelSection> sections) {
        // Stored sections do not change the visible plans until loadPlans runs again.
        this.sections = sections;
        cacheSections(sections);
    }

    /**
     * Only a ResultOf.Failure whose type equals the sections endpoint path produces a toast, and
     * every other failure is ignored. The text defaults to the generic network error string and is
     * replaced by the server message when ErrorData carries a non-empty one.
     */
    private void handleFailure(Object errorResult) {
        if (errorResult instanceof ResultOf.Failure) {
            ResultOf.Failure f = (ResultOf.Failure) errorResult;
            if (!UiUtils.isEmptyText(f.getType())) {
                switch (f.getType()) {
                    case "/px-client/evribex/{PIR}/pages/{pageSlug}/sections":
                        ErrorData errorData = null;
                        String msg = UiUtils.getAppString(R.string.msg_page_network_error);
                        LogFailureRequest request = null;
                        if (f.getData() instanceof ErrorData) {
                            errorData = (ErrorData) f.getData();
                            if (!UiUtils.isEmptyText(errorData.getMessage())) {
                                msg = errorData.getMessage();
                                // The log request is taken only together with a non-empty message,
                                // so an ErrorData with an empty message yields the default text
                                // and a null request.
                                request = errorData.getLogFailureRequest();
                            }
                        }
                        showMessage(msg, request);
                        break;
                }
            }
        }
    }


    /**
     * Binds the views, hides the plan container and sets up the list first, because refreshData
     * and adapter.setPlans below rely on the adapter existing. For cards (category 9) and plans
     * (category 14), it uses already loaded data or schedules an immediate refresh.
     */
    @Override
    protected void initViews(final View v) {
        super.initViews(v);

        initProgressViews(v);

        recyclerView = v.findViewById(R.id.feed);

        filterLayout = v.findViewById(R.id.filter);
        filterText = v.findViewById(R.id.filterTxt);
        filterIcon = v.findViewById(R.id.filterIcon);
        // The fragment handles filter clicks itself in onClick. showIdCards removes this listener
        // when only one card exists.
        filterLayout.setOnClickListener(this);

        cardLogo = v.findViewById(R.id.cardLogo);
        Branding branding = BrandingHolder.getBranding2();
        int headerCol = ContextCompat.getColor(requireContext(), R.color.dark_blue);
        if (branding != null) {
            // A color string that Color.parseColor rejects is reported through LogUtils instead of
            // breaking view setup.
            try {
                int color = Color.parseColor(branding.getIconColor());
            } catch (IllegalArgumentException ex) {
                LogUtils.reportError(TAG, ex.getMessage(), ex, false);
            }
        }


        AppBarLayout appBar = v.findViewById(R.id.appbar);
        setHeightPercent(20, appBar);
        appBar.addOnOffsetChangedListener(createAppBarListener());
        getDescriptionView().setTextColor(ContextCompat.getColor(requireContext(), R.color.gray1));


        plansContainer = v.findViewById(R.id.planContainer);
        // Stays hidden until loadPlans finds at least one plan.
        plansContainer.setVisibility(View.GONE);

        setupRecyclerView();

        if (DbUtils.isCategoryDataLoaded(9L)) {
            // The presenter answers asynchronously through showIdCards.
            presenter.loadIdCards("geo-blue");
        } else {
            refreshDelayed(0);
        }
        if (DbUtils.isCategoryDataLoaded(14L)) {
            refreshData();
        } else {
            // Clears the adapter before the scheduled refresh fetches sections.
            adapter.setPlans(null);
            refreshDelayed(0);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.recyclerview_with_collapsible_toolbar;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    /**
     * Only resets the view model's section loading state and does not reload anything itself.
     */
    @Override
    public void refreshFromQueue() {
        if (viewModel != null)
            viewModel.resetSectionsLoading();
    }

    @Override
    public void onActionClicked() {
        // The receiver is unregistered before closing so a rating broadcast during teardown cannot
        // open a prompt.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        AppUtils.clearActivityState(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Only plan items navigate. position indexes plans directly, so the adapter's order must match
     * that list.
     */
    @Override
    public void onItemClick(int position, Object item, View transitionView) {
        if (getHostActivity() == null) {
            return;
        }
        if (item != null) {
            if (item instanceof GlobalTravelPlan)
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                        TravelPlanFragment.newInstance(plans.get(position)), TravelPlanFragment.TAG, true);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.filter:
                // The dialog exists only after showIdCards has built it from at least one card
                // name.
                if (filterDialog != null)
                    filterDialog.show(getChildFragmentManager(), FilterBottomSheetFragment.Companion.getTAG());
                break;
        }
    }


    /**
     * Each call creates a new summary fragment that replaces whatever is in card_container.
     */
    private void showCardDetails(IdCardVo idCard) {
        SummarizedIdCardViewFragment.Companion factory = SummarizedIdCardViewFragment.Companion;
        SummarizedIdCardViewFragment fragment = factory.newInstance(idCard);
        FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), fragment, R.id.card_container, factory.getTag(), false);

    }

    /**
     * Clears the name lists, drops null entries and sorts the rest by IdCardVo's natural order,
     * then scans for a card to show. Every branch that adds a card also breaks, so cards ends with
     * at most one entry, the first match in sorted order. Afterwards it loads logos, hides the
     * filter icon for a single card, and builds the dialog and label from the collected names.
     */
    @Override
    public void showIdCards(List<IdCardVo> ids) {
        cardNameById.clear();
        cardNames.clear();
        // Nulls are removed before sorting because Collections.sort would call compareTo on them.
        // ids itself must not be null.
        List<IdCardVo> filteredIds = new ArrayList<>(ids).stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (filteredIds != null && filteredIds.size() > 0) {
            // The sort order decides which card wins, since each loop stops at its first accepted
            // card.
            Collections.sort(filteredIds);
            cards = new ArrayList<>(0);
            IdCardVo defaultCard;
            String formattedName;
            if (AppUtils.hasMultipleContacts()) {
                String defaultContactId = AppPref.getUserDetails().getContactId();
                for (IdCardVo idCardVo : filteredIds) {
                    formattedName = formatCardName(idCardVo);
                    // The user's own contact card is accepted whatever its type or error code and
                    // is put at the front.
                    if (idCardVo.getContactId().equalsIgnoreCase(defaultContactId)) {
                        cardNames.add(0, formattedName);
                        cardNameById.put(idCardVo.getContactId(), formattedName);
                        defaultCard = idCardVo;
                        cards.add(0, defaultCard);
                        break;
                    } else {
                        // Cards of other contacts are skipped when they are "rx" cards or carry
                        // any error code.
                        if (idCardVo.getCardType().equals("rx") || idCardVo.getErrorCode() != null)
                            continue;
                        else {
                            cardNames.add(formattedName);
                            cardNameById.put(idCardVo.getContactId(), formattedName);
                            defaultCard = idCardVo;
                            cards.add(defaultCard);
                            break;
                        }
                    }

                }
            } else {
                String defaultContactId = AppPref.getUserDetails().getContactId();
                for (IdCardVo idCardVo : filteredIds) {
                    // This group covers cards of other contacts and the user's own "rx" card. Any
                    // of these with an error code is skipped.
                    if (idCardVo != null && !UiUtils.isEmptyText(idCardVo.getContactId()) && !idCardVo.getContactId().equalsIgnoreCase(defaultContactId) ||
                            (idCardVo != null && !UiUtils.isEmptyText(idCardVo.getContactId()) && idCardVo.getContactId().equalsIgnoreCase(defaultContactId) && idCardVo.getCardType().equals("rx"))) {
                        if ((idCardVo.getErrorCode() != null && (idCardVo.getErrorCode() == 1001L ||
                                idCardVo.getErrorCode() == 1002L ||
                                idCardVo.getErrorCode() == 1003L)) || idCardVo.getErrorCode() != null) {
                            continue;
                        } else {
                            formattedName = formatCardName(idCardVo);
                            cardNames.add(formattedName);
                            cardNameById.put(idCardVo.getContactId(), formattedName);
                            defaultCard = idCardVo;
                            cards.add(defaultCard);
                            break;
                        }
                    } else {
                        // The remaining cards, the user's own non-"rx" card or a card with an
                        // empty contact id, are skipped only for error code 1003.
                        if (idCardVo.getErrorCode() != null && idCardVo.getErrorCode() == 1003L)
                            continue;
                        else {
                            formattedName = formatCardName(idCardVo);
                            cardNames.add(formattedName);
                            cardNameById.put(idCardVo.getContactId(), formattedName);
                            defaultCard = idCardVo;
                            cards.add(defaultCard);
                            break;
                        }
                    }
                }
            }

            loadCardLogos(cards);

            // With a single card there is nothing to choose, so the icon is hidden and clicks are
            // disabled. The dialog may still be built below but cannot be opened from the layout.
            if (cards.size() == 1) {
                filterIcon.setVisibility(View.GONE);
                filterLayout.setOnClickListener(null);
            }

            if (!cardNameById.isEmpty()) {
                // The dialog receives the id-to-name map, and its choice comes back as the
                // "requestKey" fragment result handled by onFilterSelected.
                filterDialog = FilterBottomSheetFragment.Companion.newInstanceWithMap(cardNameById, "", "");

                if (filterLayout != null && filterText != null) {
                    filterLayout.setVisibility(View.VISIBLE);
                    filterText.setText(formatCardName(cards.get(0)));
                }
            }

        }
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> ids) {

    }

    public void onRetry() {

    }

    /**
     * Refreshes when no cached card or no plans exist, and requests cards when showIdCards has not
     * produced a list yet.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        if (selectedCard == null || plans.isEmpty())
            refreshData();

        if (cards == null)
            presenter.loadIdCards("geo-blue");
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    public void onDismiss() {

    }

    @Override
    public int getIconRes() {
        return toolbarHeight;
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public CategoryLoader getDataSource() {
        return this;
    }

    /**
     * Keeps the listener so onRefresh can complete it, then starts a section load whose results
     * arrive through the observers. categoryId is not used.
     */
    @Override
    public void loadCategoryData(long categoryId, CompletionListener completionListener) {
        this.completionListener = completionListener;
        if (viewModel != null)
            viewModel.loadGlobalTravelSections(null);
    }


    /**
     * Called from the Picasso success callback in loadCardLogos with the card index. If the
     * fragment is detached it returns early; otherwise it hides progress, stores the URL as the
     * card's pre-signed URL, and redraws details when that card is the selected one.
     */
    @Override
    public void onImageLoaded(int position, String imageURL, ImageView imgView) {
        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }
        showProgress(false);
        if (cards != null && cards.size() > 0 && position <= cards.size() + 1) {
            cards.get(position).setPreSignedUrl(imageURL);
            if (selectedIndex == position)
                showCardDetails(cards.get(position));
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Scoped to this fragment's lifecycle, so the listener is dropped when the fragment is
        // destroyed.
        getChildFragmentManager().setFragmentResultListener("requestKey", this,
                (requestKey, result) -> onFilterSelected(requestKey, result));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_RATING");
        // Registered here and unregistered in onDestroy. LocalBroadcastManager ignores
        // unregistering a receiver that is already removed, so earlier self-unregistering is
        // harmless.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(appRatingReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Each custom Picasso is shut down to release its resources before the list is cleared.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        for (Picasso loader : logoLoaders)
            loader.shutdown();
        logoLoaders.clear();
        super.onDestroy();
    }

    /**
     * "selectedFilter" holds a contact id that is mapped to its name and then to a list index. For
     * example, with map {c1 → "A B"} and names ["A B"], choosing c1 gives index 0, which updates
     * the label and shows cards[0]. An unknown id gives a null name, so indexOf returns -1 and
     * nothing changes.
     */
    private void onFilterSelected(String key, Bundle bundle) {
        String selectedId = bundle.getString("selectedFilter");
        int index = cardNames.indexOf(cardNameById.get(selectedId));
        if (index != -1 && filterText != null) {
            selectedIndex = index;
            filterText.setText(cardNames.get(index));
            showCardDetails(cards.get(index));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The presenter and view model are created before the superclass builds the view, so later
        // calls that use them find them ready.
        title = UiUtils.getAppString(R.string.title_global_travel);
        cachedSections = DbUtils.loadGlobalTravelSections();
        toolbarHeight = UiUtils.getDurationLabel(getCategoryId());
        presenter = new IdCardPresenter(this);
        EvribexRepository evribexRepository = new EvribexRepository();
        InsurancesRepository insurancesRepository = new InsurancesRepository(evribexRepository);

        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes. The factory supplies the repository chain built above.
        viewModel = new ViewModelProvider(this,
                new ConfirmYourPlanViewModel.Factory(insurancesRepository)).get(ConfirmYourPlanViewModel.class);

        observeViewModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public long getCategoryId() {
        return 14L;
    }

    @Override
    public void onRefresh(boolean showProgress, long delay) {
        if (completionListener != null)
            completionListener.onComplete(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is re-read on every resume. When the notifications container or home tabs are
        // in the host's fragment manager, the status bar is recolored after a 100 ms delay on the
        // main thread.
        selectedCard = DbUtils.findIdCardByTypeAndContact(4);
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG) instanceof NotificationsContainerFragment
                || getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG) instanceof HomeTabsFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                applyStatusBarColor();
            }, 100);
        }
    }

    private void applyStatusBarColor() {
        // The delayed task may run after the sheet is hidden, in which case the status bar is left
        // unchanged.
        if (!isVisible()) {
            return;
        }
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show)
            startLoading(0);
        else
            stopLoading();
    }

    private void setupRecyclerView() {
        // The custom divider drawable is applied when it resolves; otherwise the default divider
        // stays. updateAdapter runs before setAdapter so any plans already loaded are in place
        // when the list attaches.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                new LinearLayoutManager(getContext()).getOrientation());
        Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_decorator);

        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GlobalTravelAdapter(this);
        updateAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty plans list leaves the adapter untouched, so a previously set list keeps showing.
     * Otherwise it passes the shared plans list and shows the banner for category 14.
     */
    private void updateAdapter() {
        if (plans == null || plans.isEmpty()) {
            return;
        }
        adapter.setPlans(plans);
        showFutureBanner(14);
    }
}
