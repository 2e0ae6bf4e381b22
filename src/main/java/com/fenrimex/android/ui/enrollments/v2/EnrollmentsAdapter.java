/*
 * Turns the enrollments JSON into one row per member plan, each annotated with the names of the
 * people it covers. setProfile stores the JSON, rebuildItems rebuilds the items from it and from
 * the cached personal-info response, and notifyDataSetChanged redraws; until a profile arrives the
 * list is empty. Dependents' plans only serve to find matching member plans, and their JSON keys
 * are used as contact ids to look up first names. EnrollmentViewHolder binds the plan rows and
 * reports clicks to the same listener.
 */
package com.fenrimex.android.ui.enrollments.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.enrollments.EnrolledPlanSumary;
import com.fenrimex.android.network.models.response.profile.PersonalInfoItem;
import com.fenrimex.android.network.models.response.profile.ProfilePersonalInfoResponse;
import com.fenrimex.android.utils.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.holders.StringViewHolder;

class EnrollmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LinkClickListener {

    private JsonObject profileData;
    private List<Object> items;
    /**
     * Maps a dependent's contact id to their first name; refilled on each rebuild that finds and
     * parses the cached personal info, otherwise the previous contents stay.
     */
    private HashMap<String, String> dependentNames = new HashMap<>();
    private ItemClickListener<EnrolledPlanSumary> listener;

    EnrollmentsAdapter(ItemClickListener<EnrolledPlanSumary> listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
        // profileData is still null here, so this returns at once and the list starts empty.
        rebuildItems();
    }

    private void rebuildItems() {
        if (profileData == null) {
            return;
        }
        // Clearing first keeps repeated setProfile calls from stacking duplicate rows.
        items.clear();
        // Map dependents' contact ids to their first names
        DbResponse response = DbUtils.loadById(DbResponse.class, 2014L);
        if (response != null) {
            ProfilePersonalInfoResponse parsedResponse =
                    new Gson().fromJson(response.getResponse(), ProfilePersonalInfoResponse.class);
            if (parsedResponse != null) {
                dependentNames.clear();
                if (parsedResponse.getDependents() != null && !parsedResponse.getDependents().isEmpty()) {
                    for (PersonalInfoItem item : parsedResponse.getDependents()) {
                        if (item != null && !UiUtils.isEmptyText(item.getSfdcContactId()) && !UiUtils.isEmptyText(item.getName())) {
                            // Keeps only the first space-separated word, so "Ann Marie Lee"
                            // becomes "Ann".
                            dependentNames.put(item.getSfdcContactId(), item.getName().split(" ")[0]);
                        }
                    }
                }
            }
        }
        // "self" holds the member's plans, every other key holds a dependent's plans
        Type listType = new TypeToken<List<EnrolledPlanSumary>>() {
        }.getType();
        List<EnrolledPlanSumary> selfPlans = new Gson().fromJson(profileData.get("self"), listType);
        List<EnrolledPlanSumary> dependentPlans = new ArrayList<>();
        List<EnrolledPlanSumary> combinedPlans = new ArrayList<>();
        for (String relationType : profileData.keySet()) {
            if (!UiUtils.isEmptyText(relationType) && !relationType.equals("self")) {
                List<EnrolledPlanSumary> data = new Gson().fromJson(profileData.get(relationType), listType);
                if (data != null && !data.isEmpty()) {
                    for (EnrolledPlanSumary plan : data) {
                        if (plan != null) {
                            // The JSON key becomes the plan's contact id, so the matching step
                            // below can look up that dependent's name in dependentNames.
                            plan.setSfdcContactID(relationType);
                        }
                    }
                    dependentPlans.addAll(data);
                }
            }
        }
        if (selfPlans != null) {
            for (EnrolledPlanSumary plan : selfPlans) {
                if (plan != null) {
                    List<String> originalNamesList = new ArrayList<>();
                    // Every member plan covers the member, listed first as "You".
                    originalNamesList.add("You");
                    if (!dependentPlans.isEmpty()) {
                        for (EnrolledPlanSumary dp : dependentPlans) {
                            // A dependent plan counts as the same coverage only when both quote
                            // ids and both plan types are non-empty and equal; a self Medical plan
                            // and a dependent Medical plan on one quote id match, while a Dental
                            // plan on that quote does not.
                            if (dp != null
                                    && !UiUtils.isEmptyText(plan.getSfdcCpQuoteID())
                                    && !UiUtils.isEmptyText(dp.getSfdcCpQuoteID())
                                    && !UiUtils.isEmptyText(plan.getPlanType())
                                    && !UiUtils.isEmptyText(dp.getPlanType())
                                    && plan.getSfdcCpQuoteID().equals(dp.getSfdcCpQuoteID())
                                    && plan.getPlanType().equals(dp.getPlanType())) {
                                if (!dependentNames.isEmpty()) {
                                    // HashMap.get returns null for a contact id missing from the
                                    // map, and that null is added to the list as is.
                                    originalNamesList.add(dependentNames.get(dp.getSfdcContactID()));
                                }
                            }
                        }
                    }
                    plan.setCoversNamesList(originalNamesList);
                    combinedPlans.add(plan);
                }
            }
        }
        if (!combinedPlans.isEmpty()) {
            // Only the first plan is flagged, and EnrollmentViewHolder draws that one with the
            // bordered background.
            combinedPlans.get(0).setShouldAddBorderToView(true);
        }
        // Only member plans become rows; dependent plans contributed names only.
        items.addAll(combinedPlans);
    }

    JsonObject getProfile() {
        return profileData;
    }

    void setProfile(JsonObject profileData) {
        this.profileData = profileData;
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public void onLinkClicked(String link) {
        if (listener != null) {
            // Reports a click with no plan and no view; EnrollmentsFragment.onItemClick does
            // nothing when the data is null.
            listener.onItemClick(0, null, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // rebuildItems only ever adds plans, so with this code every row takes type 3 and the plan
        // layout.
        if (items.get(position) instanceof String) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StringViewHolder) {
            StringViewHolder textViewHolder = (StringViewHolder) holder;
            textViewHolder.bind((String) items.get(position));
        } else if (holder instanceof EnrollmentViewHolder) {
            EnrollmentViewHolder enrollmentsViewHolder = (EnrollmentViewHolder) holder;
            enrollmentsViewHolder.bindPlan((EnrolledPlanSumary) items.get(position));
        }
        // The label followed by the position, so row 2 gets the label string with "2" appended.
        holder.itemView.setContentDescription(UiUtils.getAppString(R.string.lbl_enrollment_item) + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
            return new StringViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enrollments_v2, parent, false);
            return new EnrollmentViewHolder(view, listener);
        }
    }
}
