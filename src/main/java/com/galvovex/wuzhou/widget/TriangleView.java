/*
 * Draws a filled, antialiased isosceles triangle pointing down or up across the whole measured
 * area. The constructors chain into readAttributes, which takes colour and mode from XML and
 * creates the Paint and Path. onMeasure fixes width and height, and onDraw builds the path from
 * them, so drawing always uses the last measured size. setColor and setMode change state and only
 * invalidate.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvovex.wuzhou.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TriangleView extends View {

    /**
     * 向下的三角形
     */
    public static final int MODE_DOWN = 0;

    /**
     * 向上的三角形
     */
    public static final int MODE_UP = 1;

    private Paint paint;

    private Path path;

    /**
     * 默认宽度（单位：px）
     */
    private final int defaultWidth = 48;

    /**
     * 默认高度（单位：px）
     */
    private final int defaultHeight = 24;

    /**
     * 画布宽度
     */
    private int width = 0;

    /**
     * 画布高度
     */
    private int height = 0;

    /**
     * 颜色
     */
    private int color = 0;

    /**
     * 模式
     */
    private int mode = MODE_DOWN;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 绘制三角形
     */
    private void drawTriangle(Canvas canvas) {
        // Reset clears the previous contour, since the same Path is reused on every draw.
        path.reset();
        // Down puts the base along the top edge and the apex at bottom centre; any other mode
        // value takes the upward branch. With the default 48 by 24 the down apex sits at (24, 24).
        if (mode == MODE_DOWN) {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2f, height);
        } else {
            path.moveTo(width / 2f, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // Values are read by index 0 and 1, so they depend on the order of attributes in the
        // TriangleView styleable; missing values fall back to white and MODE_DOWN.
        color = typedArray.getColor(0, Color.WHITE);
        mode = typedArray.getInt(1, MODE_DOWN);

        // 属性回收
        typedArray.recycle();

        // 初始化画笔
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * 测量尺寸
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int result;

        // This local mode shadows the field of the same name.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            // Wrap-content case: in a parent offering 200 px the width becomes min(200, 48) = 48,
            // while a 30 px limit gives 30.
            case MeasureSpec.AT_MOST:
                result = Math.min(size, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size chosen by super.onMeasure is replaced here, and width and height are also kept
        // for drawTriangle.
        width = measureDimension(widthMeasureSpec, defaultWidth);
        height = measureDimension(heightMeasureSpec, defaultHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }
}
