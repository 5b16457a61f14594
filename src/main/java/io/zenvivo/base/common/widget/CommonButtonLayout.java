/*
 * RelativeLayout that clips itself and its children to a rounded rectangle and dims to half
 * opacity when disabled. The corner radius is read once from android:radius in the constructor.
 * The outline provider reads the current radius field each time the outline is computed. A call to
 * setRadius therefore shows only when the outline is next rebuilt, such as on the next size
 * change.
 */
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

public final class CommonButtonLayout extends RelativeLayout {

    public float radius;

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public CommonButtonLayout(Context context) {
        this(context, null);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CommonButtonLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNull(context);
        // With the one-argument constructor the attribute set is null. In that case radius comes
        // out 0, meaning square corners, unless the theme supplies a value.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CommonButtonLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "!!.obtainStyledAttributes(attrs, R.styleable.CommonButtonLayout)");
        this.radius = obtainStyledAttributes.getDimension(R.styleable.CommonButtonLayout_android_radius, 0.0f);
        // The TypedArray is recycled once the single value has been read.
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The provider is reinstalled on every size change. It reads width, height and radius when
        // the outline is requested, so clipping follows the current bounds.
        setClipToOutline(true);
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
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling sets alpha to 0.5, and enabling sets it back to 1.0. Either call overrides any
        // alpha set elsewhere.
        setAlpha(enabled ? 1.0f : 0.5f);
    }
}
