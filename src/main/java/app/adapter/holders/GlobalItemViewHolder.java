/*
 * Binds one MyGlobalVo into a list row with an icon, a title and a subtitle. bind first raises a
 * per-holder request counter. It then fills the row either from a GeoBlueIdCard (sub-category id
 * 1403 with a card present) or from the item's icon URL and texts. Card logos not on the two
 * listed media hosts go through a holder-owned Picasso whose AwsImageFetcher receives the counter
 * value and this holder as listener. onPreSignedUrlReady accepts only the latest bind's value, so
 * a logo that arrives after the holder was rebound is not shown. Clicks come from the child view
 * with id parent, not the whole item view.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.MyGlobalVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.UiUtils;

import java.util.Locale;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GlobalItemViewHolder extends RecyclerView.ViewHolder implements IdCardLogoListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private ItemClickListener<MyGlobalVo> listener;
    private MyGlobalVo vo;
    /**
     * Picasso built for the last fetcher-path logo; it is shut down and replaced on the next one.
     */
    private Picasso awsLoader;
    /**
     * Rises by one on every bind, and equality with the value handed to the fetcher marks the
     * current request. The int only wraps after about two billion binds, and since the check is
     * plain equality, wrapping does not change the outcome.
     */
    private int logoRequestId;

    public GlobalItemViewHolder(@NonNull View itemView, ItemClickListener<MyGlobalVo> listener) {
        super(itemView);
        this.listener = listener;
        iconView = itemView.findViewById(R.id.iconView);
        titleView = itemView.findViewById(R.id.titleView);
        subtitleView = itemView.findViewById(R.id.subtitleView);
        // The lambda reads the vo field at click time, so it reports whatever was bound last; a
        // null listener makes clicks do nothing.
        itemView.findViewById(R.id.parent).setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(getAdapterPosition(), vo, v);
        });
    }

    public void bind(MyGlobalVo vo) {
        this.vo = vo;
        // Raised on every bind, even ones that never reach the fetcher. If a card bind used id 5
        // and the holder is then rebound to a plain item (id 6), a callback carrying 5 is dropped.
        logoRequestId++;
        if (this.vo.getSubCategoryId() == 1403 && this.vo.getGeoBlueIDCard() != null) {
            bindGeoBlueCard(vo);
        } else {
            // Sub-category 2002 uses the provider icon resource as source, placeholder and error.
            // Every other id loads the remote icon URL and falls back to the service icon
            // resource.
            if (vo.getSubCategoryId() == 2002){
                Picasso.with(itemView.getContext()).load(BenefitResources.getProviderIcon(vo.getSubCategoryId()))
                        .placeholder(BenefitResources.getProviderIcon(vo.getSubCategoryId())).error(BenefitResources.getProviderIcon(vo.getSubCategoryId())).into(iconView);
            } else {
                Picasso.with(itemView.getContext()).load(vo.getIconUrl())
                        .placeholder(BenefitResources.getServiceIcon(vo.getSubCategoryId())).error(BenefitResources.getServiceIcon(vo.getSubCategoryId())).into(iconView);
            }
            // A null or empty title or name leaves the current text in place.
            if (!TextUtils.isEmpty(vo.getTitle())) titleView.setText(vo.getTitle());
            if (!TextUtils.isEmpty(vo.getClientFacingName())) subtitleView.setText(vo.getClientFacingName());
        }
    }

    private void bindGeoBlueCard(MyGlobalVo vo) {
        GeoBlueIdCard globalIdCard = vo.getGeoBlueIDCard();

        // A null or empty outer logo leaves the icon as it was.
        if (!TextUtils.isEmpty(globalIdCard.getOuterLogo())) {
            String logoUrl = globalIdCard.getOuterLogo();
            // Logos on the media hosts load directly; any other logo goes through the AWS fetcher
            if (logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media.vendor.example") ||
                    logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media-stage.vendor-dev.example")) {
                Picasso.with(iconView.getContext()).load(logoUrl).into(iconView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // A new loader is built on every bind and the previous one is shut down, with this
                // holder passed to AwsImageFetcher twice and the current request id as position.
                if (awsLoader != null) {
                    // The old instance cannot take requests after shutdown, so a new one is built
                    // below.
                    awsLoader.shutdown();
                }
                // The request id given to the fetcher is the one this bind set at its start, which
                // onPreSignedUrlReady compares against.
                Picasso.Builder hit = new Picasso.Builder(itemView.getContext())
                        .downloader(new AwsImageFetcher(this, logoRequestId, AwsImageFetcher.unchanged(logoUrl),
                                AwsImageFetcher.unchangedPath(logoUrl), this));
                Picasso loader = hit.build();
                awsLoader = loader;
                loader.load(logoUrl).into(iconView);
            }
        }

        if (!TextUtils.isEmpty(globalIdCard.getClientFacingName())) {
            titleView.setText(globalIdCard.getClientFacingName());
        }

        // The subtitle is the dependants label followed by ", name" for each dependent; a null
        // list yields the label alone.
        StringBuilder builder = new StringBuilder(UiUtils.getAppString(R.string.global_heal_dependants));
        if (globalIdCard.getDependentNames() != null) {
            for (String dep : globalIdCard.getDependentNames()) {
                builder.append(", ");
                builder.append(dep);
            }
        }
        subtitleView.setText(builder.toString());
    }

    /**
     * The position argument carries the request id; a result for an earlier bind is dropped. The
     * holder argument is ignored; the image always goes into this holder's icon view.
     */
    @Override
    public void onPreSignedUrlReady(int position, String imageUrl, RecyclerView.ViewHolder holder) {
        if (position != logoRequestId) return;
        Picasso.with(itemView.getContext()).load(imageUrl).into(iconView);
    }
}
