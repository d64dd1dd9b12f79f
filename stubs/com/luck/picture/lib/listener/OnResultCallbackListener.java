package com.luck.picture.lib.listener;

import java.util.ArrayList;

/** Stand-in for PictureSelector's OnResultCallbackListener: told what was picked, or that nothing was. */
public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
