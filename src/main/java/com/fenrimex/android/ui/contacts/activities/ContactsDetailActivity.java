/*
 * Lists contact services passed in as extras, under a title chosen by an integer type. Before the
 * list is bound, each service's title list is joined with " | " into one display title. Unless
 * contactsLife is set, dividers and category headers are marked so that a header appears only
 * where the category changes. For an empty list, a BASIC-tier user who was also given an empty
 * message sees that message instead of the list.
 */
package com.fenrimex.android.ui.contacts.activities;

import app.adapter.base.CategoryLoader;
import app.adapters.ServiceListAdapter;
import app.ui.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsDetailActivity extends BaseActivity {

    private TextView emptyView;
    private ServiceListAdapter adapter;
    private boolean contactsLife;
    private String title;
    private List<Service> services;

    /**
     * Calculate which items should have dividers & category headers
     */
    private List<Service> markDividers(List<Service> services) {

        // Works in place and returns the same list. The first item always gets a header and no
        // divider. Later items get both only when their category differs, ignoring case, from the
        // one before. For example, categories A, a, B give header, nothing, header plus divider.
        for (int i = 0; i < services.size(); i++) {
            Service service = services.get(i);
            if (i > 0) {
                Service previousService = services.get(i - 1);
                if (service.getCategoryName().equalsIgnoreCase(previousService.getCategoryName())) {
                    service.setShowDivider(false);
                    service.setShowCategoryName(false);
                } else {
                    service.setShowDivider(true);
                    service.setShowCategoryName(true);
                }
            } else {
                service.setShowDivider(false);
                service.setShowCategoryName(true);
            }
        }

        return services;
    }

    /**
     * Joins each service's titles in order, e.g. ["Phone", "Chat"] gives "Phone | Chat". A null or
     * empty title list gives "".
     */
    private List<Service> setServiceTitles(List<Service> services) {

        for (int i = 0; i < services.size(); i++) {
            String serviceTitle = "";
            Service service = services.get(i);
            List<String> titles = service.getTitle();

            if (titles != null && !titles.isEmpty()) {
                for (int j = 0; j < titles.size(); j++) {
                    if (j == 0) {
                        serviceTitle = titles.get(j);
                    } else {
                        serviceTitle = String.format("%s | %s", serviceTitle, titles.get(j));
                    }
                }
            }
            service.setServiceTitle(serviceTitle);
        }
        return services;
    }

    /**
     * Takes the launch type 1–4, not a resource id. It also stores the result in the title field
     * that getTitleText returns. Any other value, such as the -1 default, gives the generic
     * services title.
     */
    private String titleFor(int typeResId) {
        switch (typeResId) {
            case 1:
                title = getString(R.string.health_coach);
                break;
            case 2:
                title = getString(R.string.lifestyle_services);
                break;
            case 3:
                title = getString(R.string.title_legal_services);
                break;
            case 4:
                title = getString(R.string.title_medical_services);
                break;
            default:
                title = getString(R.string.title_services);
        }

        return title;
    }

    private void setupList() {
        RecyclerView mRecyclerView = findViewById(R.id.i_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        // A null list becomes empty, so the adapter always receives a list.
        if (services == null) {
            services = new ArrayList<>();
        }

        // With contactsLife set, no dividers or headers are marked.
        if (contactsLife) {
            adapter = new ServiceListAdapter(this, setServiceTitles(services));
        } else {
            adapter = new ServiceListAdapter(this, markDividers(setServiceTitles(services)));
        }

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each extra key here matches what onCreate reads back.
     */
    public static void launch(Activity launcher, int type, List<Service> services, boolean contactsLife, String emptyMessage) {
        Intent starter = new Intent(launcher, ContactsDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("service", AppUtils.toParcelableArray(services));
        starter.putExtra("contactsLife", contactsLife);
        starter.putExtra("basicContactBookmarkMessage", emptyMessage);
        launcher.startActivity(starter);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_services);
        emptyView = findViewById(R.id.i_empty);
        int type = getIntent().getIntExtra("type", -1);
        contactsLife = getIntent().getBooleanExtra("contactsLife", false);
        services = AppUtils.fromParcelableArray(getIntent().getParcelableArrayExtra("service"));
        String emptyMessage = getIntent().getStringExtra("basicContactBookmarkMessage");
        // titleFor fills the title field as a side effect before the header is set.
        setTitleText(titleFor(type));

        if (services == null || services.isEmpty()) {
            // Only BASIC-tier users with a non-empty message see the message. Everyone else, and
            // BASIC users with no message, get the list, which may be empty.
            if (AppPref.getAppExperienceDetail() != null &&
                AppPref.getAppExperienceDetail().getNewAppExperienceValue() ==
                    GlobalConstants.ServiceTier.BASIC.getValue()) {
                if (!TextUtils.isEmpty(emptyMessage)) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(emptyMessage);
                } else {
                    // With no message, the empty list is still set up so the screen has its list
                    // view.
                    emptyView.setVisibility(View.GONE);
                    setupList();
                }

            } else {
                emptyView.setVisibility(View.GONE);
                setupList();
            }

        } else {
            emptyView.setVisibility(View.GONE);
            setupList();
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
