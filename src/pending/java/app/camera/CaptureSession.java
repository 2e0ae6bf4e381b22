/*
 * Extends CameraOperations with a capture request, answered by a PendingResult, and release.
 */
package app.camera;

import app.capture.CameraOperations;
import app.concurrent.PendingResult;

public interface CaptureSession extends CameraOperations {
    PendingResult<Void> requestCapture(int shutter, int capture);
    void release();
}
