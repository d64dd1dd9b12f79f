package com.galvovex.wuzhou.base;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * A web view whose long-pressed pictures go to onQrCodeResult: the picture's address and the text
 * of a QR code in it ("" when there is none).
 */
public class BaseWebviewX5 extends WebView {

    public BaseWebviewX5(Context context) {
        super(context);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String imageUrl = pressedImageUrl();
                if (imageUrl == null) {
                    return false;
                }
                BaseWebview.decodeQrCode(imageUrl, new BaseWebview.QrResult() {
                    @Override
                    public void onDecoded(String text) {
                        onQrCodeResult(imageUrl, text == null ? "" : text);
                    }
                });
                return true;
            }
        });
    }

    /**
     * The address of the picture under the long press, or null when it was no picture.
     */
    private String pressedImageUrl() {
        HitTestResult result = getHitTestResult();
        if (result == null) {
            return null;
        }
        int type = result.getType();
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return result.getExtra();
        }
        return null;
    }

    /**
     * A picture was long-pressed.
     */
    public void onQrCodeResult(String qrUrl, String qrName) {
    }
}
