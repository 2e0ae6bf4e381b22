/*
 * A sheet fragment that lists Service entries, or shows a message when there are none. newInstance
 * packs the type, the list as a parcelable array, a flag and the message into arguments; onCreate
 * unpacks them and picks the title and icon from the type. initViews, after the base setup, either
 * shows the message or builds the RecyclerView with a ServicesAdapter. When the flag is false, the
 * list first passes through updateDividers, which sets per-item divider and category flags that
 * the adapter reads. The remaining overrides return fixed values to the sheet base class.
 */
package app.contacts.args;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

import app.adapter.base.CategoryLoader;
import app.ui.base.BrandedSheetFragment;

public class ServicesFragment extends BrandedSheetFragment {
    public static final String TAG2 = "c";

    /**
     * When true, the list reaches the adapter unchanged, keeping whatever show flags its items
     * already carry.
     */
    private boolean contactsLife;
    private List<Service> services;
    private int type;
    private int iconRes;
    private String title;
    private TextView emptyView;
    private String basicBookmarkMessage;
    private ServicesAdapter adapter;

    /**
     * The argument keys written here must match those read back in onCreate. The list is converted
     * to a parcelable array through AppUtils.
     */
    public static Fragment newInstance(int type, List<Service> list, boolean lifeContact, String basicContactBookmarkMessage) {
        Fragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelableArray("service", AppUtils.toParcelableArray(list));
        args.putBoolean("contactsLife", lifeContact);
        args.putString("basicContactBookmarkMessage", basicContactBookmarkMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Types 5 and 6 share one pair; any other value, including the -1 used when the argument is
     * missing, takes the default case. The numbers passed to getString are read as string resource
     * ids.
     */
    private Pair<String, Integer> getTitleAndIcon(int type) {
        String title;
        Integer icon;
        switch (type) {
            case 1:
                title = getString(2131820761);
                icon = 2131231289;
                break;
            case 2:
                title = getString(2131821736);
                icon = 2131231299;
                break;
            case 3:
                title = getString(2131822153);
                icon = 2131231155;
                break;
            case 4:
                title = getString(2131822112);
                icon = 2131231300;
                break;
            case 5:
            case 6:
                title = getString(2131821224);
                icon = 2131231265;
                break;
            default:
                title = getString(2131820852);
                icon = 2131231289;
                break;
        }

        return new Pair<>(title, icon);
    }

    /**
     * Compares each item's category with the previous item's, ignoring case, and updates the items
     * in place before returning the same list. For example, categories A, a, B give item 0 its
     * name and no divider, item 1 neither, and item 2 both.
     */
    private List<Service> updateDividers(List<Service> services) {
        for (int i = 0; i < services.size(); i++) {
            Service a = services.get(i);
            if (i > 0) {
                Service b = services.get(i - 1);
                if (a.getCategoryName().equalsIgnoreCase(b.getCategoryName())) {
                    a.setShowDivider(false);
                    a.setShowCategoryName(false);
                } else {
                    a.setShowDivider(true);
                    a.setShowCategoryName(true);
                }
            } else {
                a.setShowDivider(false);
                a.setShowCategoryName(true);
            }
        }
        return services;
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Only the non-flag path recomputes the divider and category flags.
        if(contactsLife) {
            adapter = new ServicesAdapter(getHostActivity(), services);
        } else {
            adapter = new ServicesAdapter(getHostActivity(), updateDividers(services));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.list_view;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(this.title);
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
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        emptyView = view.findViewById(R.id.empty_view);
        // The message appears only when the list is empty, the stored tier equals BASIC, and the
        // message is non-empty. Every other case sets up the list, and in that one case no adapter
        // is attached.
        if (services == null || services.isEmpty()) {
            if(AppPref.getAppExperienceDetail() != null && AppPref.getAppExperienceDetail().getNewAppExperienceValue() == GlobalConstants.ServiceTier.BASIC.getValue()) {
                if (!TextUtils.isEmpty(basicBookmarkMessage)) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(basicBookmarkMessage);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setupRecyclerView(view);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                setupRecyclerView(view);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            setupRecyclerView(view);
        }

        // The app bar height and offset listener are applied on both branches above.
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        setHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
    }

    @Override
    public void onActionClicked() {
        // The action finishes the whole host activity, not just this sheet.
        getHostActivity().finish();
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: services null, title null, iconRes 0.
        if(getArguments() == null) {
            return;
        }

        // The -1 default falls through to the default case of getTitleAndIcon.
        type = getArguments().getInt("type", -1);
        contactsLife = getArguments().getBoolean("contactsLife", false);
        Parcelable[] services = getArguments().getParcelableArray("service");
        this.services = AppUtils.fromParcelableArray(services);
        basicBookmarkMessage = getArguments().getString("basicContactBookmarkMessage");
        Pair<String, Integer> titleIcon = getTitleAndIcon(type);
        title = titleIcon.first;
        // Unboxing is safe because every branch of getTitleAndIcon assigns an icon.
        iconRes = titleIcon.second;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public long getCategoryId() {
        return 0;
    }
}
