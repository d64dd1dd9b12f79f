/*
 * Base class for capture listeners. Each of its three methods does nothing by default, so a
 * subclass overrides only the events it needs.
 */
package cn.talrolor.city;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;

public abstract class CameraCaptureCallback {

    public void onCaptureCancelled(){}

    public void onCaptureCompleted(@NonNull CameraCaptureResult cameraCaptureResult){}

    public void onCaptureFailed(@NonNull CameraCaptureFailure failure){}
}
