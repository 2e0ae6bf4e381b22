package browse;

import androidx.fragment.app.Fragment;

/**
 * The provider browse-by-category page of the home tabs. Screens that share the host's status bar
 * look for it by TAG.
 */
public class BrowseCategoryFragment extends Fragment {

    public static final String TAG = BrowseCategoryFragment.class.getSimpleName();
}
