package com.fenrimex.android.utils;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.BrandingV2;

/**
 * Holds the company branding loaded from the preferences, so screens don't parse it again.
 * {@link #loadBranding()} reloads it after a new branding has been stored.
 */
public final class BrandingHolder {

    public static final BrandingHolder INSTANCE = new BrandingHolder();

    private static Branding branding;
    private static BrandingV2 brandingV2;

    private BrandingHolder() {
    }

    public static void loadBranding() {
        branding = AppPref.getBranding();
        brandingV2 = AppPref.getBrandingV2();
    }

    public static void loadBrandingV2() {
        brandingV2 = AppPref.getBrandingV2();
    }

    public static Branding getBranding() {
        if (branding == null) {
            branding = AppPref.getBranding();
        }
        return branding;
    }

    public static Branding getBranding2() {
        return getBranding();
    }

    public static BrandingV2 getBrandingV2() {
        if (brandingV2 == null) {
            brandingV2 = AppPref.getBrandingV2();
        }
        return brandingV2;
    }

    public static BrandingV2 getBrandingV22() {
        return getBrandingV2();
    }
}
