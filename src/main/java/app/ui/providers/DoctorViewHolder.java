/*
 * Binds a doctor row that can show selection, a save/bookmark control, an avatar and, with the
 * QuanotixV2 preference on, a horizontal strip of appointment slots for the next seven days. bind
 * tags the container with the Provider, picks a list or card layout, sets the checkbox, loads the
 * avatar with Glide and sets the saved state. That saved state lives in the save icon's tag:
 * refreshSaveState flips it, and onBookmarkClick then reads it to set the provider's bookmarked
 * flag. onClick dispatches taps by view id to the item, selection and notification listeners.
 * Removing a bookmark first goes through a confirmation dialog whose callback reaches the
 * EditCallback. saveLayout and timeSlotList are looked up only when V2 is on, and every use of
 * them sits behind the same preference check.
 */
package app.ui.providers;

import app.provider.adapter.AppointmentTimeSlotsAdapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlotsByDate;
import com.fenrimex.android.ui.common.views.CustomIconTextViewBranding;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.provider.ui.ProviderViews;

import kotlin.Unit;

import app.ui.base.BaseActivity;

import app.adapter.base.SelectionChangeListener;

import app.adapter.base.EditCallback;

import app.adapter.base.ItemClickListener;

import app.throttle.ImageRequestListener;

import notifications.NotificationActionListener;

/**
 * Help us to bind provider panel parent view.
 */

public class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private List<Provider> providers;
    private ItemClickListener<Provider> clickListener;
    private SelectionChangeListener selectionTracker;
    private ImageView selectionIcon;
    LinearLayoutCompat container;
    RelativeLayout detailsLayout;
    private boolean dimmed;
    private ImageView avatar;
    private NotificationActionListener actionListener;
    private CardView avatarCard;
    private FrameLayout avatarPlaceholder;
    private EditCallback scheduleListener;
    private View rootView;
    private ImageView saveIcon;
    private boolean bookmarked;
    private boolean selectable;
    private RelativeLayout saveLayout;
    private RecyclerView timeSlotList;
    /**
     * Host passed to the confirmation dialog; left null by the shorter constructor.
     */
    private BaseActivity fragment = null;
    /**
     * Reused across binds; cleared each time a non-saved row is bound under V2.
     */
    private List<AvailableTimeSlotsByDate> timeSlotsByDate = new ArrayList<>();

    /**
     * Leaves fragment and scheduleListener null, so the removal dialog gets a null host and
     * schedule callbacks are skipped.
     */
    public DoctorViewHolder(View itemView, List<Provider> providers,
                            ItemClickListener<Provider> clickListener,
                            SelectionChangeListener selectionTracker, boolean selectable, NotificationActionListener actionListener) {

        super(itemView);

        this.providers = providers;
        this.clickListener = clickListener;
        this.selectionTracker = selectionTracker;
        this.rootView = itemView;
        this.selectable = selectable;
        this.actionListener = actionListener;

        // Bind subviews
        bindViews();
    }

    public DoctorViewHolder(View itemView, BaseActivity fragment, List<Provider> providers,
                            ItemClickListener<Provider> clickListener,
                            SelectionChangeListener selectionTracker, EditCallback scheduleListener,
                            boolean selectable, NotificationActionListener actionListener) {

        super(itemView);

        this.providers = providers;
        this.clickListener = clickListener;
        this.selectionTracker = selectionTracker;
        this.rootView = itemView;
        this.scheduleListener = scheduleListener;
        this.selectable = selectable;
        this.actionListener = actionListener;
        this.fragment = fragment;

        // Bind subviews
        bindViews();
    }

    /**
     * Flips the entry at the adapter position in the tracker, the model and the full-size checkbox
     * drawable, in that order.
     */
    private void toggleSelection() {
        if (providers.get(getAdapterPosition()).isSelected()) {
            selectionTracker.onSelectionChanged(getAdapterPosition(), false);
            providers.get(getAdapterPosition()).setSelected(false);
            selectionIcon.setImageResource(R.drawable.ic_unselected);
        } else {
            selectionTracker.onSelectionChanged(getAdapterPosition(), true);
            providers.get(getAdapterPosition()).setSelected(true);
            selectionIcon.setImageResource(R.drawable.ic_selected);
        }
    }

    public void bindViews() {

        CustomIconTextViewBranding updatedText = itemView.findViewById(R.id.iconLayout);
        container = itemView.findViewById(R.id.provider_container);
        selectionIcon = itemView.findViewById(R.id.icon_select);
        avatar = itemView.findViewById(R.id.avatar);
        avatarCard = itemView.findViewById(R.id.avatarCard);
        avatarPlaceholder = itemView.findViewById(R.id.avatarPlaceholder);
        saveIcon = itemView.findViewById(R.id.icon_save);
        // Outside V2 these two views stay null.
        if (AppPref.isQuanotixV2Enabled()) {
            saveLayout = itemView.findViewById(R.id.saveLayout);
            timeSlotList = itemView.findViewById(R.id.timeSlotList);
        }

        // Runs from the constructor before any bind, so dimmed is still false and only selectable
        // decides. Under V2 saveLayout is the tap target; otherwise saveIcon is.
        if (selectable && !dimmed) {
            if (AppPref.isQuanotixV2Enabled()) {
                saveLayout.setOnClickListener(this);
                saveLayout.setVisibility(View.VISIBLE);
            } else {
                saveIcon.setOnClickListener(this);
                saveIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (AppPref.isQuanotixV2Enabled()) {
                saveLayout.setVisibility(View.GONE);
                saveLayout.setOnClickListener(null);
            } else {
                saveIcon.setVisibility(View.GONE);
                saveIcon.setOnClickListener(null);
            }

        }
        container.setOnClickListener(this);
        updatedText.setOnClickListener(this);
        selectionIcon.setOnClickListener(this);
        detailsLayout = itemView.findViewById(R.id.details);
        if (detailsLayout != null)
            detailsLayout.setOnClickListener(this);
    }

    /**
     * Bind provider subviews
     *
     * @param provider provider
     */
    public void bind(Provider provider, boolean isSaved, boolean dimmed, boolean isBookmark) {

        // Set first because updateSavedState and onBookmarkClick read the provider back from the
        // container's tag.
        container.setTag(provider);

        if (detailsLayout != null) {
            if (dimmed) {
                // In V2 selection mode the details layout becomes INVISIBLE and keeps its space;
                // otherwise it is removed with GONE.
                if (AppPref.isQuanotixV2Enabled())
                    detailsLayout.setVisibility(View.INVISIBLE);
                else
                    detailsLayout.setVisibility(View.GONE);
            } else
                detailsLayout.setVisibility(View.VISIBLE);

            detailsLayout.setTag(provider);
        }

        // Must be stored before updateSavedState runs below, since that method does nothing while
        // dimmed is true.
        this.dimmed = dimmed;
        this.bookmarked = isSaved;

        if (isSaved) {
            ProviderViews.bindProviderListItem(rootView, provider, 4, dimmed);
        } else {
            ProviderViews.bindProviderCard(rootView, provider, 4, dimmed);
        }

        if (!isBookmark) {

            // Check if selection mode
            if (dimmed) {
                selectionIcon.setVisibility(View.VISIBLE);
            } else {
                selectionIcon.setVisibility(View.GONE);
            }

            // Mark selected state
            if (provider.isSelected()) {
                selectionIcon.setImageResource(R.drawable.ic_selected);
            } else {
                selectionIcon.setImageResource(R.drawable.ic_unselected);
            }

            // The avatar is bound only under V2 and only for non-bookmark rows. URLs containing
            // ".svg" are decoded as a PictureDrawable through ImageRequestListener, and all other
            // URLs load as ordinary images. Both fall back to the doctor drawable as placeholder
            // and on error. An empty URL hides the card (INVISIBLE) and shows the placeholder
            // frame.
            if (AppPref.isQuanotixV2Enabled()) {
                if (!UiUtils.isEmptyText(provider.getProfilePic())) {
                    avatarCard.setVisibility(View.VISIBLE);
                    avatarPlaceholder.setVisibility(View.INVISIBLE);
                    if (provider.getProfilePic().contains(".svg")) {
                        Glide.with(container.getContext())
                                .as(PictureDrawable.class)
                                .placeholder(R.drawable.ic_provider_doctor)
                                .error(R.drawable.ic_provider_doctor)
                                .listener(new ImageRequestListener())
                                .load(Uri.parse(provider.getProfilePic()))
                                .into(avatar);
                    } else {
                        Glide.with(container.getContext())
                                .load(provider.getProfilePic())
                                .placeholder(R.drawable.ic_provider_doctor)
                                .error(R.drawable.ic_provider_doctor)
                                .into(avatar);
                    }
                } else {
                    avatarCard.setVisibility(View.INVISIBLE);
                    avatarPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        }

        // Saved rows always show as saved. Otherwise selectable rows follow getIsDoctorSaved,
        // where null counts as not saved, and non-selectable rows hide the save control.
        if (isSaved) {
            updateSavedState(true);
        } else {
            if (selectable) {
                if (provider.getIsDoctorSaved() != null && provider.getIsDoctorSaved()) {
                    updateSavedState(true);
                } else {
                    updateSavedState(false);
                }
            } else {
                if (AppPref.isQuanotixV2Enabled()) {
                    saveLayout.setVisibility(View.GONE);
                } else {
                    saveIcon.setVisibility(View.GONE);
                }
            }

            // Slots are rebuilt only for non-saved rows under V2. They are filled only when the
            // scheduler flag is true and availability is non-empty; otherwise the list stays empty
            // and bindTimeSlots hides the strip.
            if (AppPref.isQuanotixV2Enabled()) {
                timeSlotsByDate.clear();
                //Check for provider availability status comes false - do not need to show time Slots
                //As there are no time slots needs to be shown
                if (provider.getIsSchedularAvailable() != null &&
                        provider.getIsSchedularAvailable() &&
                        provider.getAvailability() != null && !provider.getAvailability().isEmpty()) {
                    timeSlotsByDate.addAll(buildTimeSlots(provider.getAvailability()));
                }
                bindTimeSlots();
            }
        }
    }

    public LinearLayoutCompat getContainer() {
        return container;
    }

    /**
     * Marks the provider as bookmark-clicked and sets bookmarked from the save icon's tag, which
     * the caller has already flipped with refreshSaveState. A tag equal to the save_provider
     * string means the provider is now being saved. Nothing happens without a tagged provider and
     * a listener.
     */
    private void onBookmarkClick(View v) {
        Provider providerVO = (Provider) container.getTag();
        if (providerVO != null && clickListener != null) {
            providerVO.setBookmarkClicked(true);
            if (TextUtils.equals(String.valueOf(saveIcon.getTag()), UiUtils.getAppString(R.string.save_provider))) {
                providerVO.setBookmarked(true);
            } else {
                providerVO.setBookmarked(false);
            }
            clickListener.onItemClick(getAdapterPosition(), providerVO, v);
        }
    }

    /**
     * Always returns exactly seven buckets starting today. Each is keyed by its "MM/dd/yyyy" date
     * in the default time zone and titled "Today" or in "MMM d" form. Each non-empty start time is
     * parsed and all are sorted ascending. Each slot is then added to the bucket whose key equals
     * DateUtils.formatDateSlashesLocal of that slot. Example: two slots today and one eight days
     * out give bucket 0 two slots in time order, buckets 1 to 6 nothing, and the third slot is
     * dropped.
     */
    private List<AvailableTimeSlotsByDate> buildTimeSlots(List<AvailableTimeSlot> availableTimeSlots) {
        List<Date> slots = new ArrayList<>();
        List<AvailableTimeSlotsByDate> slotByDateList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Get date for next 7 days
            Calendar calendar = Calendar.getInstance(Calendar.getInstance().getTimeZone());
            // A fresh calendar each pass means add offsets from now by i days, not cumulatively.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.DATE, i);

            Date date = calendar.getTime();
            DateFormat formatter = new SimpleDateFormat("MMM d", Locale.getDefault());
            formatter.setTimeZone(Calendar.getInstance().getTimeZone());
            DateFormat slashFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            slashFormatter.setTimeZone(Calendar.getInstance().getTimeZone());
            // Format title properly
            String slashDate = slashFormatter.format(date);
            String title = i == 0 ? "Today" : formatter.format(date);
            slotByDateList.add(new AvailableTimeSlotsByDate(slashDate, title, date, new ArrayList<>()));
        }
        for (AvailableTimeSlot slot : availableTimeSlots) {
            if (slot != null && !UiUtils.isEmptyText(slot.getStart_time())) {
                slots.add(DateUtils.normalizeIsoDate(slot.getStart_time()));
            }
        }

        // Buckets are filled in this sorted order, so each bucket's slots stay in ascending time.
        slots.sort(Comparator.naturalOrder());

        for (AvailableTimeSlotsByDate slotsByDate : slotByDateList) {
            for (Date slot : slots) {
                if (DateUtils.formatDateSlashesLocal(slot).equals(slotsByDate.getDateString())) {
                    slotsByDate.getTimeSlots().add(slot);
                }
            }
        }
        return slotByDateList;
    }

    /**
     * Flips the save icon state, then asks the edit callback to act on the current row. Without a
     * network the icon still flips but no callback is made.
     */
    private void onSchedulePicked() {
        refreshSaveState();
        if (scheduleListener != null && ApiResponseHandler.isNetworkAvailable()) {
            scheduleListener.onEditItem(getAdapterPosition(), providers.get(getAdapterPosition()));
        }
    }

    /**
     * Same steps as onSchedulePicked; used by the confirmation dialog for the icon_save tap.
     */
    private void onScheduleTapped() {
        refreshSaveState();
        if (scheduleListener != null && ApiResponseHandler.isNetworkAvailable()) {
            scheduleListener.onEditItem(getAdapterPosition(), providers.get(getAdapterPosition()));
        }
    }

    /**
     * A tag equal to the save_provider string becomes unsaved. Anything else becomes saved,
     * including an untagged icon, whose String.valueOf gives "null".
     */
    private void refreshSaveState() {
        if (TextUtils.equals(String.valueOf(saveIcon.getTag()), UiUtils.getAppString(R.string.save_provider))) {
            updateSavedState(false);
        } else {
            updateSavedState(true);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_select:

                // Toggle selection in selection mode
                if (dimmed)
                    toggleSelection();

                break;

            case R.id.provider_container:
                Provider providerVO = (Provider) v.getTag();
                if (clickListener != null && providerVO != null) {
                    clickListener.onItemClick(getAdapterPosition(), providerVO, v);
                }
                break;

            // The else branch toggles selection whenever the row is in selection mode, the
            // listener is null or the entry is null.
            case R.id.iconLayout:

                // Notify listener unless in selection mode, else toggle selection
                if (!dimmed && clickListener != null && providers.get(getAdapterPosition()) != null) {
                    providers.get(getAdapterPosition()).setBookmarkClicked(false);
                    clickListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);
                } else {
                    toggleSelection();
                }

                break;

            // Bookmarked rows open a confirmation dialog hosted by fragment, with onScheduleTapped
            // handed over as its callback. Other rows flip the state first so onBookmarkClick
            // reports the new bookmarked value.
            case R.id.icon_save:

                // Ask for confirmation before removing a bookmarked doctor
                if (bookmarked) {
                    DialogUtils.showFullDetailDialog(fragment, null,
                            "Are you sure you want to remove bookmarked doctor?", null,
                            true, false, true, true, false, "Yes, Remove",
                            "Cancel", true, false, false, this::onScheduleTapped);
                } else {
                    refreshSaveState();
                    onBookmarkClick(v);
                }
                break;

            // V2 counterpart of icon_save, using onSchedulePicked as the dialog callback.
            case R.id.saveLayout:
                if (bookmarked) {
                    DialogUtils.showFullDetailDialog(fragment, null,
                            "Are you sure you want to remove bookmarked doctor?", null,
                            true, false, true, true, false, "Yes, Remove",
                            "Cancel", true, false, false, this::onSchedulePicked);
                } else {
                    refreshSaveState();
                    onBookmarkClick(v);
                }
                break;

            case R.id.notificationButton:

                // Checks that getAdapterPosition() is within the list before indexing.
                if (actionListener != null && providers.size() > getAdapterPosition()) {
                    actionListener.onActionTriggered(providers.get(getAdapterPosition()));
                }
                break;
            case R.id.details:
                Provider provider = (Provider) v.getTag();
                if (clickListener != null && provider != null) {
                    clickListener.onItemClick(getAdapterPosition(), provider, v);
                }
                break;
            // Reached through performTimeSlotClick; reports the row's provider, not the tapped
            // date bucket.
            case R.id.timeSlotList:
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);
                }
                break;
        }
    }

    /**
     * Does nothing unless the row is selectable, the save icon exists and the row is not dimmed.
     * Saved shows the red icon with the save_provider tag. Unsaved shows the V2 red-border icon or
     * the green unsave icon, with the unsave_provider tag. The container's provider gets
     * isDoctorSaved written, and the save control is shown only when that provider exists.
     */
    private void updateSavedState(boolean isSaved) {
        if (selectable && saveIcon != null && !dimmed) {
            if (isSaved) {
                saveIcon.setImageResource(R.drawable.ic_save_red);
                saveIcon.setTag(UiUtils.getAppString(R.string.save_provider));
                Provider providerVO = (Provider) container.getTag();
                if (providerVO != null) {
                    providerVO.setIsDoctorSaved(true);
                    if (AppPref.isQuanotixV2Enabled()) {
                        saveLayout.setVisibility(View.VISIBLE);
                    } else {
                        saveIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (AppPref.isQuanotixV2Enabled())
                    saveIcon.setImageResource(R.drawable.ic_save_red_border);
                else
                    saveIcon.setImageResource(R.drawable.ic_unsave_green);
                saveIcon.setTag(UiUtils.getAppString(R.string.unsave_provider));
                Provider providerVO = (Provider) container.getTag();
                if (providerVO != null) {
                    providerVO.setIsDoctorSaved(false);
                    if (AppPref.isQuanotixV2Enabled()) {
                        saveLayout.setVisibility(View.VISIBLE);
                    } else {
                        saveIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Each bind creates a new horizontal adapter fed from timeSlotsByDate. An empty list detaches
     * the click listener and hides the strip.
     */
    private void bindTimeSlots() {
        if (!timeSlotsByDate.isEmpty()) {
            timeSlotList.setVisibility(View.VISIBLE);
            timeSlotList.setOnClickListener(this);
            AppointmentTimeSlotsAdapter appointmentTimeSlotsAdapter =
                    new AppointmentTimeSlotsAdapter(provider -> performTimeSlotClick((provider)));
            timeSlotList.setLayoutManager(new LinearLayoutManager(container.getContext()
                    , LinearLayoutManager.HORIZONTAL, false));
            timeSlotList.setAdapter(appointmentTimeSlotsAdapter);
            appointmentTimeSlotsAdapter.setItems(timeSlotsByDate, true);
        } else {
            timeSlotList.setOnClickListener(null);
            timeSlotList.setVisibility(View.GONE);
        }
    }

    // Forwards a tap on a time slot to the list's own click handling
    private Unit performTimeSlotClick(AvailableTimeSlotsByDate provider) {
        // performClick dispatches to the timeSlotList case in onClick. The null return stands in
        // for Kotlin's Unit result.
        timeSlotList.performClick();
        return null;
    }
}
