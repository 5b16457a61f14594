/*
 * Flow layout: onMeasure places children left to right, starts a new row when the next child would
 * pass the width inside the padding, and sums the row heights into a total that measureDimensions
 * caps at maxHeight. onLayout repeats the wrapping on the measured sizes and stores each row and
 * its tallest height in rows and rowHeights. It then positions the children row by row, aligning
 * each one vertically by its own gravity or the layout default. maxLines limits the rows kept, and
 * getLayoutHeight sums the heights stored by the last layout pass.
 */
package io.dormetro.chat.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.google.android.gms.common.util.CollectionUtils;

import io.dormetro.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：基于ViewGroup的自定义流式布局，可以向其中添加任意 View 或 ViewGroup 布局，
 * 不会发生重叠效果，宽高根据添加的 View 自适应
 */

public class FluidLayout extends ViewGroup {

    /**
     * Default vertical alignment for children whose params gravity is negative. onLayout only
     * checks for CENTER and BOTTOM, so any other value puts the child at the top of its row.
     */
    @ViewDebug.ExportedProperty(category = "measurement", flagMapping = {
                    @ViewDebug.FlagToString(mask = android.view.Gravity.TOP, equals = android.view.Gravity.TOP, name = "TOP"),
                    @ViewDebug.FlagToString(mask = android.view.Gravity.BOTTOM, equals = android.view.Gravity.BOTTOM, name = "BOTTOM"),
                    @ViewDebug.FlagToString(mask = android.view.Gravity.CENTER, equals = android.view.Gravity.CENTER, name = "CENTER")

    }, formatToHexString = true)
    public int gravity = android.view.Gravity.TOP;

    /**
     * Rebuilt on every onLayout; rows.get(i) and rowHeights.get(i) describe the same row.
     */
    public List<List<View>> rows = new ArrayList<>();

    public List<Integer> rowHeights = new ArrayList<>();

    /**
     * Pixel cap on the measured height, read from a dimension resource in the constructor and
     * applied in both height modes.
     */
    public int maxHeight = 0;

    /**
     * Row limit; the large default leaves the row count open until setLineCount lowers it.
     */
    public int maxLines = 10000;

    public FluidLayout(Context context) {
        this(context, null);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FluidLayout);
        // -1 marks the attribute as absent, so the field keeps its TOP default.
        int gravity = typedArray.getInt(R.styleable.FluidLayout_fluidGravity, -1);
        if (gravity >= 0) {
            setGravity(gravity);
        }
        typedArray.recycle();
        // 最大高度
        maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.widget_300);
    }

    /**
     * Only a real change triggers a new layout pass.
     */
    private void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    @Override
    public FluidLayoutParams generateDefaultLayoutParams() {
        return new FluidLayoutParams(FluidLayoutParams.WRAP_CONTENT, FluidLayoutParams.WRAP_CONTENT);
    }

    @Override
    public FluidLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FluidLayoutParams(getContext(), attrs);
    }

    @Override
    public FluidLayoutParams generateLayoutParams(LayoutParams p) {
        return new FluidLayoutParams(p);
    }

    /**
     * Width uses the spec size under EXACTLY, and otherwise the content plus horizontal padding.
     * Height is always clamped to maxHeight: EXACTLY 800 with maxHeight 600 gives 600, and
     * non-exact content of 200 with 16 of padding gives 216.
     */
    public final void measureDimensions(int widthMode, int widthSize, int contentWidth,
                                   int heightMode, int heightSize, int contentHeight) {
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = contentWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.min(heightSize, maxHeight);
        } else {
            contentHeight = contentHeight + getPaddingTop() + getPaddingBottom();
            height = Math.min(contentHeight, maxHeight);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Includes the children's vertical margins but not the padding; it returns 0 before the first
     * layout pass.
     */
    public int getLayoutHeight() {
        int rowHeight = 0;
        if (!CollectionUtils.isEmpty(rowHeights)) {
            for (Integer height : rowHeights) {
                rowHeight += height;
            }
        }
        return rowHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cleared first so rows from the previous pass do not pile up.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int rowWidth = 0;
        int rowHeight = 0;
        List<View> views = new ArrayList<>();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            FluidLayoutParams params = (FluidLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Space the current row would take with this child and its horizontal margins.
            int needWidth = rowWidth + childWidth + params.leftMargin + params.rightMargin;
            int usableWidth = width - getPaddingLeft() - getPaddingRight();
            // Closes the current row and starts a new one holding this child. If the very first
            // child is already too wide, an empty row of height 0 is recorded before it.
            if (needWidth > usableWidth) {
                // Once maxLines rows are stored, later rows are built but never stored, so their
                // children get no position in this pass.
                if (rowHeights.size() < maxLines) {
                    rowHeights.add(rowHeight);
                    rows.add(views);
                }
                rowWidth = 0;
                rowHeight = params.topMargin + childHeight + params.bottomMargin;
                views = new ArrayList<>();
            }
            // Example: with a usable width of 300 and children 120 wide with margins of 10 on each
            // side, each child takes 140, so two fit (280) and the third would need 420 and wraps.
            rowWidth = rowWidth + childWidth + params.leftMargin + params.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight + params.topMargin + params.bottomMargin);
            views.add(child);

        }
        // The loop leaves the last row open, so it is stored here under the same row limit.
        if (rowHeights.size() < maxLines) {
            rowHeights.add(rowHeight);
            rows.add(views);
        }

        int childLeft = getPaddingLeft();
        int rowTop = getPaddingTop();
        for (int i = 0, rowCount = rows.size(); i < rowCount; i++) {
            views = rows.get(i);
            rowHeight = rowHeights.get(i);
            for (int j = 0, viewCount = views.size(); j < viewCount; j++) {
                View child = views.get(j);
                // GONE children get no position here.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                FluidLayoutParams params = (FluidLayoutParams) child.getLayoutParams();
                int gravity = params.gravity;
                // A negative child gravity means the child falls back to the layout default.
                if (gravity < 0) {
                    gravity = this.gravity;
                }
                int childTop = rowTop;
                // Centers the child in the row's spare height after its margins: with a row of 60,
                // a child of 40 and no margins, the offset is 10.
                if (gravity == android.view.Gravity.CENTER) {
                    childTop += (rowHeight - params.topMargin - params.bottomMargin
                                    - child.getMeasuredHeight()) / 2;
                } else if (gravity == android.view.Gravity.BOTTOM) {
                    // Bottom alignment pushes the child down by all of the row's spare height.
                    childTop += rowHeight - params.topMargin - params.bottomMargin - child.getMeasuredHeight();
                }
                int l = childLeft + params.leftMargin;
                int t = childTop + params.topMargin;
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
                childLeft += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }
            // The next row starts back at the left padding, below this row's tallest child.
            childLeft = getPaddingLeft();
            rowTop += rowHeight;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int lineCount = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int totalWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild takes the padding off the parent spec but not the child's margins,
            // which are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            FluidLayoutParams params = (FluidLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Uses the same wrap test as onLayout: the finished line adds to the totals and a new
            // line starts with this child.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // With maxLines 2, the first wrap stores row 1 and sets lineCount to 2, and the
                // second stores row 2 and sets it to 3. After that, the next wrap or the
                // last-child step breaks out, so the totals cover two rows.
                if (lineCount > maxLines) {
                    break;
                }
                totalWidth = Math.max(totalWidth, lineWidth);
                totalHeight += lineHeight;
                lineCount++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // No wrap closes the last child's line, so its width and height are added here.
            if (i == count - 1) {
                if (lineCount > maxLines) {
                    break;
                }
                totalWidth = Math.max(lineWidth, totalWidth);
                totalHeight += lineHeight;
                lineCount++;
            }
        }
        // Outside the loop, so a layout with no visible children still sets its size.
        measureDimensions(modeWidth, sizeWidth, totalWidth,
                        modeHeight, sizeHeight, totalHeight);
    }

    /**
     * Only stores the limit and does not request a layout itself.
     */
    public void setLineCount(int lineCount) {
        this.maxLines = lineCount;
    }

    /**
     * Margin params with a per-child gravity, where -1 means the layout's own gravity applies.
     */
    public static class FluidLayoutParams extends MarginLayoutParams {
        @android.view.ViewDebug.ExportedProperty(category = "layout", mapping = {
                        @android.view.ViewDebug.IntToString(from = android.view.Gravity.TOP, to = "TOP"),
                        @android.view.ViewDebug.IntToString(from = android.view.Gravity.BOTTOM, to = "BOTTOM"),
                        @android.view.ViewDebug.IntToString(from = android.view.Gravity.CENTER, to = "CENTER")

        })
        public int gravity = -1;

        public FluidLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reads the child's attributes from a styleable separate from the layout's own.
            TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.FluidLayout_Layout);
            gravity = typedArray.getInt(R.styleable.FluidLayout_Layout_layout_fluidGravity, -1);
            typedArray.recycle();
        }

        public FluidLayoutParams(int width, int height) {
            super(width, height);
        }

        public FluidLayoutParams(LayoutParams p) {
            super(p);
        }
    }
}
