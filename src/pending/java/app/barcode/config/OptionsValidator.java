/*
 * A singleton l1_2 whose i accepts a number only when FormatTypeHelper.forNumber maps it to
 * non-zero. BarcodeConfig passes it into its field table.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;

final class OptionsValidator implements l1_2 {
    static final l1_2 instance = new OptionsValidator();

    private OptionsValidator() {
    }

    @Override
    public final boolean i(int i) {
        return FormatTypeHelper.forNumber(i) != 0;
    }
}
