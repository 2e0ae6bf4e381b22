package app.adapter.base;

/**
 * Receives the result of a runtime permission request made by the host activity.
 */
public interface PermissionResultListener {

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
