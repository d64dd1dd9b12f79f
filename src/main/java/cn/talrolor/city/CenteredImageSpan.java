/*
 * An ImageSpan that centers its drawable on the midpoint of the line's ascent and descent instead
 * of resting it on the baseline.
 */
package cn.talrolor.city;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // Example: baseline y=100, ascent -30, descent 8 gives the midpoint (108+70)/2=89; a
        // drawable whose bottom is 20 is shifted to 89-10=79, so it spans 79 to 99.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                drawable.getBounds().bottom / 2;
        //要做修改的就是这个y了，基本的原理可解为：新的y = （（原始绘制baseline+ascent）+（原始绘制baseline+descent））/2

        canvas.save();
        canvas.translate(x, transY);     //下移正好居中
        drawable.draw(canvas);
        canvas.restore();
    }
}
