/*
 * Receives a Retrofit Call as soon as it is created.
 */
package app.sync;

import retrofit2.Call;

public interface RequestCallback {
    void onRequestCreated(Call call);
}
