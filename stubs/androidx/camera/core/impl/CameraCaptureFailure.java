package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureFailure: the failure that a capture callback is told of. */
public class CameraCaptureFailure {
}
