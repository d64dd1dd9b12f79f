package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.listener.OnVideoSelectedPlayCallback;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's PictureSelectionModel: the settings of one pick, then forResult
 * starts the picker screen (PictureSelectorActivity) with them. Settings for looks the picker
 * here has no part for (animations, custom camera) are taken and left unused.
 */
public class PictureSelectionModel {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The settings of the pick being shown. */
    static PictureSelectionModel current;

    private final PictureSelector selector;
    final int chooseMode;
    final boolean camera;
    PictureParameterStyle style = new PictureParameterStyle();
    ImageEngine imageEngine;
    CacheResourcesEngine cacheResourcesEngine;
    CropEngine cropEngine;
    CompressEngine compressEngine;
    boolean singleDirectReturn;
    int maxSelectNum = 9;
    int minSelectNum;
    int imageSpanCount = 4;
    int selectionMode = MULTIPLE;
    int videoMaxSecond;
    long maxFileSize;
    String specifiedFormat;
    String outputCameraPath;
    int themeId;
    boolean gif = true;
    final List<LocalMedia> selectionData = new ArrayList<>();
    OnResultCallbackListener<LocalMedia> resultListener;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        if (style != null) {
            this.style = style;
        }
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** SINGLE (1) returns at the first tap; MULTIPLE (2) collects up to maxSelectNum. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Videos longer than this many seconds are not listed; 0 lists all. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** Files bigger than this many bytes are not listed; 0 lists all. */
    public PictureSelectionModel maxFileSize(long bytes) {
        maxFileSize = bytes;
        return this;
    }

    /** Lists only files whose MIME type is this one (e.g. "video/mp4"). */
    public PictureSelectionModel querySpecifiedFormatSuffix(String specifiedFormat) {
        this.specifiedFormat = specifiedFormat;
        return this;
    }

    /** The folder that the camera's photo is written to; the app's cache folder when not set. */
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    /** Turns picked items that are content Uris into files of the app (set as their Android Q path). */
    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) {
        cacheResourcesEngine = engine;
        return this;
    }

    /** Crops each picked image (its cut path); none when not set. */
    public PictureSelectionModel setCropEngine(CropEngine engine) {
        cropEngine = engine;
        return this;
    }

    /** Compresses each picked image (its compress path); none when not set. */
    public PictureSelectionModel setCompressEngine(CompressEngine engine) {
        compressEngine = engine;
        return this;
    }

    /** In single mode, true returns at the first tap; false waits for 完成. */
    public PictureSelectionModel isSingleDirectReturn(boolean enable) {
        singleDirectReturn = enable;
        return this;
    }

    /** The items shown as already picked. */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData.clear();
        if (selectionData != null) {
            this.selectionData.addAll(selectionData);
        }
        return this;
    }

    /** The style resource the picker screen is themed with. */
    public PictureSelectionModel theme(int themeStyleId) {
        themeId = themeStyleId;
        return this;
    }

    /** With false, GIF images are not listed. */
    public PictureSelectionModel isGif(boolean enable) {
        gif = enable;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isPreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel recordVideoSeconds(int seconds) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean enable) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean enable) {
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel bindCustomPlayVideoCallback(OnVideoSelectedPlayCallback<LocalMedia> callback) {
        return this;
    }

    /** Starts the picker; its result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        current = this;
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            selector.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /** Starts the picker; its result comes to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        current = this;
        resultListener = listener;
        selector.getActivity().startActivity(new Intent(selector.getActivity(), PictureSelectorActivity.class));
    }
}
