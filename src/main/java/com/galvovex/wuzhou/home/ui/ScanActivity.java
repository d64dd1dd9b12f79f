/*
 * Lets the user take a photo or pick an image, then decodes a code in it with ZXing.
 * onActivityResult loads the bitmap for whichever request came back and passes it to decode.
 * onScanned opens an http or https result as a web page and closes this screen; any other text
 * stays shown below the two buttons. The screen's views are built in initView, which must run
 * before any result arrives, because onActivityResult writes into resultText.
 */
package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.Logger;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a QR code from a photo taken with the camera or picked from the gallery: a web address
 * opens as a web page, any other text is shown. "ar_type" 7 with empty "ar_key" and "ar_path"
 * asks for this plain QR scan.
 */
public class ScanActivity extends BaseActivity {

    /**
     * onActivityResult tells the two pickers apart by these codes, so they must differ.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private TextView resultText;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return "扫一扫";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button cameraButton = new Button(this);
        cameraButton.setText("拍照扫码");
        // Without an output address, the camera app returns only a small thumbnail in the "data"
        // extra, which onActivityResult reads.
        cameraButton.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        Button galleryButton = new Button(this);
        galleryButton.setText("从相册选取二维码");
        galleryButton.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY));
        resultText = new TextView(this);
        layout.addView(cameraButton);
        layout.addView(galleryButton);
        layout.addView(resultText);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the earlier result text as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            }
        } catch (Exception e) {
            // A picture that fails to load leaves bitmap null, and it is then reported as "not
            // recognised".
            Logger.error("ScanActivity", "no picture: " + e.getMessage());
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            resultText.setText("未识别到二维码");
        } else {
            onScanned(text);
        }
    }

    /**
     * The text of the QR code in the picture, or null when it holds none.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, rows width apart: a 640x480 picture gives 307,200 values.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // MultiFormatReader without hints tries every format it supports, so a barcode that is
            // not a QR code can also yield text.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            // Any decode failure, including no code being found, yields null.
            return null;
        }
    }

    private void onScanned(String text) {
        Uri uri = Uri.parse(text);
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            bundle.putString("columnName", "");
            ActivityLauncher.startWebPage(mContext, bundle);
            // Closing here means the back key returns to the screen that opened the scanner, not
            // to the scanner.
            finish();
        } else {
            resultText.setText(text);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
