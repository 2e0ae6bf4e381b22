/*
 * Lists service contacts in a RecyclerView, each row with optional category and provider headers,
 * a divider, a title and two pairs of web and phone actions, a regular pair and a primary pair.
 * onBindViewHolder sets text and visibility from each Service, including the show flags it
 * carries, and updateActionVisibility then hides an action container whose web and phone are both
 * empty. Taps on the web or phone text are handled in the holder, which reads the Service at the
 * current adapter position and uses the host activity either to open WebViewActivity or to call
 * the number through AppUtils.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity used to start WebViewActivity and to place calls from the tap handler.
     */
    private BaseActivity host;
    /**
     * Read at bind time and again at tap time by position, so it must still line up with adapter
     * positions when a tap arrives.
     */
    private List<Service> services;

    public ServiceListAdapter(BaseActivity host, List<Service> services) {
        this.host = host;
        this.services = services;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a web value of "" with a null phone hides the
     * container, while a phone alone keeps it visible.
     */
    private void updateActionVisibility(ServiceViewHolder viewHolder, Service item) {
        if (TextUtils.isEmpty(item.getPrimaryWeb()) && TextUtils.isEmpty(item.getPrimaryPhone()))
            viewHolder.getPrimaryActionLayout().setVisibility(View.GONE);
        else
            viewHolder.getPrimaryActionLayout().setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(item.getWeb()) && TextUtils.isEmpty(item.getPhone()))
            viewHolder.getActionLayout().setVisibility(View.GONE);
        else
            viewHolder.getActionLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Cast without a check; onCreateViewHolder only ever creates ServiceViewHolder.
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        Service item = services.get(position);
        // Whether the divider, category and provider name show comes from flags on the Service,
        // not from comparing it with neighbouring rows.
        int status = item.isShowDivider() ? View.VISIBLE : View.GONE;
        viewHolder.getDividerView().setVisibility(status);

        if (item.isShowCategoryName()) {
            viewHolder.getCategoryText().setVisibility(View.VISIBLE);
            viewHolder.getCategoryText().setText(item.getCategoryName());
        } else {
            viewHolder.getCategoryText().setVisibility(View.GONE);
        }
        if (item.isShowProviderName()) {
            viewHolder.getProviderNameText().setVisibility(View.VISIBLE);
            viewHolder.getProviderNameText().setText(item.getProviderName());
        } else {
            viewHolder.getProviderNameText().setVisibility(View.GONE);
        }

        // The title is shown only when the regular phone or web is present; the primary values do
        // not affect it.
        if (TextUtils.isEmpty(item.getPhone()) && TextUtils.isEmpty(item.getWeb()))
            viewHolder.getTitleText().setVisibility(View.GONE);
        else {
            viewHolder.getTitleText().setVisibility(View.VISIBLE);
            viewHolder.getTitleText().setText(item.getServiceTitle());
        }

        // Each phone row is hidden when its number is null or empty, so a recycled row never keeps
        // the previous service's number.
        if (!TextUtils.isEmpty(item.getPhone())) {
            viewHolder.getPhoneLayout().setVisibility(View.VISIBLE);
            viewHolder.getPhoneText().setText(item.getPhone());
        } else {
            viewHolder.getPhoneLayout().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPrimaryPhone())) {
            viewHolder.getPrimaryPhoneLayout().setVisibility(View.VISIBLE);
            viewHolder.getPrimaryPhoneText().setText(item.getPrimaryPhone());
        } else {
            viewHolder.getPrimaryPhoneLayout().setVisibility(View.GONE);
        }

        // The web rows only change visibility here; no text is set on them in this method.
        viewHolder.getWebLayout().setVisibility(!TextUtils.isEmpty(item.getWeb()) ? View.VISIBLE : View.GONE);
        viewHolder.getPrimaryWebLayout().setVisibility(!TextUtils.isEmpty(item.getPrimaryWeb()) ? View.VISIBLE : View.GONE);

        // Runs after the individual rows are set and hides a whole action container when both of
        // its entries are empty.
        updateActionVisibility(viewHolder, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single row layout; attachToRoot is false because the RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ServiceViewHolder(view);
    }


    /**
     * The holder is its own click listener for the four action text views and tells them apart by
     * view id.
     */
    private class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView providerNameText, webText, phoneText, primaryWebText, primaryPhoneText,
                titleText,
                categoryText;

        private LinearLayout webLayout,
                phoneLayout,
                primaryWebLayout,
                primaryPhoneLayout,
                actionLayout, primaryActionLayout;



        private View dividerView;

        private ServiceViewHolder(View v) {
            super(v);
            webText = v.findViewById(R.id.text_service_web);
            phoneText = v.findViewById(R.id.text_service_phone);
            primaryWebText = v.findViewById(R.id.text_service_primary_web);
            primaryPhoneText = v.findViewById(R.id.text_service_primary_phone);
            titleText = v.findViewById(R.id.text_service_title);
            categoryText = v.findViewById(R.id.text_service_category_name);
            webLayout = v.findViewById(R.id.layout_service_web);
            phoneLayout = v.findViewById(R.id.layout_service_phone);
            primaryWebLayout = v.findViewById(R.id.layout_service_primary_web);
            primaryPhoneLayout = v.findViewById(R.id.layout_service_primary_phone);
            providerNameText = v.findViewById(R.id.text_service_provider_name);
            dividerView = v.findViewById(R.id.view_service_divider);
            actionLayout = v.findViewById(R.id.layout_service_action);
            primaryActionLayout = v.findViewById(R.id.layout_service_primary_action);

            // Only the text views receive taps; the surrounding layouts set above have no
            // listener.
            webText.setOnClickListener(this);
            primaryWebText.setOnClickListener(this);
            phoneText.setOnClickListener(this);
            primaryPhoneText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The Service is looked up at tap time by the current adapter position, so the action
            // uses the data now at that position.
            switch (v.getId()) {
                case R.id.text_service_web:
                    // Both web cases open WebViewActivity with the URL and the provider name,
                    // passing null as the last argument.
                    WebViewActivity.startFromActivity(host, services.get(getAdapterPosition()).getWeb(), services.get(getAdapterPosition()).getProviderName(), null);
                    break;
                case R.id.text_service_phone:
                    // Both phone cases pass the number to AppUtils.callPhone with the host
                    // activity.
                    AppUtils.callPhone(host, services.get(getAdapterPosition()).getPhone());
                    break;
                case R.id.text_service_primary_web:
                    WebViewActivity.startFromActivity(host, services.get(getAdapterPosition()).getPrimaryWeb(), services.get(getAdapterPosition()).getProviderName(), null);
                    break;
                case R.id.text_service_primary_phone:
                    AppUtils.callPhone(host, services.get(getAdapterPosition()).getPrimaryPhone());
                    break;
            }
        }

        public TextView getProviderNameText() {
            return providerNameText;
        }

        public View getDividerView() {
            return dividerView;
        }

        public LinearLayout getActionLayout() {
            return actionLayout;
        }

        public LinearLayout getPrimaryActionLayout() {
            return primaryActionLayout;
        }

        public TextView getCategoryText() {
            return categoryText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public LinearLayout getPrimaryWebLayout() {
            return primaryWebLayout;
        }

        public LinearLayout getPhoneLayout() {
            return phoneLayout;
        }

        public LinearLayout getPrimaryPhoneLayout() {
            return primaryPhoneLayout;
        }

        public LinearLayout getWebLayout() {
            return webLayout;
        }

        public TextView getPhoneText() {
            return phoneText;
        }

        public TextView getPrimaryPhoneText() {
            return primaryPhoneText;
        }

    }
}
