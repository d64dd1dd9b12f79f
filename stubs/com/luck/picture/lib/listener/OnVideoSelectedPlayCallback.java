package com.luck.picture.lib.listener;

/** Stand-in for PictureSelector's OnVideoSelectedPlayCallback: plays a video the picker shows. */
public interface OnVideoSelectedPlayCallback<T> {

    void startPlayVideo(T data);
}
