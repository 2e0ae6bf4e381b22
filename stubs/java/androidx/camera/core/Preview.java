// Stand-in for CameraX (androidx.camera, not served here). A camera is a device: this stand-in lets the code run and delivers no frames.
// The live preview use case; it remembers the surface provider it is given.
package androidx.camera.core;

public final class Preview extends UseCase {

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    /** Where the preview is shown. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
