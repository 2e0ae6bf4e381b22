/*
 * Shows one MyGlobalVo as a card row with an icon, a title and a subtitle. bind fills the row from
 * a GeoBlueIdCard when the item has sub-category id 1403 and carries a card; otherwise it uses a
 * provider icon resource and the item's own texts. For a card whose logo is not on the two listed
 * media hosts, the holder builds its own Picasso whose downloader is an AwsImageFetcher and passes
 * itself in as the IdCardLogoListener. Its onPreSignedUrlReady loads the given URL into the icon.
 * Clicks on the whole row report the current adapter position and the last bound item.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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

public class GlobalCardViewHolder extends RecyclerView.ViewHolder implements IdCardLogoListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private ItemClickListener<MyGlobalVo> listener;
    /**
     * Last bound item; onItemClick reads it at click time, so a click before any bind passes null.
     */
    private MyGlobalVo vo;
    private RelativeLayout container;
    /**
     * Picasso built for the last logo that went through the fetcher, kept so the next such bind
     * can shut it down.
     */
    private Picasso awsLoader;

    public GlobalCardViewHolder(@NonNull View itemView, ItemClickListener<MyGlobalVo> listener) {
        super(itemView);
        this.listener = listener;
        iconView = itemView.findViewById(R.id.cardIconView);
        titleView = itemView.findViewById(R.id.cardTitleView);
        subtitleView = itemView.findViewById(R.id.cardSubtitleView);
        container = itemView.findViewById(R.id.container);
        itemView.setOnClickListener(this::onItemClick);
    }

    public void bind(MyGlobalVo vo) {
        this.vo = vo;
        // The only background bind ever sets is this opaque gray drawable, and only for the holder
        // at adapter position 0.
        if (getAdapterPosition() == 0) {
            container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_gray_csl_opaque));
        }

        if (this.vo.getSubCategoryId() == 1403 && this.vo.getGeoBlueIDCard() != null) {
            bindGeoBlueCard(vo);
        } else {
            int iconId = BenefitResources.getProviderIcon(vo.getSubCategoryId());
            // The same drawable id is the source, placeholder and error image, so the icon shows
            // that resource whether or not the load succeeds.
            Picasso.with(itemView.getContext()).load(iconId).placeholder(iconId).error(iconId).into(iconView);
            // A null or empty title or name leaves the view's current text as it is.
            if (!TextUtils.isEmpty(vo.getTitle())) titleView.setText(vo.getTitle());
            if (!TextUtils.isEmpty(vo.getClientFacingName())) subtitleView.setText(vo.getClientFacingName());
        }
    }

    private void bindGeoBlueCard(MyGlobalVo vo) {
        GeoBlueIdCard globalIdCard = vo.getGeoBlueIDCard();

        // With a null or empty outer logo the icon is not touched.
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
                // A fresh loader is built per bind and the previous one is shut down, with this
                // holder passed to AwsImageFetcher twice and position 0.
                if (awsLoader != null) {
                    // A Picasso instance that has been shut down cannot take new requests, which
                    // is why a new one is built right after.
                    awsLoader.shutdown();
                }
                Picasso.Builder hit = new Picasso.Builder(itemView.getContext())
                        .downloader(new AwsImageFetcher(this, 0, AwsImageFetcher.unchanged(logoUrl),
                                AwsImageFetcher.unchangedPath(logoUrl), this));
                Picasso loader = hit.build();
                awsLoader = loader;
                loader.load(logoUrl).into(iconView);
            }
        }

        if (!TextUtils.isEmpty(globalIdCard.getClientFacingName())) {
            titleView.setText(globalIdCard.getClientFacingName());
        }

        // The subtitle is the dependants label plus ", name" for each dependent. Names A and B
        // give "label, A, B", and a null list gives the label alone.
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
     * The position is read at click time, so it follows later moves of the row rather than the
     * position it had at bind.
     */
    private void onItemClick(View v) {
        if (listener != null)
            listener.onItemClick(getAdapterPosition(), vo, v);
    }


    /**
     * Loads the given URL into this holder's icon with the shared Picasso; the position and holder
     * arguments are not used.
     */
    @Override
    public void onPreSignedUrlReady(int position, String imageUrl, RecyclerView.ViewHolder holder) {
        Picasso.with(itemView.getContext()).load(imageUrl).into(iconView);
    }
}
