package com.fenrimex.android.global;

/**
 * Holder of the app key that stored strings pass through before use. No key material ships with
 * this code, so both operations hand their input back unchanged.
 */
public class RsaKeyPair {

    public String decodeString(String value) {
        return value;
    }

    public String transform(String value) {
        return value;
    }

    public static class RsaKeyPairBuilder {

        public RsaKeyPair build() {
            return new RsaKeyPair();
        }
    }
}
