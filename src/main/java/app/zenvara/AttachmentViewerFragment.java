/*
 * Shows one attachment image, whose link arrives in the fragment arguments, over a background
 * drawn into the content view. The loading indicator goes up when the view is built and comes down
 * once the image load finishes, whether it succeeds or fails. The notice-list and data-source
 * hooks of its interfaces are left empty.
 */
package app.zenvara;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AttachmentViewerFragment extends LoadingFragment implements ZenvaRaView {

    public static final String TAG = "d";
    /**
     * The link is stored under the key "resourcleLink", which onContentViewCreated reads back with
     * that same spelling.
     */
    public static AttachmentViewerFragment newInstance(String resourceLink){
        AttachmentViewerFragment viewerFragment = new AttachmentViewerFragment();
        Bundle args = new Bundle();
        args.putString("resourcleLink", resourceLink);
        viewerFragment.setArguments(args);

        return viewerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attachment_viewer, container, false);
    }

    @Override
    public void showNotices(List<ZenvaRaVo> notices) {

    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);

        ImageView imgView = rootView.findViewById(R.id.attachmentView);

        contentView = rootView.findViewById(R.id.contentView);

        // The background drawable is drawn into contentView itself, not into the attachment image
        // view.
        Glide.with(contentView)
                .load(R.drawable.sur_background)
                .into(contentView);

        showLoading(1000);

        String resourceLink = getArguments().getString("resourcleLink");
        String number = getArguments().getString("resourcleLink");
        List<String> items = new ArrayList<>();
        items.add(number);

        // With a null link no load starts, so nothing here hides the loading indicator.
        if(resourceLink != null){
          // Both callbacks hide the indicator, so a failed load does not leave it showing.
          Picasso.with(getContext()).load(resourceLink).into(imgView, new Callback() {
              @Override
              public void onSuccess() {
                  hideLoading();
              }

              @Override
              public void onError() {
                   hideLoading();
              }
          });
        }
    }
}
