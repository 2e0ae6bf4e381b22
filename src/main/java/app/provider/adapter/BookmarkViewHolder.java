/*
 * Shows one bookmarked provider row and turns row taps and remove taps into listener calls. bind
 * stores the item as the container's tag, fills name, specialties and photo, then marks the row as
 * bookmarked; onClick reads that tag back for row taps. A remove tap opens a confirmation dialog.
 * Its confirm action toggles the bookmark icon and, when a remove listener is set and the network
 * is available, reports the adapter position and the item taken from the adapter's shared list.
 * The icon's tag string serves as the bookmark state that the toggle reads.
 */
package app.provider.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.throttle.ImageRequestListener;
import app.provider.ui.ProviderViews;
import app.ui.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProviderItem;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RelativeLayout removeButton;
    private LinearLayoutCompat container;
    private OnItemRemoveListener<BookmarkedProviderItem> removeListener;
    private ItemClickListener<BookmarkedProviderItem> clickListener;
    private ImageView profileImage;
    private TextView nameView;
    private TextView specialtiesView;
    /**
     * Same list object the adapter owns, so indexing by adapter position reads the adapter's
     * current data.
     */
    private List<BookmarkedProviderItem> items;
    private FrameLayout placeholderFrame;
    private CardView profileCard;
    private View rootView;
    private ImageView favoriteIcon;
    private final BaseActivity activity;

    public BookmarkViewHolder(View itemView, BaseActivity activity, List<BookmarkedProviderItem> items, ItemClickListener<BookmarkedProviderItem> clickListener, OnItemRemoveListener<BookmarkedProviderItem> removeListener) {
        super(itemView);
        this.items = items;
        this.clickListener = clickListener;
        rootView = itemView;
        this.removeListener = removeListener;
        this.activity = activity;
        initViews();
    }

    /**
     * The icon tag holds one of two app strings and is the only record of bookmark state. In both
     * cases the remove button is shown once a bound item sits on the container's tag.
     */
    private void setFavorite(boolean favorite) {
        if (favorite) {
            favoriteIcon.setImageResource(R.drawable.bookmark_filled_icon);
            favoriteIcon.setTag(UiUtils.getAppString(R.string.general_bookmark_status));
            if ((BookmarkedProviderItem) container.getTag() != null) {
                removeButton.setVisibility(View.VISIBLE);
            }
        } else {
            favoriteIcon.setImageResource(R.drawable.bookmark_clear_icon);
            favoriteIcon.setTag(UiUtils.getAppString(R.string.general_book_mark));
            if ((BookmarkedProviderItem) container.getTag() != null) {
                removeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flips the state by comparing the tag with the bookmarked string. After bind the tag equals
     * it, so isFavorite is false and the clear icon is set; a second call sets it back.
     */
    private void toggleFavorite() {
        boolean isFavorite = !TextUtils.equals(favoriteIcon.getTag().toString(), UiUtils.getAppString(R.string.general_bookmark_status));
        setFavorite(isFavorite);
    }

    /**
     * The icon toggles even when no listener is set or the network is down; only the removal
     * report depends on those checks.
     */
    private void onRemoveConfirmed() {
        toggleFavorite();
        if (removeListener != null && ApiResponseHandler.isNetworkAvailable()) {
            removeListener.onItemRemove(getAdapterPosition(), items.get(getAdapterPosition()));
        }
    }


    /**
     * When getProviderData is null, only the tag and bookmark icon change; name, specialties and
     * image keep whatever a previous binding of this recycled row left.
     */
    public void bind(BookmarkedProviderItem item) {
        container.setTag(item);
        if (item.getProviderData() != null) {
            if (item.getProviderData().getSpecialties() != null && !item.getProviderData().getSpecialties().isEmpty()) {
                specialtiesView.setText(String.format("%s", ProviderViews.joinSpecialtyNames(item.getProviderData().getSpecialties())));
                specialtiesView.setVisibility(View.VISIBLE);
            } else {
                specialtiesView.setVisibility(View.GONE);
            }
            nameView.setText(item.getProviderData().getName());

            // With a picture URL the photo card is shown and the placeholder frame is hidden but
            // keeps its space in the layout; without one the two swap roles.
            if (!UiUtils.isEmptyText(item.getProviderData().getProfilePic())) {
                profileCard.setVisibility(View.VISIBLE);
                placeholderFrame.setVisibility(View.INVISIBLE);
                String profilePic = item.getProviderData().getProfilePic();

                // Any URL containing .svg, even inside a query string such as a.svg?x=1, is
                // decoded as a PictureDrawable with the extra request listener; other URLs go
                // through Glide's default loading. Both use the same icon while loading and on
                // error.
                if (profilePic.contains(".svg")) {
                    Glide.with(container.getContext())
                            .as(PictureDrawable.class)
                            .placeholder(R.drawable.ic_male)
                            .error(R.drawable.ic_male)
                            .listener(new ImageRequestListener())
                            .load(Uri.parse(profilePic))
                            .into(profileImage);
                } else {
                    Glide.with(container.getContext())
                            .load(profilePic)
                            .placeholder(R.drawable.ic_male)
                            .error(R.drawable.ic_male)
                            .into(profileImage);
                }
            } else {
                profileCard.setVisibility(View.INVISIBLE);
                placeholderFrame.setVisibility(View.VISIBLE);
            }
        }
        // Every bind resets the row to the bookmarked state, undoing any toggle left from a
        // previously bound item.
        setFavorite(true);
    }


    /**
     * Must run before bind or onClick, because both use the views looked up here. The container
     * and the remove button both route their clicks to this holder.
     */
    public void initViews() {
        container = itemView.findViewById(R.id.parent_container);
        container.setOnClickListener(this);
        nameView=itemView.findViewById(R.id.text_name);

        specialtiesView=itemView.findViewById(R.id.text_specialties);
        profileImage=itemView.findViewById(R.id.iv_img);

        profileCard=itemView.findViewById(R.id.clinic_card_view);
        placeholderFrame=itemView.findViewById(R.id.fl_placeholder_image);
        removeButton = itemView.findViewById(R.id.button_remove);
        favoriteIcon = itemView.findViewById(R.id.iv_icon);
        removeButton.setOnClickListener(this);
        removeButton.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The row item comes from the tag that bind set, and
        // a row without a tag is ignored.
        switch (view.getId()) {
            case R.id.parent_container:
                BookmarkedProviderItem item = (BookmarkedProviderItem) view.getTag();
                if (clickListener != null && item != null) {
                    clickListener.onItemClick(getAdapterPosition(), item, view);
                }
                break;

            case R.id.button_remove:
                // Nothing is removed here; onRemoveConfirmed is passed as the dialog's action.
                DialogUtils.showFullDetailDialog(activity, null, "Are you sure you want to remove bookmarked doctor?", null, true, false, true, true, false, "Yes, Remove", "Cancel", true, false, false, this::onRemoveConfirmed);
                break;
        }
    }

}
