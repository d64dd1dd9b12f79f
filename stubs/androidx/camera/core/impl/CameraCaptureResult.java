package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureResult: the result that a capture callback is told of. */
public interface CameraCaptureResult {
}
