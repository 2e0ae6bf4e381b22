/*
 * Shows a title and a disclaimer passed in through the fragment arguments. newInstance stores both
 * strings in a Bundle. Once the content view exists, onContentViewCreated reads them back and sets
 * each one on its TextView only when it is non-empty, so a view keeps its layout text otherwise.
 * When the arguments are missing and a host activity exists, the host is finished instead. The
 * fragment loads no data: it reports id 0 and no data source.
 */
package app.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

public class DisclaimerFragment extends LoadingFragment {
    /**
     * Both strings go into the arguments Bundle, so they are read back from there when the content
     * view is built.
     */
    public static DisclaimerFragment newInstance(String title, String disclaimer) {
        Bundle bundle = new Bundle();
        DisclaimerFragment disclaimerFragment = new DisclaimerFragment();
        bundle.putString("disclaimer_title", title);
        bundle.putString("disclaimer", disclaimer);
        disclaimerFragment.setArguments(bundle);
        return disclaimerFragment;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        String title;
        String disclaimer;
        if (getArguments() != null) {
            title = getArguments().getString("disclaimer_title");
            disclaimer = getArguments().getString("disclaimer");
        } else if (getHostActivity() != null) {
            getHostActivity().finish();
            return;
        } else {
            // With neither arguments nor a host, both values stay null and the isEmpty checks
            // below leave both views untouched.
            disclaimer = null;
            title = null;
        }
        TextView titleView = view.findViewById(2131296943);
        TextView disclaimerView = view.findViewById(2131296936);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(disclaimer)) {
            disclaimerView.setText(disclaimer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131493124, viewGroup, false);
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
