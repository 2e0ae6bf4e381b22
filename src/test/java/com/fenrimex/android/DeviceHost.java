package com.fenrimex.android;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The device's part before the Application starts (registered in META-INF/services): on Android,
 * Retrofit hands replies to the main thread. It picks that platform once, from the VM's name, so
 * the name is the device's while Retrofit looks.
 */
public final class DeviceHost implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
