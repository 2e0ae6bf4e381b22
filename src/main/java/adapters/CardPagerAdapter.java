/*
 * Gives ViewPager2 one page per AuthToken, each inflated from image_container. Binding reads the
 * token as a file path and has Picasso load that file into the page's image view. The list passed
 * in is kept as given, and its size sets the page count.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import auth.AuthToken;

import com.fenrimex.android.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The card's sides in the landscape ID-card preview (ViewPager2): one page a side, each token the
 * path of the side's image file.
 */
public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.PageHolder> {

    private final List<AuthToken> pages;

    public CardPagerAdapter(List<AuthToken> pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_container, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.Image);
        // Picasso reads the file asynchronously, so the image appears after binding has returned.
        Picasso.with(image.getContext()).load(new File(pages.get(position).getToken())).into(image);
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages instead of a failure.
        return pages == null ? 0 : pages.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
