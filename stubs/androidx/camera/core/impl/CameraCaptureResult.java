package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureResult: the metadata of a finished capture. */
public interface CameraCaptureResult {
    long getTimestamp();
}
