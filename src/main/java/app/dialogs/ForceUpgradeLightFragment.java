/*
 * A light-themed twin of the force upgrade fragment, using its own layout and a light status bar
 * theme. newInstance wraps a ForceUpgradeResponse into the arguments bundle, and onCreateView
 * inflates the layout and calls bindViews to fill in the title, message, current version and
 * minimum version. For error code 2002 a close button is offered and AppPref records that the
 * dialog was shown. Otherwise no close button appears and the fragment cannot be cancelled.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;

import org.parceler.Parcels;

public class ForceUpgradeLightFragment extends DialogFragment implements View.OnClickListener {
    private void bindViews(View view) {
        TextView title = view.findViewById(R.id.forceUpgradeTitle);
        TextView messageText = view.findViewById(R.id.forceUpgradeMessage);
        TextView currentAppVersionText = view.findViewById(R.id.currentAppVersion);
        TextView minAppVersionText = view.findViewById(R.id.minAppVersion);

        ImageView close = view.findViewById(R.id.close);
        RelativeLayout downloadApp = view.findViewById(R.id.downloadButton);
        // Wired before the argument checks, so the download button responds even when the
        // arguments or the response are missing.
        downloadApp.setOnClickListener(this);


        // Without arguments, the views keep whatever text the layout gives them.
        if (getArguments() == null) {
            return;
        }

        ForceUpgradeResponse forceUpgradeResponse = (ForceUpgradeResponse) Parcels.unwrap(getArguments().getParcelable("forceUpgradeResponse"));

        // If no response can be unwrapped from the bundle, the fragment dismisses itself at once.
        if (forceUpgradeResponse == null) {
            this.dismiss();
            return;
        }

        messageText.setText(forceUpgradeResponse.getForceUpgradeMessage());

        if (forceUpgradeResponse.getErrorCode() == 2002) {
            AppPref.setForceUpgradeShown(true);
            title.setText(getString(R.string.force_upgrade_title_info));
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(this);
        } else {
            messageText.setText(forceUpgradeResponse.getForceUpgradeMessage());
            title.setText(getString(R.string.force_upgrade_title));
            // INVISIBLE hides the close button but keeps its space in the layout, unlike GONE.
            close.setVisibility(View.INVISIBLE);
        }
        currentAppVersionText.setText(BuildConfig.VERSION_NAME);
        minAppVersionText.setText(forceUpgradeResponse.getAppVersion());


    }


    /**
     * Wrapped with Parcels for the bundle. bindViews reads it back under the same
     * "forceUpgradeResponse" key.
     */
    public static ForceUpgradeLightFragment newInstance(ForceUpgradeResponse forceUpgradeResponse) {
        ForceUpgradeLightFragment f = new ForceUpgradeLightFragment();

        Bundle args = new Bundle();
        args.putParcelable("forceUpgradeResponse", Parcels.wrap(forceUpgradeResponse));
        f.setArguments(args);

        return f;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            // Resets the shown flag that bindViews set to true for code 2002.
            AppPref.setForceUpgradeShown(false);
            dismiss();
        } else if (view.getId() == R.id.downloadButton) {
            if (getContext() == null) {
                return;
            }
            // Opens the store app through the market scheme. If no activity handles that intent,
            // the ActivityNotFoundException falls back to the store's https page for the same
            // application id.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
            } catch (ActivityNotFoundException anfe) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_LightStatusBar);
        // With cancelable false, back presses and outside taps do not dismiss the fragment. Only
        // the close button does, and it is shown only for code 2002.
        this.setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_force_update_light, container, false);
        bindViews(view);
        return view;
    }
}
