/*
 * A package-private k1_2 implementation that adds no members.
 */
package app.barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;

final class EmptyVerifier implements k1_2 {
    EmptyVerifier() {
    }
}
