package com.fenrimex.android.utils;

/**
 * Reloads the stored branding into {@link BrandingHolder}.
 */
public final class BrandingV2Loader {

    public static final BrandingV2Loader INSTANCE = new BrandingV2Loader();

    private BrandingV2Loader() {
    }

    public void loadBrandingV2() {
        BrandingHolder.loadBrandingV2();
    }
}
