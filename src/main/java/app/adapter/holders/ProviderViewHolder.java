package app.adapter.holders;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemCallback;
import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.ProviderViewBinder;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import mobile.sarproj.com.layout.SwipeLayout;

/**
 * View holder for doctor
 */
public class ProviderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Doctor row with an optional save icon, a selection check icon and a swipe drawer. The swipe
     * flag and the last swiped position are static, so every instance shares them.
     */
    private ItemClickListener<Provider> itemListener;
    private SelectionChangeListener selectionListener;
    private EditCallback editCallback;
    private ItemCallback swipeCallback;

    private List<Provider> providers;
    private View rootView;

    private RelativeLayout container;
    private ImageView saveIcon, checkIcon;
    private boolean selectionMode;
    private SwipeLayout swipeLayout;

    private boolean showSave;

    /**
     * Raised for the tutorial swipe and read through isSwipeActive; one flag covers all rows.
     */
    private static boolean swipeInProgress;
    /**
     * -1 means no row has been recorded as swiped.
     */
    private static int lastSwipedPosition = -1;

    


    /**
     * This constructor leaves editCallback null, so tutorial and edit requests are skipped.
     * swipeCallback must be set through setSwipeCallback before any swipe or touch, since its uses
     * are not null-checked.
     */
    public ProviderViewHolder(View itemView, List<Provider> providers, ItemClickListener<Provider> itemListener, SelectionChangeListener selectionListener, boolean showFavorite) {
        super(itemView);
        this.providers = providers;
        this.itemListener = itemListener;
        this.selectionListener = selectionListener;
        this.rootView = itemView;
        this.showSave = showFavorite;

        initViews();
    }

    public ProviderViewHolder(View itemView, List<Provider> providers, ItemClickListener<Provider> itemListener, SelectionChangeListener selectionListener, EditCallback itemCallback, boolean showFavorite) {
        super(itemView);
        this.providers = providers;
        this.itemListener = itemListener;
        this.selectionListener = selectionListener;
        this.rootView = itemView;
        this.showSave = showFavorite;

        this.editCallback = itemCallback;
        initViews();
    }

    /**
     * This will make the Swipe Layout of the first item to expand and then collapse again.
     * This is instruction for the user that the view can be swiped.
     *
     * @param swipeLayout The SwipeLayout that is to be expanded
     */
    private void scheduleSwipeOpen(final SwipeLayout swipeLayout) {
        if (AppPref.isDoctorDeleteTutorial()) {
            //Means tutorial has been shown
            return;
        }

        if (swipeLayout == null)
            return;

        if (editCallback != null) {
            editCallback.onEditRequested();
        }

        // The flag is set before the delayed open so the swipe listener takes the resulting
        // callback as the tutorial and resets it, instead of handling it as a swipe action.
        setSwipeInProgress(true);

        //delay 750ms before opening the swipe layout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 750 ms later on the looper of the thread that created the Handler; the
                // holder may have been rebound by then.
                swipeLayout.open(true);
            }
        }, 750);


    }

    /**
     * This function will close all other opened properties as the current swiped one
     */
    private void closeOtherSwipes() {
        // Resets the previously recorded row unless it is this one, then records this row.
        if (lastSwipedPosition != -1 && lastSwipedPosition != getAdapterPosition()) {
            swipeCallback.onItemReset(lastSwipedPosition);
        }

        setLastSwipedPosition(getAdapterPosition());
    }

    private void setSaved(boolean save) {
        // Without the save icon, nothing changes, including the provider's saved flag.
        if (!showSave) return;

        if (save) {

            saveIcon.setImageResource(R.drawable.ic_doc_saved);
            // The tag holds the label string that toggleSaved compares against, so tag and image
            // must change together.
            saveIcon.setTag(UiUtils.getAppString(R.string.rip_saved));

            if (providers.get(getAdapterPosition()) != null)
                providers.get(getAdapterPosition()).setIsDoctorSaved(true);

        } else {

            saveIcon.setImageResource(R.drawable.ic_doc_unsaved);
            saveIcon.setTag(UiUtils.getAppString(R.string.save_button));

            if (providers.get(getAdapterPosition()) != null)
                providers.get(getAdapterPosition()).setIsDoctorSaved(false);
        }
    }

    private void toggleSaved() {

        // State is read from the icon tag, not the provider, so setSaved(true or false) must have
        // run first to give the tag a value.
        if (TextUtils.equals(saveIcon.getTag().toString(), UiUtils.getAppString(R.string.rip_saved)))
            setSaved(false);
        else
            setSaved(true);

    }

    private void toggleSelection() {
        if (providers.get(getAdapterPosition()).isSelected()) {
            selectionListener.onSelectionChanged(getAdapterPosition(), false);
            providers.get(getAdapterPosition()).setSelected(false);
            checkIcon.setImageResource(R.drawable.ic_unselected);
        } else {
            selectionListener.onSelectionChanged(getAdapterPosition(), true);
            providers.get(getAdapterPosition()).setSelected(true);
            checkIcon.setImageResource(R.drawable.ic_selected);
        }
    }

    /**
     * Invoke swipe action.
     * This will handle swipe action invocation and call appropriate callbacks for individual scenarios, either by user interaction or by automated action
     *
     * @param fromUser <code>true</code> if the swipe action is happening by user interaction, <code>false</code> for automated action
     */
    private void handleSwipeAction(boolean fromUser) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(UiUtils.getAppString(R.string.network_not_available_msg));
            swipeLayout.close();

        } else {
            // When online, the swipe is always reported, but the edit screen opens only when the
            // swipe is marked as by the user.
            swipeCallback.onItemSwiped(getAdapterPosition());

            //Not scheduled action by app, so open edit screen Directly
            if (fromUser && editCallback != null) {
                editCallback.onEditItem(getAdapterPosition(), providers.get(getAdapterPosition()));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipe() {
        if(swipeLayout != null) {
            //Add edit click listener on the hidden layout
            RelativeLayout containerEdit = itemView.findViewById(R.id.doctor_layout_hidden);
            containerEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, a tap on the hidden layout does nothing and shows no toast.
                    if (editCallback != null && ApiResponseHandler.isNetworkAvailable()) {
                        editCallback.onEditItem(getAdapterPosition(), providers.get(getAdapterPosition()));
                    }
                }
            });

            swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onSwipeOpened(int surfaceLeft, boolean swipedByUser) {
                    //While a scheduled swipe is in progress, reset it after a delay
                    if (swipeInProgress) {
                        // After 500 ms, clears the flag, calls swipeLayout.close() and notifies the
                        // edit callback. Each call while the flag is set posts another reset.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setSwipeInProgress(false);
                                swipeLayout.close();
                                if (editCallback != null) {
                                    editCallback.onSwipeReset();
                                }
                            }
                        }, 500);
                    }


                    //Otherwise handle the swipe action directly
                    else {
                        handleSwipeAction(swipedByUser);
                    }

                }

                @Override
                public void onSwipeClosed() {
                    swipeCallback.onItemSwiped(-1);
                }
            });

            //This is to ensure that when any item is swiped and then all other drawers will be closed
            swipeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    closeOtherSwipes();
                    // Returning false leaves the event unconsumed, so the swipe layout still
                    // receives it.
                    return false;
                }
            });
        }
    }


    public static boolean isSwipeActive() {
        return swipeInProgress;
    }


    /**
     * itemListener is not null-checked here. The bookmark flag is set to true so the listener can
     * tell a save tap from a name tap, which sets it to false.
     */
    private void bookmark(View view) {
        if (providers.get(getAdapterPosition()) != null) {
            providers.get(getAdapterPosition()).setBookmarkClicked(true);
            itemListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), view);
        }
    }

    private static void setLastSwipedPosition(int position) {
        ProviderViewHolder.lastSwipedPosition = position;
    }

    public static void setSwipeInProgress(boolean swipeInProgress) {
        ProviderViewHolder.swipeInProgress = swipeInProgress;
    }


    public void bind(Provider provider, boolean selectionMode, boolean skipStateUpdate) {
        this.selectionMode = selectionMode;

        //View binding
        ProviderViewBinder.bindProviderView(rootView, provider, 4);

        if (!skipStateUpdate) {
            if (this.selectionMode) {
                checkIcon.setVisibility(View.VISIBLE);
            } else
                checkIcon.setVisibility(View.GONE);

            if (provider.isSelected())
                checkIcon.setImageResource(R.drawable.ic_selected);

            else checkIcon.setImageResource(R.drawable.ic_unselected);

            // A null saved flag counts as not saved.
            setSaved(provider.getIsDoctorSaved() != null && provider.getIsDoctorSaved());
        }

        // Runs on every bind, even when skipStateUpdate is true.
        if (swipeLayout != null && swipeLayout.isOpen()) {
            swipeLayout.close();
        }

        // Only the row where getAdapterPosition() is 0 starts the tutorial, and every bind of it tries again until
        // the preference is set.
        if (getAdapterPosition() == 0) {
            //Open drawer with a delay if the current position index is for first provider
            scheduleSwipeOpen(swipeLayout);
        }
    }

    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * saveIcon is looked up only when showSave is true. Otherwise it stays null and the
     * fav_doc_icon click path is never wired.
     */
    public void initViews() {
        TextView providerName = itemView.findViewById(R.id.provider_name);
        LinearLayout subText = itemView.findViewById(R.id.provider_layout_sub_text);
        checkIcon = itemView.findViewById(R.id.select_checkbox);
        container = itemView.findViewById(R.id.provider_options_container);

        swipeLayout = itemView.findViewById(R.id.swipe_layout);
        setupSwipe();

        if (showSave) {
            saveIcon = itemView.findViewById(R.id.fav_doc_icon);
            saveIcon.setOnClickListener(this);
            saveIcon.setVisibility(View.VISIBLE);
        }

        subText.setOnClickListener(this);
        providerName.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
    }

    public void setSwipeCallback(ItemCallback callback) {
        this.swipeCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //click on provider name
            case R.id.provider_name: {
                // Selection mode, a missing item listener or a null provider all lead to
                // toggleSelection instead of opening the provider.
                if (selectionMode || itemListener == null || providers.get(getAdapterPosition()) == null) {
                    toggleSelection();
                } else {
                    providers.get(getAdapterPosition()).setBookmarkClicked(false);
                    itemListener.onItemClick(getAdapterPosition(), providers.get(getAdapterPosition()), v);
                }
                break;
            }
            //click on sub text or select icon
            case R.id.provider_layout_sub_text:
            case R.id.select_checkbox: {
                if (selectionMode) {
                    toggleSelection();
                }
                break;
            }
            //click on favourite icon
            case R.id.fav_doc_icon: {
                // Toggle first, so the provider's saved flag is already updated when bookmark
                // hands it to the listener.
                toggleSaved();
                bookmark(v);
                break;
            }
            default:
                break;
        }
    }
}
