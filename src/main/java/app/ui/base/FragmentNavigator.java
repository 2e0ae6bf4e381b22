package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {

    /**
     * Add fragment to specified fragment manager.
     *
     * @param manager    where to add fragment
     * @param fragment   the fragment itself
     * @param color      need to specify container for adding layout
     * @param tag        fragment tag
     * @param backStacks whether to add the transaction to back stack under the tag
     */
    public static void addFragmentToManager(FragmentManager manager, Fragment fragment, int color, String tag, boolean backStacks) {

        FragmentTransaction ft = manager.beginTransaction();

        // The int argument is the container view id that the fragment is added to.
        ft.add(color, fragment, tag);
        String TAG = null;

        // The transaction always goes on the back stack. The flag only decides whether the entry
        // is named by the tag or left unnamed.
        if (backStacks) {
            TAG = tag;
        }

        // commit schedules the transaction asynchronously and throws if the manager's state has
        // already been saved.
        ft.addToBackStack(TAG).commit();
    }

    public static void addFragment(BaseActivity host, Fragment fragment, String tag) {
        addFragmentInternal(host, fragment, tag, false);
    }

    public static void addFragmentOptionalBackStack(BaseActivity host, Fragment fragment, String tag, boolean addToBackStack) {
        addFragmentInternal(host, fragment, tag, addToBackStack);
    }

    public static void addFragmentWithTransition(BaseActivity host, Fragment fragment, int startAnimation, int exitAnimation, String tag, boolean addToBackStack) {
        // The two given animations are used for enter and exit; the pop animations come from the
        // host's fields.
        FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                startAnimation,
                exitAnimation,
                host.tertiaryColor,
                host.accentColor).add(host.defaultStyle, fragment, tag);

        if (addToBackStack) {
            ft.addToBackStack(tag);
        }

        ft.commit();
    }

    private static void addFragmentInternal(BaseActivity host, Fragment fragment, String tag, boolean addToBackStack) {
        // host.defaultStyle is used as the container view id, the same id findFragmentInContainer
        // looks up.
        FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                host.primaryColor,
                host.secondaryColor,
                host.tertiaryColor,
                host.accentColor).add(host.defaultStyle, fragment, tag);

        // The back stack entry is named by the tag, so hasBackStackEntry can find it later.
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }

        ft.commit();
    }

    public static Fragment findFragmentInContainer(BaseActivity host) {
        return host.getSupportFragmentManager().findFragmentById(host.defaultStyle);
    }

    public static Fragment findFragmentByTag(BaseActivity host, String tag) {
        return host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static boolean hasBackStackEntry(BaseActivity host, String name) {
        int count = host.getSupportFragmentManager().getBackStackEntryCount();
        // A linear scan over the entries. Unnamed entries never match, and a null name always
        // returns false.
        for (int i = 0; i < count; i++) {
            String tag = host.getSupportFragmentManager().getBackStackEntryAt(i).getName();
            if (tag != null && tag.equals(name)) {
                return true;
            }
        }

        return false;
    }

    private static void replaceFragmentInternal(BaseActivity host, Fragment fragment, String tag, boolean addToBackStack) {
        // Replaces whatever is in the host container, removing the fragments added there earlier.
        FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                host.primaryColor,
                host.secondaryColor,
                host.tertiaryColor,
                host.accentColor).replace(host.defaultStyle, fragment, tag);

        if (addToBackStack)
            ft.addToBackStack(tag);

        ft.commit();
    }

    /**
     * Replace current fragment to another.
     *
     * @param manager    where to replace fragment
     * @param fragment   the fragment itself
     * @param viewId     specify old fragment and a container for replacing
     * @param tag        fragment tag
     * @param backStacks whether to add the transaction to back stack under the tag
     */
    public static void replaceFragmentInManager(FragmentManager manager, Fragment fragment, int viewId, String tag, boolean backStacks) {

        FragmentTransaction ft = manager.beginTransaction();

        ft.replace(viewId, fragment, tag);
        // As when adding, an entry is always pushed; only its name depends on the flag.
        String TAG = null;

        if (backStacks) {
            TAG = tag;
        }

        ft.addToBackStack(TAG).commit();

    }

    public static void replaceFragment(BaseActivity host, Fragment fragment, String tag) {
        replaceFragmentInternal(host, fragment, tag, false);
    }

    public static void replaceFragmentOptionalBackStack(BaseActivity host, Fragment fragment, String tag, boolean addToBackStack) {
        replaceFragmentInternal(host, fragment, tag, addToBackStack);
    }
}
