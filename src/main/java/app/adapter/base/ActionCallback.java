package app.adapter.base;

/**
 * Callback called once a queued action has completed.
 */
public interface ActionCallback {

    void onActionComplete();
}
