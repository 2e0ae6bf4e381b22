/*
 * A singleton l1_2 whose i accepts a number only when DetectorModeHelper.forNumber maps it to
 * non-zero. BarcodeConfig passes it into its field table.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;

final class FormatValidator implements l1_2 {
    static final l1_2 instance = new FormatValidator();

    private FormatValidator() {
    }

    @Override
    public final boolean i(int i) {
        return DetectorModeHelper.forNumber(i) != 0;
    }
}
