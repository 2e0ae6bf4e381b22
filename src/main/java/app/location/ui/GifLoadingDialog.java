/*
 * A title-less dialog that shows an animated loader drawable, loaded through Glide, over a window
 * dimmed to 40%. All setup happens in the constructor, and the class adds no show, hide or stop
 * methods.
 */
package app.location.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.fenrimex.android.R;

public class GifLoadingDialog extends Dialog {   
    
    public GifLoadingDialog(Context context) {
        super(context);
        setupView();
    }
    
    private void setupView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_gif);
        
        ImageView gifImageView = findViewById(R.id.gif_loading);
        
        // Load the loader image with Glide
        com.bumptech.glide.Glide.with(gifImageView)
            .load(R.drawable.loader)
            .into(gifImageView);

        gifImageView.setVisibility(ImageView.VISIBLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(2131100476);
            getWindow().setDimAmount(0.4f);
        }
    }    
    
}
