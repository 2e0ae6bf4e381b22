/*
 * A title-less dialog that pulses a logo image with a zoom animation over a dimmed window. The
 * constructor inflates the layout and loads the animation once. startAnimation and stopAnimation
 * show or hide the image and run or clear the animation. showLoading and hideLoading only forward
 * to them and never show or dismiss the dialog itself, so callers still call show and dismiss.
 */
package app.location.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenrimex.android.R;

public class AnimatedLoadingDialog extends Dialog {

    private ImageView imageView;
    private Animation animation;

    public AnimatedLoadingDialog(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        // The feature request has to come before setContentView; Android throws if features are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_animated);

        // Initialize views
        imageView = findViewById(R.id.Logo3);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_out_animation);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(2131100476);
            getWindow().setDimAmount(0.4f);
        }
    }

    public void startAnimation() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // Reloads the animation if the field is null, so the view is never handed a null
            // animation.
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_out_animation);
            }
            imageView.startAnimation(animation);
        }
    }

    public void stopAnimation() {
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        startAnimation();
    }

    public void hideLoading() {
        stopAnimation();
    }

}
