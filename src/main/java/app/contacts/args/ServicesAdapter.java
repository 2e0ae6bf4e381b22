/*
 * Binds a list of Service entries to rows inflated from list_item_contact_detail. Each row's
 * category, provider, title and contact parts are shown or hidden according to which fields are
 * empty. Every row has a web address and a phone number, plus a primary web address and phone
 * number. The holder listens for taps on those four link views and looks up the row's current
 * item. It then opens the address through WebViewActivityV2 with the provider name, or passes the
 * number to AppUtils.callPhone, using the host activity as the context.
 */
package app.contacts.args;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

import app.ui.base.BaseActivity;

public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity handed to WebViewActivityV2 and AppUtils.callPhone when a link is tapped.
     */
    private BaseActivity host;
    /**
     * Held by reference and read by position both when binding and when a link is tapped, so a tap
     * acts on whatever item sits at the row's position at that moment.
     */
    private List<Service> services;

    public ServicesAdapter(BaseActivity host, List<Service> services) {
        this.host = host;
        this.services = services;
    }

    /**
     * Each container hides only when both of its fields are empty. For example, a service with
     * only a primary phone shows primaryContainer and hides contactContainer. Both branches set
     * visibility because holders are reused across rows.
     */
    private void updateActionVisibility(ServiceViewHolder holder, Service service) {
        if (TextUtils.isEmpty(service.getPrimaryWeb()) && TextUtils.isEmpty(service.getPrimaryPhone())) {
            holder.primaryContainer.setVisibility(View.GONE);
        } else {
            holder.primaryContainer.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(service.getWeb()) && TextUtils.isEmpty(service.getPhone())) {
            holder.contactContainer.setVisibility(View.GONE);
        } else {
            holder.contactContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ServiceViewHolder, whatever the
        // view type.
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;

        Service service = services.get(position);

        // The show flags come from the items themselves; in ServicesFragment, updateDividers sets
        // them so that a category name appears only on the first row of each run.
        if (service.isShowCategoryName()) {
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setText(service.getCategoryName());
        } else {
            viewHolder.categoryView.setVisibility(View.GONE);
        }

        if (service.isShowProviderName()) {
            viewHolder.providerView.setVisibility(View.VISIBLE);
            viewHolder.providerView.setText(service.getProviderName());
        } else {
            viewHolder.providerView.setVisibility(View.GONE);
        }

        // The title depends only on the non-primary phone and web, so a service with just primary
        // contacts shows no title.
        if (TextUtils.isEmpty(service.getPhone()) && TextUtils.isEmpty(service.getWeb())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(service.getServiceTitle());
        }

        // Every visibility toggle below sets both states, since a recycled holder would otherwise
        // keep the previous row's state.
        if (!TextUtils.isEmpty(service.getPhone())) {
            viewHolder.phoneContainer.setVisibility(View.VISIBLE);
            viewHolder.phoneLink.setText(service.getPhone());
        } else {
            viewHolder.phoneContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(service.getPrimaryPhone())) {
            viewHolder.primaryPhoneContainer.setVisibility(View.VISIBLE);
            viewHolder.primaryPhoneLink.setText(service.getPrimaryPhone());
        } else {
            viewHolder.primaryPhoneContainer.setVisibility(View.GONE);
        }

        // Only visibility is set for the web rows; the address itself is read from the list when
        // the link is tapped.
        viewHolder.webContainer.setVisibility(!TextUtils.isEmpty(service.getWeb()) ? View.VISIBLE : View.GONE);
        viewHolder.primaryWebContainer.setVisibility(!TextUtils.isEmpty(service.getPrimaryWeb()) ? View.VISIBLE : View.GONE);

        // Runs after the per-field toggles and sets the two outer containers from the same empty
        // checks.
        updateActionVisibility(viewHolder, service);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_contact_detail, parent, false);
        return new ServiceViewHolder(view);
    }

    /**
     * Non-static inner class so onClick can reach the adapter's host and services fields.
     */
    private class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView webLink;
        private TextView phoneLink;
        private TextView primaryWebLink;
        private TextView primaryPhoneLink;
        private TextView titleView;
        private TextView categoryView;
        private LinearLayout webContainer;
        private LinearLayout phoneContainer;
        private LinearLayout primaryWebContainer;
        private LinearLayout primaryPhoneContainer;
        private TextView providerView;
        private LinearLayout contactContainer;
        private LinearLayout primaryContainer;

        /**
         * Views are looked up once per holder. Only the four link text views get this holder as
         * their click listener; the containers and labels get none.
         */
        private ServiceViewHolder(View itemView) {
            super(itemView);

            webLink = itemView.findViewById(R.id.service_web);
            phoneLink = itemView.findViewById(R.id.service_phone);
            primaryWebLink = itemView.findViewById(R.id.service_pw);
            primaryPhoneLink = itemView.findViewById(R.id.service_pp);

            titleView = itemView.findViewById(R.id.service_title);
            categoryView = itemView.findViewById(R.id.service_category);
            webContainer = itemView.findViewById(R.id.service_web_container);
            phoneContainer = itemView.findViewById(R.id.service_phone_container);
            primaryWebContainer = itemView.findViewById(R.id.service_pw_container);
            primaryPhoneContainer = itemView.findViewById(R.id.service_pp_container);
            providerView = itemView.findViewById(R.id.service_provider);
            contactContainer = itemView.findViewById(R.id.contact_container);
            primaryContainer = itemView.findViewById(R.id.primary_container);

            webLink.setOnClickListener(this);
            primaryWebLink.setOnClickListener(this);
            phoneLink.setOnClickListener(this);
            primaryPhoneLink.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row has no current adapter position, so the tap is dropped
            // instead of indexing services with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The cases match the four ids registered in the constructor. Both web cases pass the
            // provider name as the second argument and null as the last.
            switch (v.getId()) {
                case R.id.service_web:
                    WebViewActivityV2.startFromActivity(host, services.get(getAdapterPosition()).getWeb(), services.get(getAdapterPosition()).getProviderName(), null);
                    break;
                case R.id.service_phone:
                    AppUtils.callPhone(host, services.get(getAdapterPosition()).getPhone());
                    break;
                case R.id.service_pw:
                    WebViewActivityV2.startFromActivity(host, services.get(getAdapterPosition()).getPrimaryWeb(), services.get(getAdapterPosition()).getProviderName(), null);
                    break;
                case R.id.service_pp:
                    AppUtils.callPhone(host, services.get(getAdapterPosition()).getPrimaryPhone());
                    break;
            }
        }
    }
}
