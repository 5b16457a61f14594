package io.zenvivo.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import io.dormetro.chat.base.R;

/**
 * A RelativeLayout clipped to a rounded rectangle whose corner radius comes from android:radius,
 * defaulting to 0 for square corners.
 */
public final class CommonButtonLayout extends RelativeLayout {

    public float radius;

    public final float getRadius() {
        return this.radius;
    }

    /**
     * The outline reads this field when it is computed, so a new value shows on the next outline
     * update, such as a size change.
     */
    public final void setRadius(float f2) {
        this.radius = f2;
    }

    public CommonButtonLayout(Context context) {
        this(context, null);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet, int i2) {
        this(context, attributeSet, i2, 0);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet, int i2, int i3) {
        super(context, attributeSet, i2, i3);
        Intrinsics.checkNotNull(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CommonButtonLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "!!.obtainStyledAttributes(attrs, R.styleable.CommonButtonLayout)");
        // The value is in pixels, and 0 when the attribute is absent.
        this.radius = obtainStyledAttributes.getDimension(R.styleable.CommonButtonLayout_android_radius, 0.0f);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onSizeChanged(int i2, int i3, int i4, int i5) {
        super.onSizeChanged(i2, i3, i4, i5);
        setClipToOutline(true);
        // The provider reads the current width, height and radius each time, so every resize gets
        // a matching outline.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                outline.setRoundRect(0, 0, CommonButtonLayout.this.getWidth(), CommonButtonLayout.this.getHeight(), radius);
            }
        });
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // Disabled shows at half opacity, replacing any alpha set earlier.
        setAlpha(z ? 1.0f : 0.5f);
    }
}
