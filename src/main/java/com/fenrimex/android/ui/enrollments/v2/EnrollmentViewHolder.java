/*
 * Renders one enrolled plan as a list row. bindPlan sets or resets the row background, writes the
 * plan type with an optional client-facing name, builds the covered-names line and points row
 * clicks at onPlanClicked, which forwards the plan and its adapter position to the shared item
 * listener.
 */
package com.fenrimex.android.ui.enrollments.v2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.enrollments.EnrolledPlanSumary;
import com.fenrimex.android.utils.UiUtils;

public class EnrollmentViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout root;
    private ImageView planIcon;
    private TextView planNameText;
    private TextView coversText;
    private ItemClickListener<EnrolledPlanSumary> listener;
    /**
     * Captured in the constructor before any bind changes it, so a recycled holder whose earlier
     * plan had the border can be reset to the layout's own background.
     */
    private Drawable defaultRootBackground;

    public EnrollmentViewHolder(View itemView, ItemClickListener<EnrolledPlanSumary> listener) {
        super(itemView);
        this.listener=listener;

        root = itemView.findViewById(R.id.root);
        defaultRootBackground = root.getBackground();
        planIcon = itemView.findViewById(R.id.plan_icon);
        planNameText = itemView.findViewById(R.id.plan_name_text);
        coversText = itemView.findViewById(R.id.covers_text);
    }

    private void onPlanClicked(EnrolledPlanSumary plan, View view) {
        if(listener != null) {
            // Passes the covers text view as the view argument, not the clicked view; the position
            // is -1 if the holder is no longer bound to an adapter position.
            listener.onItemClick(getAdapterPosition(), plan, coversText);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindPlan(EnrolledPlanSumary plan) {

        // Both branches set the background, so a reused holder never keeps the border from an
        // earlier plan; the adapter flags only its first plan.
        if(plan.getShouldAddBorderToView()) {
            root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.insurance_first_field_layout_background_v2));
        } else {
            root.setBackground(defaultRootBackground);
        }

        StringBuilder planNameBuilder = new StringBuilder();
        planIcon.setVisibility(View.VISIBLE);
        planNameBuilder.append(plan.getPlanType());
        String planName = plan.getClientFacingName();
        if(!UiUtils.isEmptyText(planName)) {
            // Gives for example "Dental   |   Family Plan"; with an empty client-facing name only
            // the plan type is shown.
            planNameBuilder.append("" + "   |   " +"" + planName);
        }
        planNameText.setText(planNameBuilder);
        coversText.setVisibility(View.VISIBLE);

        StringBuilder coveredPeople = new StringBuilder("Covers");
        if(!plan.getCoversNamesList().isEmpty()) {
            for (String coverName : plan.getCoversNamesList()) {
                if(!UiUtils.isEmptyText(coverName)) {
                    // Each non-empty name adds " name,", so ["You", "Ann"] builds "Covers You,
                    // Ann," and the trim below leaves "Covers You, Ann".
                    coveredPeople.append(" " + coverName + ",");
                }
            }
        }
        // Drop the trailing comma
        StringBuilder coverString = new StringBuilder(coveredPeople.substring(0, coveredPeople.length() - 1));
        coversText.setText(coverString.toString());
        // The lambda captures this bind's plan, so rebinding replaces the listener and clicks
        // report the plan currently shown.
        root.setOnClickListener(v -> onPlanClicked(plan, v));
    }

}
