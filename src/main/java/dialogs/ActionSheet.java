/*
 * Builds all of its content in code in the constructor: a vertical LinearLayout with 16dp padding,
 * an optional logo loaded by Glide, the description and two buttons. Each button dismisses the
 * sheet before it calls the matching listener method, so the listener's choice runs after the
 * sheet has closed.
 */
package dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet offering a partner app that is not installed: its logo and description, with a
 * choice between the store page and the partner's web site.
 */
public class ActionSheet extends BottomSheetDialog {

    public interface ActionSheetListener {
        void onOpenStore();

        void onOpenWeb();
    }

    public ActionSheet(Context context, String webUrl, String logoUrl, String description,
                       ActionSheetListener listener) {
        super(context);
        // 16dp is turned into pixels with the display density, e.g. 16 × 2.0 = 32 px on a
        // density-2 screen. The same value also sets the logo height (padding * 4, so 64dp).
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        // With an empty or null logoUrl no ImageView is added, and the description becomes the
        // first row.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageView logo = new ImageView(context);
            content.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, padding * 4));
            Glide.with(logo).load(logoUrl).into(logo);
        }
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        content.addView(descriptionView);

        Button store = new Button(context);
        store.setText(R.string.open_store);
        store.setOnClickListener(v -> {
            dismiss();
            listener.onOpenStore();
        });
        content.addView(store);

        Button web = new Button(context);
        web.setText(R.string.open_web);
        // With an empty or null webUrl the web button is still shown but disabled, so onOpenWeb
        // cannot be reached from it; webUrl is used only for this check.
        web.setEnabled(!TextUtils.isEmpty(webUrl));
        web.setOnClickListener(v -> {
            dismiss();
            listener.onOpenWeb();
        });
        content.addView(web);

        setContentView(content);
    }
}
