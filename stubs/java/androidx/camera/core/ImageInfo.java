// Stand-in for CameraX (androidx.camera, not served here). A camera is a device: this stand-in lets the code run and delivers no frames.
// What is known about one frame.
package androidx.camera.core;

public interface ImageInfo {

    int getRotationDegrees();
}
