/*
 * A named text store: it writes a string under a key, reads a value asynchronously and takes
 * listeners.
 */
package app.store;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public interface TextStore {

    interface TextStoreListener { }

    void write(String data, String key) throws IOException;

    Task<String> getAsyncValue();

    void addListener(TextStoreListener listener);

    String getName();

}
