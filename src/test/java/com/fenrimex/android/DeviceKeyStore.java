/*
 * A JCA Provider named "AndroidKeyStore" that offers an AES KeyGenerator and a KeyStore, both
 * backed by one static map from alias to key. install() registers it; after that, a key made
 * through the generator from a spec with getKeystoreAlias() is generated by SunJCE and stored
 * under that alias, and the store's lookups, deletes and counts read the same map. The generator
 * must be initialised with such a spec before generateKey; otherwise the alias is null, which the
 * map rejects with a NullPointerException. remove() unregisters the provider and drops every key.
 */
package com.fenrimex.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's key store, a host part that Robolectric lacks: the "AndroidKeyStore" provider,
 * holding AES keys in memory under the alias their KeyGenParameterSpec names. Without it the app
 * sees a broken key store (keyStoreCrash) and, as on such a device, offers no biometric sign-in.
 */
final class DeviceKeyStore extends Provider {

    /**
     * Static and shared by Generator and Store, so a key made by one is visible to the other and
     * lasts until remove() clears it.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "device key store (test host)");
        // JCA creates these classes reflectively from their names, which is why both nested
        // classes are public and static.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static void install() {
        // Security.addProvider does nothing (it returns -1) if a provider with this name is
        // already present, so any earlier one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    static void remove() {
        Security.removeProvider("AndroidKeyStore");
        // Dropping the keys means the next install starts with an empty store.
        KEYS.clear();
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Reflection accepts any spec class that has getKeystoreAlias(); a spec without it
                // fails with IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * Ignored: the alias stays as an earlier spec init left it, or null.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE keeps the request from resolving to this provider's own AES
                // generator.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Always 256 bits; any size passed to init is ignored.
                aes.init(256);
                SecretKey key = aes.generateKey();
                // A key already stored under the same alias is replaced.
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * Returns null for an unknown alias; the password is ignored.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Nothing is read from a stream; the map already holds every entry.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        /**
         * No certificates are kept, so the certificate queries answer null or false.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
    }
}
