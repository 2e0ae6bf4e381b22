/*
 * Builds BarcodeConfig values starting from BarcodeConfig.DEFAULT_INSTANCE. addItem replaces an
 * element in the builder's working message p.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1_2;

public final class BarcodeConfigBuilder extends b1_2<BarcodeConfig, BarcodeConfigBuilder> implements S1_2 {
    private BarcodeConfigBuilder() {
        super(BarcodeConfig.DEFAULT_INSTANCE);
    }

    public final BarcodeConfigBuilder addItem(int i, BarcodeItem item) {
        // While the inherited flag q is set, q() runs once and the flag is cleared before the
        // write.
        if (q) {
            q();
            q = false;
        }
        // Delegates to setItem, so i must already be a valid index.
        BarcodeConfig.setItem((BarcodeConfig) p, i, item);
        return this;
    }

    /**
     * The marker is ignored. This constructor exists so BarcodeConfig.B can create builders while
     * the no-argument constructor stays private.
     */
    BarcodeConfigBuilder(AccessMarker marker) {
        super(BarcodeConfig.DEFAULT_INSTANCE);
    }
}
