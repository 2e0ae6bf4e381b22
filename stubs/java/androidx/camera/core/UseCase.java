// Stand-in for CameraX (androidx.camera, not served here). A camera is a device: this stand-in lets the code run and delivers no frames.
// The base of what can be bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
