/*
 * Static helpers that set an ImageView's image tint list or tint mode. On API level 21 exactly,
 * after setting the tint, they copy the view's drawable state onto the drawable and set the
 * drawable again. The getters pass straight through to the view.
 */
package cn.talrolor.city;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class ImageViewTintCompat {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ImageViewTintCompat() {
    }

    public static void setImageTintList(@NonNull ImageView imageView, @Nullable ColorStateList tint) {
        int version = Build.VERSION.SDK_INT;
        imageView.setImageTintList(tint);
        // Only API 21 exactly takes this path; every other level relies on the plain setter call.
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            Drawable imageDrawable = imageView.getDrawable();
            // Runs only when there is a drawable and a tint list. In setImageTintMode the
            // condition also checks the tint list, not the mode.
            if (imageDrawable != null && imageView.getImageTintList() != null) {
                if (imageDrawable.isStateful()) {
                    // Stateful drawables first get the view's current state, so the drawable set
                    // again afterwards matches pressed, focused and similar states.
                    imageDrawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }

    @Nullable
    public static ColorStateList getImageTintList(@NonNull ImageView imageView) {
        return imageView.getImageTintList();
    }

    public static void setImageTintMode(@NonNull ImageView imageView, @Nullable PorterDuff.Mode tintMode) {
        int version = Build.VERSION.SDK_INT;
        imageView.setImageTintMode(tintMode);
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable != null && imageView.getImageTintList() != null) {
                if (imageDrawable.isStateful()) {
                    imageDrawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }

    @Nullable
    public static PorterDuff.Mode getImageTintMode(@NonNull ImageView imageView) {
        return imageView.getImageTintMode();
    }
}
