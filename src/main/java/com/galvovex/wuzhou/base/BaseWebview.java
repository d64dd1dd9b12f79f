package com.galvovex.wuzhou.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.URL;

/**
 * The app's web view on the system's android.webkit (the article pages use it; BaseWebviewX5 is
 * the one on the X5 core). A long press on a picture of the page reads a QR code in it, on a worker
 * thread, and hands the code's text to the listener on the main thread.
 */
public class BaseWebview extends WebView {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told the text of a QR code found in a picture of the page, and its kind ("1" for a QR code).
     */
    public interface ScanQrCodeListener {
        void onScanResult(String content, String type);
    }

    public BaseWebview(Context context) {
        super(context);
    }

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReturnScanQrCodeData(final ScanQrCodeListener listener) {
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
                        if (text != null) {
                            listener.onScanResult(text, "1");
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * The address of the picture under the long press, or null when it was no picture.
     */
    protected String pressedImageUrl() {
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
     * Told the text of the QR code in a picture, or null when it holds none.
     */
    interface QrResult {
        void onDecoded(String text);
    }

    /**
     * Loads the picture and reads a QR code in it on a worker thread; the result comes on the
     * main thread.
     */
    static void decodeQrCode(final String imageUrl, final QrResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                        text = new QRCodeReader().decode(binary).getText();
                    }
                } catch (Exception e) {
                    // No picture or no code in it.
                }
                final String decoded = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onDecoded(decoded);
                    }
                });
            }
        }).start();
    }

    /**
     * Stops the page and lets go of the web view for good.
     */
    public void release() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
