/*
 * Builds the dental benefits sheet from rows already in the local database, then updates the
 * member card, the contribution row and the sub-category list as later results arrive.
 * onCreateView creates the view model and presenter, and initViews reads those and loads whatever
 * data is already stored. View model observers send sections, plan, settings, bookmarks, errors
 * and progress into private handlers. The sections cache stored under id 2001 is shared by
 * cacheSections, loadCategoryData and onDataRefreshed. A member chosen in the bottom sheet comes
 * back as a fragment result to onFilterSelected, which relies on idCards and memberNames keeping
 * the same order.
 */
package com.fenrimex.android.ui.insurances.dental.v2.fragments;

import app.sync.CompletionListener;
import app.sync.DentalDataSync;

import app.dashboard.HomeTabsFragment;

import app.notification.ui.NotificationsContainerFragment;

import errors.ErrorHandler;

import dental.DentalScreenListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlan;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse;
import com.fenrimex.android.ui.insurances.common.model.Contribution;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.PxSettings;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.ui.quanotix.v2.views.FilterBottomSheetFragment;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.MedicalNavigationHelper;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalSubCategoryFragment;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.UiUtils;

import app.dental.MyDentalFragment;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;

import app.idcard.presenter.IdCardPresenter;

import app.idcard.view.IdCardViewHelper;

import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;

import sso.SsoLauncher;


import app.network3.SubCategoryAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Sheet fragment for dental benefits: a member ID-card selector, the contribution row, a
 * plan-summary link and the dental sub-category list. It also answers loadCategoryData by checking
 * plan eligibility from cached sections.
 */
public class DentalBenefitsFragment extends BrandedSheetFragment
        implements ItemClickListener<Object>, IdCardLogoListener, CategoryLoader, DentalScreenListener, app.sso.view.SsoLinkView,
        ErrorHandler {
    /**
     * Tag passed to LogUtils.reportError when the branding icon color cannot be parsed in
     * initViews.
     */
    public static final String logTag = MyDentalFragment.class.getSimpleName();

    /**
     * Card returned by DbUtils.findIdCardByTypeAndContact(2). It decides whether the provider link
     * shows and gives analytics the plan name. It is read again in loadDentalData, in onResume and
     * after request code 201.
     */
    private IdCardVo idCard;
    
    /**
     * Category row with id 5, loaded only when first needed. Its applicable flag gates the
     * eligibility check.
     */
    private Category dentalCategory;
    
    /**
     * Dental data read from the database. When it is null, the plan summary layout stays hidden
     * and openPlanSummary only logs events.
     */
    private MyDentalData
            dentalData;
    private RecyclerView
            recyclerView;
    private SubCategoryAdapter
            adapter;
    /**
     * topPadding holds UiUtils.getDurationLabel for category 5 and is the value getIconRes
     * returns. sidePadding holds UiUtils.getIndexedColor(0).
     */
    private int sidePadding,
            topPadding;
    /**
     * Sub-categories in display order: overview, services, orthodontia, each only when present.
     * onItemClick indexes this list by adapter position, so it must match what the adapter was
     * last given.
     */
    private List<SubCategoryResponse> subCategories = new ArrayList<>();
    /**
     * title feeds getSheetTitle. subtitle is set to null in onCreateView and is what
     * getDescription returns.
     */
    String title,
            subtitle;
    private RelativeLayout contributionLayout, planSummaryButton, planSummaryLayout,
            servicesLayout;
    private TextView contributionLabel,
            contributionValue, cignaLink;
    /**
     * Created in onCreateView. The null checks in the helpers below cover any call made before
     * that.
     */
    private ConfirmYourPlanViewModel viewModel = null;
    /**
     * Sections parsed from the JSON cached under id 2001, or received from the view model. A
     * non-null list lets loadCategoryData skip the database read.
     */
    private List<Section> sections;
    /**
     * Read from AppPref in onCreateView. When it is absent, px settings are requested and
     * saveContributionFrequency stores the answer.
     */
    private String contributionFrequency;
    /**
     * Callback from the latest loadCategoryData call. It is completed with true when the
     * eligibility check finishes, or after plan details finish syncing.
     */
    private CompletionListener eligibilityCallback;
    private ImageView cardImageView, memberIcon;
    /**
     * memberNames, memberNamesById and idCards are rebuilt together in showIdCards. memberNames
     * and idCards share one order. The map is keyed by contact id and feeds the member dialog.
     */
    private List<String> memberNames = new ArrayList<>(0);
    private LinkedHashMap<String, String> memberNamesById = new LinkedHashMap<>( 0 );
    private List<IdCardVo> idCards;
    /**
     * Position, in both idCards and memberNames, of the card on screen.
     */
    private int selectedCardIndex = 0;
    /**
     * IdCardPresenter that is asked for "dental" cards. It is created in onCreateView with this
     * fragment as its view.
     */
    private IdCardPresenter benefitsAnalytics;
    private LinearLayout memberSelector;
    private TextView memberNameView;
    /**
     * Bottom sheet of members, rebuilt on every non-empty showIdCards. Its choice returns through
     * the child fragment manager to onFilterSelected.
     */
    private FilterBottomSheetFragment memberDialog;

    /**
     * Observer for the view model's plan. Details are synced only for a plan that has a non-empty
     * plan id in category 5. DentalDataSync then reports to onPlanSummaryChecked, which completes
     * the eligibility callback. Other plans are ignored.
     */
    private void requestPlanDetails( PlanData data ) {
        if ( data != null && !UiUtils.isEmptyText( data.getPlanId() )
                        && data.getCategoryId() != null && data.getCategoryId().longValue() == 5L ) {
            new DentalDataSync( ( success ) -> onPlanSummaryChecked( success ) ).loadDental( data );
        }
    }

    /**
     * A blank frequency keeps the old value in both the field and AppPref, so an empty settings
     * reply never erases a stored frequency.
     */
    private void saveContributionFrequency( PxSettings settings ) {
        if ( !UiUtils.isEmptyText( settings.getContributionFrequency() ) ) {
            contributionFrequency = settings.getContributionFrequency();
            AppPref.setContributionFrequency( contributionFrequency );
        }
    }

    /**
     * Only a non-empty bookmark list is forwarded. MedicalNavigationHelper receives this fragment
     * together with the plans.
     */
    private void onBookmarkedPlans( BookmarkedPlansResponse response ) {
        List<BookmarkedPlan> plans = response.getBookmarkedPlansList();
        if ( plans != null && !plans.isEmpty() ) {
            MedicalNavigationHelper.getInstance().applyBookmarksAndRefresh( plans, this );
        }
    }

    /**
     * Only failures from the sections and plans requests show a message. Failures from
     * px-settings, other types, blank types and values that are not Failure are ignored.
     */
    private void onLoadError( Object response ) {
        if ( response instanceof ResultOf.Failure ) {
            ResultOf.Failure failure = ( ResultOf.Failure ) response;
            if ( !UiUtils.isEmptyText( failure.getType() ) ) {
                String type = failure.getType();
                switch ( type ) {
                    case "/px-client/evribex/{PIR}/pages/{pageSlug}/sections":
                    case "/px-client/evribex/{PIR}/pages/{pageSlug}/plans": {
                        // The default text is kept unless the error data carries a non-empty
                        // message. Only in that case is its failure log request passed on as well.
                        Object extra = failure.getData();
                        String message = UiUtils.getAppString( R.string.plan_benefits_event_error_message );
                        LogFailureRequest logFailureRequest = null;
                        if ( extra instanceof ErrorData ) {
                           ErrorData errorData = ( ErrorData ) extra;
                            if ( !UiUtils.isEmptyText( errorData.getMessage() ) ) {
                                message = errorData.getMessage();
                                logFailureRequest = errorData.getLogFailureRequest();
                            }
                        }
                        showMessage( message, logFailureRequest );
                    }
                    break;
                    case "/px-client/evribex/px-settings":
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Maps the dialog's chosen contact id back to a display name, then to that name's position.
     * Example: memberNamesById {A: Jane Doe, B: John Doe} with memberNames [Jane Doe, John Doe];
     * choosing B gives index 1, so the second card is shown. An unknown id gives a null name,
     * indexOf returns -1 and nothing changes.
     */
    private void onFilterSelected( String requestKey, Bundle result ) {
        String filteredId = result.getString( "selectedFilter" );
        String filteredName = memberNamesById.get( filteredId );

        int newIdx = memberNames.indexOf( filteredName );
        if ( newIdx != -1 ) {
            selectedCardIndex = newIdx;
            //The cards are kept in the same order as the member names, so the index is reused
            if ( memberNameView != null ) {
                String name = memberNames.get( selectedCardIndex );
                memberNameView.setText( name );
                showCardFragment( idCards.get( selectedCardIndex ) );
            }
        }
    }

    /**
     * Does nothing when the sheet is not visible, for example when the post delayed from onResume
     * runs after the sheet has been hidden.
     */
    private void refreshStatusBar() {
        if ( !isVisible() ) {
            return;
        }
        UiUtils.setWindowStatusBarColor( getHostActivity().getWindow(), ContextCompat.getColor( requireContext(), R.color.colorPrimary ) );
        UiUtils.setLightStatusBarFlag( getHostActivity().getWindow().getDecorView() );
    }

    /**
     * A null or empty list leaves the adapter untouched, so its earlier content stays. 5L is the
     * dental category id used throughout this class.
     */
    private void refreshAdapter() {
        if ( subCategories != null && !subCategories.isEmpty() ) {
            adapter.setSubCategories( subCategories, 5L );
            showFutureBanner( 5L );
        }
    }

    /**
     * The row appears only for a non-empty value. Example: with frequency monthly, the label is
     * the contributions text, a space, monthly, a space and the separator text. With no frequency,
     * the label is the separator text alone. The value is formatted by AppUtils.formatCurrency.
     */
    private void onContributionShown( Contribution contribution ) {
        if( contribution != null ) {
            String value = contribution.getValue();
            if( !UiUtils.isEmptyText( value ) ) {
                contributionLayout.setVisibility( View.VISIBLE );
                if ( !UiUtils.isEmptyText( contributionFrequency ) ) {
                    StringBuilder label = new StringBuilder( UiUtils.getAppString( R.string.contributions ) );
                    label.append( ' ' ).append( contributionFrequency );
                    label.append( ' ' ).append( UiUtils.getAppString( R.string.row_separator ) );
                    contributionLabel.setText( label );
                }
                else {
                    contributionLabel.setText( UiUtils.getAppString( R.string.row_separator ) );
                }
                contributionValue.setText( AppUtils.formatCurrency( value ) );
            }
        }
    }

    /**
     * Dental category id. onCreateView also passes it to UiUtils.getDurationLabel.
     */
    @Override
    public long getCategoryId() {
        return 5L;
    }

    @Override
    public CharSequence getDescription() {
        return this.subtitle;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public int getIconRes() {
        return this.topPadding;
    }

    /**
     * Replaces whatever is in fragment_container in the child fragment manager with a summary view
     * of the given card, under the factory's tag.
     */
    private void showCardFragment( IdCardVo idCardVo ) {
        SummarizedIdCardViewFragment.Companion factory = SummarizedIdCardViewFragment.Companion;
        SummarizedIdCardViewFragment cardFragment = factory.newInstance( idCardVo );

        FragmentNavigator.replaceFragmentInManager( getChildFragmentManager(), cardFragment, R.id.fragment_container, factory.getTag(), false );
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_dental_fragment;
    }

    /**
     * The divider takes its orientation from a new LinearLayoutManager, vertical by default, which
     * matches the list's own manager. refreshAdapter runs before setAdapter, so sub-categories
     * already loaded are in place when the list first attaches.
     */
    private void setupRecyclerView() {
        final DividerItemDecoration divider = new DividerItemDecoration( recyclerView.getContext(), new LinearLayoutManager( getContext() ).getOrientation() );
        Drawable dividerDrawable = ContextCompat.getDrawable( requireContext(), R.drawable.single_line_divider );
        if ( dividerDrawable != null ) {
            divider.setDrawable( dividerDrawable );
        }
        recyclerView.addItemDecoration( divider );

        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );
        adapter = new SubCategoryAdapter( this );
        refreshAdapter();
        recyclerView.setAdapter( adapter );
    }

    private void afterSetup() {

    }

    /**
     * Unregisters the rating receiver before the back stack pops, so this sheet cannot show a
     * review prompt once it has been closed.
     */
    @Override
    public void onActionClicked() {
        LocalBroadcastManager.getInstance( getHostActivity() ).unregisterReceiver( ratingReceiver );
        AppUtils.hideKeyboard( getHostActivity() );
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Drops null cards, sorts the rest by IdCardVo's natural order, then picks which to list. With
     * own-card-first on, the user's cards go to the front whatever their type or error, and any
     * other card needs a non-rx type and no error code. Otherwise, another member's card or the
     * user's rx card is skipped on any error code. A card with a blank contact id, or the user's
     * non-rx card, is skipped only on error 1003.
     */
    @Override
    public void showIdCards( List<IdCardVo> cards ) {

        memberNamesById.clear();
        memberNames.clear();

        List<IdCardVo> pdCards = new ArrayList<>( cards ).stream().filter( Objects::nonNull ).collect( Collectors.toList() );

        String memberName;
        if ( pdCards != null && pdCards.size() > 0 ) {
            Collections.sort( pdCards );
            List<IdCardVo> pdCardsWithRx = new ArrayList<>( 0 );

            if ( AppUtils.showOwnCardFirst() ) {
                String userId = AppPref.getUser().getContactId();
                for ( IdCardVo idCard : pdCards ) {
                    memberName = getCardDisplayName( idCard );

                    if ( !UiUtils.isEmptyText( idCard.getContactId() ) && idCard.getContactId().equalsIgnoreCase( userId ) ) {
                        // Each own card is inserted at position 0 in all three collections, which
                        // keeps names and cards aligned. A later own card lands ahead of an
                        // earlier one.
                        memberNames.add( 0, memberName );
                        memberNamesById.put( idCard.getContactId(), memberName );
                        pdCardsWithRx.add( 0, idCard );
                    }
                    else if ( !idCard.getCardType().equals( "rx" ) && idCard.getErrorCode() == null ) {
                        memberNames.add( memberName );
                        memberNamesById.put( idCard.getContactId(), memberName );
                        pdCardsWithRx.add( idCard );
                    }
                }

            }
            else {
                String userId = AppPref.getUser().getContactId();
                for ( IdCardVo pdIdCard : pdCards ) {
                    if ( ( pdIdCard != null && !UiUtils.isEmptyText( pdIdCard.getContactId() ) &&
                            !pdIdCard.getContactId().equalsIgnoreCase( userId ) )
                            || ( pdIdCard != null && !UiUtils.isEmptyText( pdIdCard.getContactId() )
                            && pdIdCard.getContactId().equalsIgnoreCase( userId ) && pdIdCard.getCardType().equals( "rx" ) )
                    ) {
                        // This test passes for any non-null error code, so every card listed
                        // through this branch has a null error code.
                        if ( ( pdIdCard.getErrorCode() != null &&
                                ( pdIdCard.getErrorCode().longValue() == 1001L || pdIdCard.getErrorCode().longValue() == 1002L
                                        || pdIdCard.getErrorCode().longValue() == 1003L ) ) || pdIdCard.getErrorCode() != null ) {
                            continue;
                        }
                        memberName = getCardDisplayName( pdIdCard );
                        memberNames.add( memberName );
                        memberNamesById.put( pdIdCard.getContactId(), memberName );
                        pdCardsWithRx.add( pdIdCard );
                    }
                    else {
                        // Cards that reach this branch have a blank contact id, or belong to the
                        // user and are not rx. Only error 1003 drops them.
                        if ( pdIdCard.getErrorCode() != null && pdIdCard.getErrorCode().longValue() == 1003L ) {
                            continue;
                        }
                        memberName = getCardDisplayName( pdIdCard );
                        memberNames.add( memberName );
                        memberNamesById.put( pdIdCard.getContactId(), memberName );
                        pdCardsWithRx.add( pdIdCard );
                    }
                }
            }

            // selectedCardIndex is reset here, so it fits the new list when loadCardImages or
            // later code reads it.
            selectedCardIndex = 0;
            idCards = pdCardsWithRx;
            // Image loading can show a card fragment straight away for a card with no image path,
            // so idCards and selectedCardIndex are set before it starts.
            loadCardImages( idCards );

            // With one card there is nothing to choose, so the arrow hides and the selector stops
            // opening the dialog.
            if ( idCards.size() == 1 ) {
                memberIcon.setVisibility( View.GONE );
                memberSelector.setOnClickListener(null);
            }
            if ( !memberNamesById.isEmpty() ) {
                memberDialog = FilterBottomSheetFragment.Companion.newInstanceWithMap( memberNamesById, "", "" );
                if ( memberSelector != null && memberNameView != null ) {
                    memberSelector.setVisibility( View.VISIBLE );
                    // Shows the first card's name, which matches selectedCardIndex 0.
                    memberNameView.setText( getCardDisplayName( idCards.get( 0 ) ) );
                }
            }
        }
    }

    /**
     * Joins the first and last name with a space when a first name exists, otherwise uses the
     * member name, and title-cases the result with AppUtils. Example: first name JANE and last
     * name DOE pass JANE DOE to toTitleCase.
     */
    private String getCardDisplayName( IdCardVo card ) {
        String memberName;
        if ( !UiUtils.isEmptyText( card.getFirstName() ) ) {
            memberName = AppUtils.toTitleCase( card.getFirstName().concat( " " ).concat( card.getLastName() ) );
        }
        else {
            memberName = AppUtils.toTitleCase( card.getMemberName() );
        }
        return memberName;
    }

    @Override
    public void showContacts( List<IdCardContactIdVo> contactIdVos ) {

    }

    /**
     * Loads each card's image into the single cardImageView: the icon for basic-category cards,
     * the outer logo for the rest. A card with no path instead shows the fragment of the currently
     * selected card.
     */
    private void loadCardImages( List<IdCardVo> idCards ) {
        if ( idCards != null && idCards.size() > 0 ) {
            for ( int i = 0; i < idCards.size(); i++ ) {
                IdCardVo card = idCards.get( i );
                String path = IdCardViewHelper.isBasicCategory( card ) ? card.getIcon() : card.getOuterLogo();
                final int index = i;
                if ( !UiUtils.isEmptyText( path ) ) {
                    String lowercasePath = path.toLowerCase( Locale.ROOT );
                    if ( lowercasePath.startsWith( "https://media.provider.example" ) || lowercasePath.startsWith( "https://media-stage.provider-dev.example" ) ) {
                        // Paths on these two hosts load directly and report the original path
                        // through onPreSignedUrlReady. A failed load does nothing, so that card's
                        // fragment is not shown through this path.
                        Picasso.with( cardImageView.getContext() ).load( path )
                                .into( cardImageView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        onPreSignedUrlReady( index, path, null );
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                } );
                    }
                    else {
                        // Any other path gets its own Picasso instance, whose downloader is an
                        // AwsImageFetcher built with this fragment and the card index. That
                        // instance is shut down after the load succeeds or fails.
                        Picasso loader = new Picasso.Builder( requireContext() ).downloader(
                                new AwsImageFetcher( this, index,
                                        AwsImageFetcher.unchanged( path ),
                                        AwsImageFetcher.unchangedPath( path ),
                                        null
                                ) ).build();
                        loader.load( path ).into( cardImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                loader.shutdown();
                            }

                            @Override
                            public void onError() {
                                loader.shutdown();
                            }
                        } );
                    }
                }
                else {
                    showCardFragment( idCards.get( selectedCardIndex ) );
                }
            }
        }
    }

    /**
     * Stores the url on the card at the given index and shows that card only if it is the selected
     * one. Example: with three cards, selection 0 and a callback for index 2, the url is only
     * saved on the third card. Indexes outside the list, and callbacks that arrive after the
     * fragment is gone, are ignored.
     */
    @Override
    public void onPreSignedUrlReady( int index, String url, RecyclerView.ViewHolder holder ) {
        if ( !AppUtils.isFragmentAlive( this ) ) {
            return;
        }
        showProgress( false );
        if ( idCards != null && idCards.size() > 0 && index >= 0 && index < idCards.size() ) {
            idCards.get( index ).setPreSignedUrl( url );
            if ( selectedCardIndex == index ) {
                showCardFragment( idCards.get( index ) );
            }
        }
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle( this.title );
    }

    /**
     * Finds the views, wires their clicks, tints viewFuture_Img and builds the list before any
     * data loads. The list must come first because loadDentalData ends in refreshAdapter, which
     * needs the adapter.
     */
    @Override
    protected void initViews( View view ) {
        super.initViews( view );
        recyclerView = view.findViewById( R.id.recycleView );
        initProgressViews( view );

        contributionLayout = view.findViewById( R.id.contribution_secCon );
        contributionLabel = view.findViewById( R.id.contribution_txt );
        contributionValue = view.findViewById( R.id.contribution_price );

        planSummaryButton = view.findViewById( R.id.label_LinCon );
        planSummaryLayout = view.findViewById( R.id.layout_LinCon );
        planSummaryButton.setOnClickListener( this );

        // The plan summary and services sections start hidden. loadDentalSubCategories shows each
        // one once it has content.
        planSummaryLayout.setVisibility( View.GONE );

        servicesLayout = view.findViewById( R.id.plan_LinCon );
        servicesLayout.setVisibility( View.GONE );

        cignaLink = view.findViewById( R.id.medical_txt );
        cignaLink.setOnClickListener( this );

        memberSelector = view.findViewById( R.id.btn_13 );
        memberNameView = view.findViewById( R.id.tv_categoryName );
        memberIcon = view.findViewById( R.id.arrow_img );
        memberSelector.setOnClickListener( this );

        cardImageView = view.findViewById( R.id.card_img );

        ImageView imageView = view.findViewById( R.id.viewFuture_Img );

        // Missing branding, or an icon color that cannot be parsed, keeps the grey default. A
        // parse failure is reported, not thrown.
        Branding branding = BrandingHolder.getBranding2();
        int iconColor = ContextCompat.getColor( requireContext(), R.color.grey_overview );
        if ( branding != null ) {
            try {
                iconColor = Color.parseColor( branding.getIconColor() );
            }
            catch ( IllegalArgumentException e ) {
                LogUtils.reportError( logTag, e.getMessage(), e, false );
            }
        }
        imageView.setColorFilter( iconColor );
        AppBarLayout appBarLayout = view.findViewById( R.id.appbar );
        setHeightPercent( 20, appBarLayout );
        appBarLayout.addOnOffsetChangedListener( createAppBarListener() );
        getDescriptionView().setTextColor( ContextCompat.getColor( requireContext(), R.color.darkishWhite ) );
        setupRecyclerView();

        // Cards are requested only once category 9 data is stored, and dental data only once
        // category 5 data is. In either other case, refreshDelayed is called with no delay.
        if ( DbUtils.isCategoryDataLoaded( 9L ) ) {
            benefitsAnalytics.loadIdCards( "dental" );
        }
        else {
            refreshDelayed( 0L );
        }
        if ( DbUtils.isCategoryDataLoaded( 5L ) ) {
            loadDentalData();
        }
        else {
            // Clears the category 5 list while its data is not yet loaded.
            adapter.setSubCategories( null, 5L );
            refreshDelayed( 0L );
        }
        afterSetup();
    }

    /**
     * dentalCategory is set only by onDataRefreshed and checkPlanEligibility, so dental data
     * reloads here unless one of those has run. idCards stays null until showIdCards, so cards
     * are requested again until they arrive.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        if ( dentalCategory == null ) {
            loadDentalData();
        }
        if ( idCards == null ) {
            benefitsAnalytics.loadIdCards( "dental" );
        }
    }

    /**
     * Reads everything from the database synchronously between startLoading and stopLoading. The
     * provider link becomes visible when the type-2 card's provider name, lowercased, equals the
     * one name checked here.
     */
    private void loadDentalData() {
        startLoading( 0L );
        idCard = DbUtils.findIdCardByTypeAndContact( 2 );
        if ( idCard != null && AppUtils.toLowerCaseSafe( idCard.getProviderName() ).equals( "cigna" ) ) {
            cignaLink.setVisibility( View.VISIBLE );
        }
        loadDentalSubCategories();
        // loadDentalSubCategories has just re-read dentalData, so the contribution shown comes
        // from the current database row.
        if ( dentalData != null && dentalData.getContribution() != null ) {
            onContributionShown( dentalData.getContribution() );
        }
        stopLoading();
        refreshAdapter();
    }

    /**
     * position indexes subCategories, the list the adapter was given. The overview sub-category
     * opens DentalCostsFragment and logs balance events. Every other sub-category opens
     * MedicalSubCategoryFragment. The click does nothing when there is no host activity.
     */
    @Override
    public void onItemClick( int position, Object data, View view ) {
        if ( getHostActivity() == null ) {
            return;
        }

        if ( data != null && data instanceof SubCategoryResponse ) {
            SubCategoryResponse subCat = ( SubCategoryResponse ) data;
            String eventName = AnalyticsEventMapper.getMedicalEventName( BenefitResources.ServiceCategory.fromId( subCat.getSubCategoryId() ) );
            AnalyticsTracker.trackBundle( eventName, null );
            if ( subCat.getFrontView() != null ) {
                AnalyticsTracker.trackScreen( getHostActivity(), AppUtils.toScreenName( subCat.getFrontView().getTitle() ) );
            }
            AnalyticsTracker.trackPlanSectionEvent( AnalyticsEvent.MY_DENTAL_DETAIL.eventName, idCard != null ? idCard.getClientFacingName() : null, subCat.getFrontView() != null ? subCat.getFrontView().getTitle() : null );
            if ( subCat.getSubCategoryId() == BenefitResources.ServiceCategory.DENTAL_OVERVIEW.getId() ) {
                FragmentNavigator.addFragmentOptionalBackStack( getHostActivity(), DentalCostsFragment.newInstance( subCategories.get( position ) , null), DentalCostsFragment.TAG18, true );
                AnalyticsTracker.trackCareMomentEvent( AnalyticsEvent.DENTAL_BALANCE_VIEW.eventName, null );
                AnalyticsTracker.logDentalTileBalanceSelect();
            }
            else {
                FragmentNavigator.addFragmentOptionalBackStack( getHostActivity(), MedicalSubCategoryFragment.newInstance( subCategories.get( position ) ), MedicalSubCategoryFragment.TAG20, true );
            }
        }
    }

    public void onEmptyRefresh() {
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    /**
     * The fragment serves as its own CategoryLoader, so requests for category data are answered by
     * loadCategoryData in this class.
     */
    @Override
    public CategoryLoader getDataSource() {
        return this;
    }

    /**
     * super handles the click first. The member dialog exists only after showIdCards found at
     * least one member.
     */
    @SuppressLint( "NonConstantResourceId" )
    @Override
    public void onClick( View v ) {
        super.onClick( v );
        int id = v.getId();
        switch ( id ) {
            case R.id.btn_13:
                if ( memberDialog != null ) {
                    memberDialog.show( getChildFragmentManager(), FilterBottomSheetFragment.Companion.getTAG() );
                }
                break;
            case R.id.medical_txt:
                new SsoLauncher( this ).launch( "cigna", null, null );
                break;
            case R.id.label_LinCon:
                openPlanSummary();
                break;
        }
    }

    @Override
    public void onIconClicked() {

    }

    /**
     * Keeps the callback for later completion, then runs the eligibility check on sections held in
     * memory or parsed from the JSON cached under id 2001. If neither exists, the view model is
     * asked to load sections, and onSectionsReceived caches and checks whatever it later
     * publishes.
     */
    @Override
    public void loadCategoryData( long minutes, CompletionListener callback ) {
        eligibilityCallback = callback;
        if ( sections == null ) {
            DbResponse response = DbUtils.loadById( DbResponse.class, 2001L );
            if ( response != null ) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Section>>() {
                }.getType();
                sections = gson.fromJson( response.getResponse(), listType );
                checkPlanEligibility();
            }
            else {
                clearSelection();
            }
        }
        else {
            checkPlanEligibility();
        }
    }

    /**
     * Before the view model exists, nothing is requested and the stored callback is left as it is.
     */
    private void clearSelection() {
        if ( viewModel != null ) {
            viewModel.loadSections( null );
        }
    }

    /**
     * Does nothing before the view model exists. checkPlanEligibility always passes category 5.
     */
    private void selectPlanQuote( String quoteId, long categoryId ) {
        if ( viewModel != null ) {
            viewModel.loadPlanAndBalances( quoteId, categoryId );
        }
    }

    /**
     * A non-empty SSO url opens in the web view activity, titled with the plan label. An empty url
     * shows the generic error message instead.
     */
    @Override
    public void onUrlReceived( String url ) {
        if ( !UiUtils.isEmptyText( url ) ) {
            SSOWebViewActivity.openWebViewFromFragment( this, url, UiUtils.getAppString( R.string.plan_benefits_lable_plan ) );
        }
        else {
            showMessage( getString( R.string.plan_benefits_event_error_message ), null );
        }
    }

    @Override
    public void refreshFromQueue() {
        if ( viewModel != null ) {
            viewModel.resetSectionsLoading();
        }
    }

    /**
     * Re-parses the cached sections after a refresh and loads the category if it is still null. If
     * the cache row is missing, both sections and dentalCategory stay unchanged. No eligibility
     * check runs here.
     */
    @Override
    public void onDataRefreshed() {
        DbResponse response = DbUtils.loadById( DbResponse.class, 2001L );
        if ( response != null ) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Section>>() {
            }.getType();
            sections = gson.fromJson( response.getResponse(), listType );
            if ( dentalCategory == null ) {
                dentalCategory = DbUtils.loadById( Category.class, 5L );
            }
        }
    }

    /**
     * Completes the callback with true when the category is missing or not applicable, or when no
     * bookmarked dental plan exists. A bookmarked plan that has details and a quote id starts a
     * quote load instead, and completion then waits for onPlanSummaryChecked.
     */
    private void checkPlanEligibility() {
        if ( dentalCategory == null ) {
            dentalCategory = DbUtils.loadById( Category.class, 5L );
        }
        if ( dentalCategory != null && dentalCategory.getIsApplicable() != null && dentalCategory.getIsApplicable() ) {
            Plan bookmarkedPlan = findBookmarkedDentalPlan( sections, dentalCategory );
            if ( bookmarkedPlan != null ) {
                if ( bookmarkedPlan.getHasPlanDetails() != null && bookmarkedPlan.getHasPlanDetails()
                                && !UiUtils.isEmptyText( bookmarkedPlan.getSfdcCpQuoteId() ) ) {
                    selectPlanQuote( bookmarkedPlan.getSfdcCpQuoteId(), 5L );
                }
            }
            else {
                if ( eligibilityCallback != null ) {
                    eligibilityCallback.onComplete( true );
                }
            }
        }
        else {
            if ( eligibilityCallback != null ) {
                eligibilityCallback.onComplete( true );
            }
        }
    }

    /**
     * Searches only the first section whose slug is dental, and stops there even if that section
     * holds no plans. The last matching plan wins, because the loop never breaks. A plan needs a
     * non-null my-plan flag; the bookmark flow setting then decides whether isBookmarked or that
     * flag selects it. Example: with the flow on and both P1 and P2 bookmarked, P2 is returned.
     */
    private Plan findBookmarkedDentalPlan( List<Section> sections, Category dentalCategory ) {
        Plan bookmarkedPlan = null;
        if ( sections != null && !sections.isEmpty() ) {
            for ( Section section : sections ) {
                if ( section != null && !UiUtils.isEmptyText
                                ( section.getSectionSlug() ) && section.getSectionSlug().equals( "dental" ) ) {
                    if ( section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty() ) {
                        for ( Plan plan : section.getWidget().getData() ) {
                            if ( plan != null && plan.getMyPlan() != null && ( AppUtils.isBookmarkFlowEnabled() ?
                                            plan.isBookmarked() : plan.getMyPlan() ) ) {
                                bookmarkedPlan = plan;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return bookmarkedPlan;
    }

    /**
     * Logs the summary events first. The PDF viewer opens only when dentalData exists, and
     * receives an empty path when the plan summary is blank.
     */
    private void openPlanSummary() {
        AnalyticsTracker.logDentalTilePlanSummary();
        AnalyticsTracker.trackScreen( getActivity(), ScreenNameMapper.ScreenName.MY_DENTAL_PLAN_SUMMARY.label );
        AnalyticsTracker.trackPlanEventFirstArg( AnalyticsEvent.MY_DENTAL_PLAN_SUMMARY.eventName, idCard != null ? idCard.getClientFacingName() : null );
        Bundle params = AnalyticsTracker.newUserBundle();
        params.putString( AnalyticsParam.PLAN_NAME.value, idCard != null ? idCard.getClientFacingName() : null );
        AnalyticsTracker.trackCareMomentEvent( AnalyticsEvent.DENTAL_PLAN_SUMMARY_VIEW.eventName, params );
        if ( dentalData != null ) {
            PdfFileViewActivityV2.launchFromFragment( "planSummary", this, !TextUtils.isEmpty( dentalData.getPlanSummary() ) ? dentalData.getPlanSummary() : "", ( ( getString( R.string.member_summary ) ) ) );
        }
    }

    /**
     * Request code 201 with RESULT_OK re-reads the type-2 card and re-applies the current
     * sub-categories. Any other code only reaches super.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        switch ( requestCode ) {
            case 201:
                if ( resultCode == Activity.RESULT_OK ) {
                    idCard = DbUtils.findIdCardByTypeAndContact( 2 );
                    adapter.setSubCategories( subCategories, 5L );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds subCategories in place from a fresh database read and replaces dentalData, which
     * onContributionShown and openPlanSummary read. refreshAdapter must run afterwards to hand the
     * list to the adapter. The services section shows once at least one entry is added.
     */
    private void loadDentalSubCategories() {
        subCategories.clear();
        dentalData = DbUtils.loadDentalData();
        if ( dentalData != null ) {
            if ( !TextUtils.isEmpty( dentalData.getPlanSummary() ) ) {
                planSummaryLayout.setVisibility( View.VISIBLE );
            }
            if ( dentalData.getDentalOverview() != null ) {
                subCategories.add( dentalData.getDentalOverview() );
            }
            if ( dentalData.getDentalServices() != null ) {
                subCategories.add( dentalData.getDentalServices() );
            }
            if ( dentalData.getOrthodontia() != null ) {
                subCategories.add( dentalData.getOrthodontia() );
            }

        }
        if ( !subCategories.isEmpty() ) {
            servicesLayout.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Stores the received list of sections in the database.
     */
    private void cacheSections( List<Section> sections ) {
        Type listType = new TypeToken<List<Section>>() {
        }.getType();
        String response = new Gson().toJson( sections, listType );
        // Stored under id 2001, the same id loadCategoryData and onDataRefreshed read. Nothing is
        // saved when viewModel is null.
        DbResponse dbResponse = new DbResponse( 2001L, response );
        if ( viewModel != null ) {
            viewModel.saveResponse( dbResponse, 2001L, null );
        }
    }

    /**
     * Caching happens before the eligibility check, so a later loadCategoryData sees these same
     * sections.
     */
    private void processSections( List<Section> sections ) {
        cacheSections( sections );
        checkPlanEligibility();
    }

    /**
     * Keeps the sections in memory so a later loadCategoryData skips the database read, then
     * caches and checks them.
     */
    private void onSectionsReceived( List<Section> sections ) {
        this.sections = sections;
        processSections( sections );
    }

    /**
     * Reports true whatever the sync result was.
     */
    private void onPlanSummaryChecked( boolean success ) {
        if ( eligibilityCallback != null ) {
            eligibilityCallback.onComplete( true );
        }
    }

    /**
     * Each observer is tied to the view lifecycle, so it stops when the view is destroyed and is
     * registered again on each onCreateView.
     */
    private void observeViewModel() {
        viewModel.getSections().observe( getViewLifecycleOwner(), ( sections ) -> onSectionsReceived( sections ) );

        viewModel.getPlan().observe( getViewLifecycleOwner(), this::requestPlanDetails );

        viewModel.getPxSettings().observe( getViewLifecycleOwner(), ( settings ) -> saveContributionFrequency( settings ) );

        viewModel.getBookmarkedPlans().observe( getViewLifecycleOwner(), ( response ) -> onBookmarkedPlans( response ) );

        viewModel.getErrorLiveData().observe( getViewLifecycleOwner(), ( response ) -> onLoadError( response ) );

        viewModel.getGetLoadingProgressLiveData().observe( getViewLifecycleOwner(), this::showProgress );

    }

    /**
     * Sets the title, paddings, presenter and view model before delegating to super.onCreateView,
     * so they exist before any view setup reads them. px settings are fetched only when AppPref
     * has no stored frequency.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        title = UiUtils.getAppString( R.string.dental_benefits );
        dentalData = DbUtils.loadDentalData();
        topPadding = UiUtils.getDurationLabel( getCategoryId() );
        sidePadding = UiUtils.getIndexedColor( 0 );
        subtitle = null;
        benefitsAnalytics = new IdCardPresenter( this );

        ConfirmYourPlanViewModel.Factory factory =
                        new ConfirmYourPlanViewModel.Factory( new InsurancesRepository( new EvribexRepository() ) );
        viewModel = new ViewModelProvider( this, factory ).get( ConfirmYourPlanViewModel.class );
        observeViewModel();

        contributionFrequency = AppPref.getContributionFrequency();
        if ( contributionFrequency == null ) {
            viewModel.loadPxSettings();
        }

        return super.onCreateView( inflater, container, savedInstanceState );
    }

    /**
     * Handles APP_RATING broadcasts only while the fragment is added and visible, passing the
     * fromscreen extra to the prompt when present. It unregisters itself after one prompt, so each
     * registration yields at most one prompt.
     */
    private final BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            if ( intent != null && intent.getAction() != null && intent.getAction().equals( "APP_RATING" ) ) {
                if ( !isAdded() || !isVisible() ) return;
                if ( intent.hasExtra( "fromscreen" ) ) {
                    DialogUtils.showReviewPrompt( getHostActivity(), intent.getStringExtra( "fromscreen" ), true );
                }
                else {
                    DialogUtils.showReviewPrompt( getHostActivity(), null, true );
                }
                LocalBroadcastManager.getInstance( getHostActivity() ).unregisterReceiver( ratingReceiver );
            }
        }
    };

    public void onRetry() {
    }

    /**
     * The listener sits on the child fragment manager because the member dialog is shown there,
     * and it returns the choice under requestKey. The receiver registered here is removed in
     * onDestroy, in onActionClicked, or after its first prompt.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        getChildFragmentManager().setFragmentResultListener( "requestKey", this, this::onFilterSelected );
        // register rating receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction( "APP_RATING" );
        LocalBroadcastManager.getInstance( getHostActivity() ).registerReceiver( ratingReceiver, filter );

    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance( requireContext() ).unregisterReceiver( ratingReceiver );
        super.onDestroy();
    }

    /**
     * Re-reads the type-2 card on every resume. The status bar update is posted 100 ms later, and
     * only when a notifications container or home tabs fragment is found by tag in the host's
     * manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        idCard = DbUtils.findIdCardByTypeAndContact( 2 );
        if ( getHostActivity().getSupportFragmentManager().findFragmentByTag( NotificationsContainerFragment.TAG ) instanceof NotificationsContainerFragment
                || getHostActivity().getSupportFragmentManager().findFragmentByTag( HomeTabsFragment.TAG ) instanceof HomeTabsFragment ) {
            new Handler( Looper.getMainLooper() ).postDelayed( () -> refreshStatusBar(), 100L );
        }
    }

    /**
     * Mirrors each progress change into the loading indicator after the base class handles it.
     * true starts loading with no delay, and false stops it.
     */
    @Override
    public void showProgress( boolean refreshing ) {
        super.showProgress( refreshing );
        if ( refreshing ) {
            startLoading( 0L );
        }
        else {
            stopLoading();
        }
    }
}
