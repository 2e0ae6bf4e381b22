/*
 * Supplies a ViewPager with one full-page image per list entry, reading each entry's getToken() as
 * a local file path. Each page is inflated from image_container, given a black background and
 * filled by Picasso when the file exists. instantiateItem adds the page view to the container and
 * returns that view as the page key. isViewFromObject matches the key by identity, and destroyItem
 * removes the same view.
 */
package gallery;

import auth.AuthToken;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.fenrimex.android.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Holds the caller's list rather than a copy; a null or empty list gives zero pages.
     */
    private List<AuthToken> photos;
    public PhotoPagerAdapter(List<AuthToken> images) {
        this.photos=images;
    }
    @Override
    public int getCount() {
        if (photos == null || photos.isEmpty()) {
            return 0;
        } else {
       return photos.size();

        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View photoView = createItemView(container, position);
        container.addView(photoView);
        return photoView;
    }
    private View createItemView(ViewGroup container, int position) {
        View itemView=LayoutInflater.from(container.getContext()).inflate(R.layout.image_container,container,false);
        RelativeLayout layoutimage = itemView.findViewById(R.id.layout_image);
        layoutimage.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.black_background));
        ImageView imageView=itemView.findViewById(R.id.Image);
        // With no photos, the page is returned with only its background.
        if(photos == null || photos.isEmpty()) {
            return itemView;
        }
        AuthToken s=photos.get(position);
        // A null entry, a null path or a missing file leaves the image view empty.
        if(imageView != null && imageView.getContext()!= null && s!=null && s.getToken()!=null) {
            File file = new File(s.getToken());
            if(file.exists()) {

                // No callback is passed, so a failed load is not reported here.
                Picasso.with(imageView.getContext())
                        .load(file)
                        .into(imageView, null);


            }

        }

        return itemView;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
