/*
 * Builder only records the alias, and each encrypt or decrypt call fetches the AES key again
 * through getKey, which creates the key the first time the alias is missing. encrypt lets the
 * cipher pick a fresh IV and puts it in front of the ciphertext, and decrypt splits that prefix
 * off again. Both methods catch any Exception, raise the flag through AppPref and return their own
 * argument.
 */
package com.fenrimex.android.global;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts short preference values with an AES key kept in the Android key store under the given
 * alias. The result is Base64 of the 12-byte IV followed by the ciphertext. When the key store
 * fails, the keyStoreCrash flag is raised and the value passes through unchanged.
 */
public class KeyStoreProvider {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    private final String alias;

    private KeyStoreProvider(String alias) {
        this.alias = alias;
    }

    public String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher makes a new random one for this call. It is read back
            // with getIV below, because decrypt needs it.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The GCM output has a 16-byte tag after the ciphertext. A 5-byte UTF-8 value gives 21
            // encrypted bytes and a 33-byte array before Base64.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(cipher.getIV(), 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // This is also reached when value is null, since getBytes then throws, and the null is
            // returned.
            AppPref.setKeyStoreCrashFlag(true);
            return value;
        }
    }

    public String decrypt(String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 decoded bytes are the IV, and 128 bits is the tag length encrypt used.
            // Input shorter than 12 bytes throws here and falls into the catch.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            // doFinal checks the tag over the remaining bytes. A different key or altered text
            // throws, and the Base64 input is returned instead of plain text.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppPref.setKeyStoreCrashFlag(true);
            return value;
        }
    }

    private SecretKey getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        // Reusing the stored key lets decrypt open values that encrypt wrote earlier.
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // The key is limited to GCM without padding, which matches TRANSFORMATION.
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    public static class Builder {
        private String alias;

        public Builder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        /**
         * The key store is process-wide, so the context is not needed to reach it.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public KeyStoreProvider build() {
            return new KeyStoreProvider(alias);
        }
    }
}
