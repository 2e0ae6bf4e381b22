/*
 * A message type with a shared DEFAULT_INSTANCE registered with its base class h1_2. It holds
 * nested option messages, ints read through helper lookups, two BarcodeItem lists and a presence
 * bitmask. Getters never return null for nested messages, because they substitute each type's
 * default instance. B dispatches on a numeric selector to create instances, builders, the field
 * table or the default instance. BarcodeConfigBuilder edits a copy by way of setItem.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;

import java.util.List;

public final class BarcodeConfig extends h1_2<BarcodeConfig, BarcodeConfigBuilder> implements S1_2 {
    /**
     * The shared empty instance, created in the static block. B returns it for selector 6, and
     * builders use it as their starting prototype.
     */
    static final BarcodeConfig DEFAULT_INSTANCE;
    /**
     * Presence bits read by the hasFlag methods. For example, hasFlagFive tests 16 and
     * hasFlagTwelve tests 4096.
     */
    private int bitField0;
    private int formatType;
    private int detectorMode;
    private ActivityResultHelper detectorOptions;
    private FileUtils trackingOptions;
    private m0_2 nestedOptions;
    private DiscussionViewModel scanSettings;
    private PelroToFragment encodingOptions;
    private FindADentistFragment resultOptions;
    private RuleSampler decoderOptions;
    private PreviewOptions zoomOptions;
    private ProviderDetailFragment exposureOptions;
    private AdditionalOptions additionalOptions;
    private double numericValue;
    /**
     * Starts at 2. B returns this value for selector 1, and B's default branch overwrites it with
     * 0 or 1.
     */
    private byte memoizedInit = 2;
    private G0_2 format = G0_2.p;
    private String name = "";
    p1_2<BarcodeItem> points = h1_2.v();
    private n1_2 labels = h1_2.u();
    private String type = "";
    private p1_2<BarcodeItem> subOptions = h1_2.v();
    private boolean enabled = true;
    /**
     * Starts with the same G0_2 value that format is initialized to.
     */
    private G0_2 extraData = format;

    private BarcodeConfig() {
    }

    /**
     * item.getClass() throws NullPointerException for a null item before anything changes. When
     * a() reports false, the list is first replaced by h1_2.w's copy. set follows the List
     * contract, so index must be below the current size; it replaces an element rather than
     * appending.
     */
    static void setItem(BarcodeConfig config, int index, BarcodeItem item) {
        item.getClass();
        p1_2<BarcodeItem> points = config.points;
        if (!points.a()) {
            config.points = h1_2.w(points);
        }
        config.points.set(index, item);
    }

    /**
     * A lookup result of 0 is returned as 1, so this getter never returns 0.
     */
    public final int getDetectorMode() {
        int forNumber = DetectorModeHelper.forNumber(this.detectorMode);
        return forNumber == 0 ? 1 : forNumber;
    }

    public final int getItemsCount() {
        return this.points.size();
    }

    /**
     * Reads the nestedOptions field, not subOptions, and falls back to m0_2.E() when it is null.
     */
    public final m0_2 getSubOptions() {
        m0_2 nestedOptions = this.nestedOptions;
        return nestedOptions == null ? m0_2.E() : nestedOptions;
    }

    /**
     * This getter and the following nested getters return the type's default instance in place of
     * null.
     */
    public final PreviewOptions getZoomOptions() {
        PreviewOptions previewOptions = this.zoomOptions;
        return previewOptions == null ? PreviewOptions.getDefaultInstance() : previewOptions;
    }

    public final ActivityResultHelper getDetectorOptions() {
        ActivityResultHelper activityResultHelper = this.detectorOptions;
        return activityResultHelper == null ? ActivityResultHelper.getDefaultInstance() : activityResultHelper;
    }

    public final ProviderDetailFragment getExposureOptions() {
        ProviderDetailFragment providerDetailFragment = this.exposureOptions;
        return providerDetailFragment == null ? ProviderDetailFragment.getDefaultInstance() : providerDetailFragment;
    }

    public final FileUtils getTrackingOptions() {
        FileUtils fileUtils = this.trackingOptions;
        return fileUtils == null ? FileUtils.getDefaultInstance() : fileUtils;
    }

    public final RuleSampler getDecoderOptions() {
        RuleSampler ruleSampler = this.decoderOptions;
        return ruleSampler == null ? RuleSampler.getDefaultInstance() : ruleSampler;
    }

    public final DiscussionViewModel getScanSettings() {
        DiscussionViewModel discussionViewModel = this.scanSettings;
        return discussionViewModel == null ? DiscussionViewModel.getDefaultInstance() : discussionViewModel;
    }

    public final FindADentistFragment getResultOptions() {
        FindADentistFragment findADentistFragment = this.resultOptions;
        return findADentistFragment == null ? FindADentistFragment.getDefaultInstance() : findADentistFragment;
    }

    public final PelroToFragment getEncodingOptions() {
        PelroToFragment pelroToFragment = this.encodingOptions;
        return pelroToFragment == null ? PelroToFragment.getDefaultInstance() : pelroToFragment;
    }

    public final G0_2 getFormat() {
        return this.format;
    }

    public final String getLabel() {
        return this.name;
    }

    /**
     * Returns the field's list object itself, so it reflects later replacement only through
     * another call.
     */
    public final List getPoints() {
        return this.points;
    }

    /**
     * The hasFlag methods test single bits from 16 up to 4096. hasFlagNineB tests 256 and
     * hasFlagNine tests 512.
     */
    public final boolean hasFlagEleven() {
        return (this.bitField0 & 2048) != 0;
    }

    public final boolean hasFlagFive() {
        return (this.bitField0 & 16) != 0;
    }

    public final boolean hasFlagTwelve() {
        return (this.bitField0 & 4096) != 0;
    }

    public final boolean hasFlagSix() {
        return (this.bitField0 & 32) != 0;
    }

    public final boolean hasFlagTen() {
        return (this.bitField0 & 1024) != 0;
    }

    public final boolean hasFlagSeven() {
        return (this.bitField0 & 64) != 0;
    }

    public final boolean hasFlagEight() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasFlagNine() {
        return (this.bitField0 & 512) != 0;
    }

    public final boolean hasFlagNineB() {
        return (this.bitField0 & 256) != 0;
    }

    /**
     * Like getDetectorMode, this maps a lookup result of 0 to 1.
     */
    public final int getFormatType() {
        int forNumber = FormatTypeHelper.forNumber(this.formatType);
        return forNumber == 0 ? 1 : forNumber;
    }

    @Override
    protected final Object B(int i, Object obj, Object obj2) {
        // The switch runs on i - 1. Selector 1 reads memoizedInit, 3 builds the field table, 4
        // creates an empty instance, 5 creates a builder and 6 returns DEFAULT_INSTANCE. Selector
        // 2 and any other value fall to default.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInit);
            case 2:
                // The table passes both validators and lists BarcodeItem.class twice, once for
                // each BarcodeItem list.
                return h1_2.y(DEFAULT_INSTANCE, "", new Object[]{"", "", OptionsValidator.instance, "", "", "", FormatValidator.instance, "", "", "", "", "", "", "", BarcodeItem.class, "", "", BarcodeItem.class, "", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeConfig();
            case 4:
                return new BarcodeConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 0 when obj is null and 1 otherwise, and returns null.
                this.memoizedInit = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        // Registration with h1_2.z happens at class load. It must happen before any builder reads
        // DEFAULT_INSTANCE.
        BarcodeConfig barcodeConfig = new BarcodeConfig();
        DEFAULT_INSTANCE = barcodeConfig;
        h1_2.z(BarcodeConfig.class, barcodeConfig);
    }
}
