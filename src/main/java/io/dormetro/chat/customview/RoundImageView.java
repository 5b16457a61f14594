/*
 * ImageView that clips its drawing to a rounded rectangle with a separate radius for each corner.
 * The radii come from XML attributes in the constructor or from setRadius. onDraw rebuilds the
 * clip path from the current view size on every draw, before the normal image drawing runs.
 */
package io.dormetro.chat.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.dormetro.chat.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    /**
     * Corner radii in pixels; 0 leaves that corner square.
     */
    public int topLeftRadius;
    public int bottomRightRadius;
    public int topRightRadius;
    public int bottomLeftRadius;

    public final Path clipPath = new Path();

    public Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        int radius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_radius, 0);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_topLeftRadius, 0);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottomRightRadius, 0);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_topRightRadius, 0);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_bottomLeftRadius, 0);
        // A positive uniform radius overrides all four per-corner values read just above.
        if (radius > 0) {
            topLeftRadius = radius;
            bottomRightRadius = radius;
            topRightRadius = radius;
            bottomLeftRadius = radius;
        }
        typedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        clipPath.reset();
        // addRoundRect takes x and y radius pairs clockwise from the top left, so each corner gets
        // its value twice for a circular arc.
        float[] radius = new float[8];
        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, Path.Direction.CW);
        // The clip is applied before super.onDraw so it cuts the image; the path is reset first so
        // outlines from earlier draws do not add up.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        this.topLeftRadius = radius;
        this.bottomRightRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        // Forces a redraw so onDraw rebuilds the clip with the new radii.
        invalidate();
    }
}
