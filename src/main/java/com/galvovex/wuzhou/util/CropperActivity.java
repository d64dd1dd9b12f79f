/*
 * Reads the picture path and the ratio from the extras and shows the picture under a confirm
 * button. A tap cuts out the largest centred rectangle of the ratio from ratio(), saves it as a
 * JPEG in the cache folder and returns its path. The bitmap field links initView to crop(). If
 * decoding failed, it is null and crop() only shows a toast.
 */
package com.galvovex.wuzhou.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "cropper_filePath" to the ratio in "imgRatio" ("169" is 16:9, "43" is
 * 4:3): the largest centred part of that ratio is kept, saved as a new file and handed back as
 * "cropper_image", with the ratio, in the result.
 */
public class CropperActivity extends BaseActivity {

    private String filePath;
    private String imgRatio;
    private Bitmap bitmap;

    @Override
    protected void getBundleExtras(Bundle extras) {
        filePath = extras.getString("cropper_filePath");
        // Without a ratio extra, 4:3 is used.
        imgRatio = extras.getString("imgRatio", "43");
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
        return "裁剪图片";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        // decodeFile gives null for a missing or unreadable file; crop() checks for that.
        bitmap = BitmapFactory.decodeFile(filePath);
        imageView.setImageBitmap(bitmap);
        Button doneButton = new Button(this);
        doneButton.setText("确定");
        doneButton.setOnClickListener(v -> crop());
        layout.addView(doneButton);
        layout.addView(imageView);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }

    @Override
    protected void initData() {
    }

    /**
     * The ratio's width over its height: "169" and "916" name 16 and 9, a two-digit ratio one
     * digit each.
     */
    private float ratio() {
        String r = imgRatio == null ? "" : imgRatio.trim();
        try {
            if (r.length() == 3) {
                // With three digits, a leading 16 means a landscape ratio, so "169" gives 16/9 ≈
                // 1.78. Otherwise the first digit is divided by 16, so "916" gives 9/16 = 0.5625.
                return r.startsWith("16") ? 16f / Integer.parseInt(r.substring(2))
                        : Integer.parseInt(r.substring(0, 1)) / 16f;
            }
            if (r.length() == 2) {
                // Two digits are width then height: "43" gives 4/3 ≈ 1.33 and "34" gives 0.75.
                return Integer.parseInt(r.substring(0, 1)) / (float) Integer.parseInt(r.substring(1));
            }
        } catch (NumberFormatException ignored) {
        }
        // Any other length, or text that is not digits, falls back to 4:3.
        return 4f / 3f;
    }

    private void crop() {
        if (bitmap == null) {
            ToastUtils.show("图片读取失败");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = ratio();
        // The full width is tried first; if the matching height does not fit, the height becomes
        // the limit. For 2000×1000 at 4:3, the height 1500 is too tall, so a cut 1333 wide and
        // 1000 high is kept.
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        // Halving the spare pixels centres the cut: 2000−1333 leaves 667, so the cut starts at x
        // 333 and y 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // The timestamp in the name puts each result in a new file.
        File out = new File(getCacheDir(), "cropper_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            // If the save fails, the screen stays open and no result is set.
            ToastUtils.show("图片保存失败");
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("cropper_image", out.getAbsolutePath());
        // The ratio text goes back with the path, so the caller knows which ratio was applied.
        bundle.putString("imgRatio", imgRatio);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
