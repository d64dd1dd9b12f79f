package cn.talrolor.city;

import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;

/**
 * Every method has an empty body, so subclasses override only what they need.
 */
public abstract class CameraCaptureCallback {

    public void a(){}

    public void onCaptureCompleted(@do3 CameraCaptureResult cameraCaptureResult){}

    public void onCaptureFailed(@do3 CameraCaptureFailure failure){}
}
