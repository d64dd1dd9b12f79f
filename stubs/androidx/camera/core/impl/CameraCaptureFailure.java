package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureFailure: why a capture failed. */
public class CameraCaptureFailure {
    /** Why the capture failed. */
    public enum Reason {
        ERROR
    }

    private final Reason mReason;

    public CameraCaptureFailure(Reason reason) {
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }
}
