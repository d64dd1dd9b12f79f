package com.galvovex.wuzhou.base;

import android.content.Context;
import android.view.View;

/**
 * A web view whose long-pressed pictures go to onQrCodeResult: the picture's address and the text
 * of a QR code in it ("" when there is none).
 */
public class BaseWebviewX5 extends BaseWebview {

    public BaseWebviewX5(Context context) {
        super(context);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String imageUrl = pressedImageUrl();
                if (imageUrl == null) {
                    return false;
                }
                decodeQrCode(imageUrl, new QrResult() {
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
     * A picture was long-pressed.
     */
    public void onQrCodeResult(String qrUrl, String qrName) {
    }
}
