/*
 * Builds ScanOptions starting from ScanOptions.DEFAULT_INSTANCE. Its only constructor ignores its
 * AccessMarker argument, and the class adds no methods.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1_2;

public final class ScanOptionsBuilder extends b1_2<ScanOptions, ScanOptionsBuilder> implements S1_2 {
    ScanOptionsBuilder(AccessMarker marker) {
        super(ScanOptions.DEFAULT_INSTANCE);
    }
}
