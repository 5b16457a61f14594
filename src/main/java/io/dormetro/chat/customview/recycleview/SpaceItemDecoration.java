/*
 * Adds fixed spacing around list items, choosing one of three sizes for each item and applying it
 * to the sides listed in types. getItemOffsets tries the head size first, then the tail size, then
 * falls back to space. A size that the chosen constructor leaves at 0 disables its branch. With
 * ALL in types every side is set; otherwise only the listed sides are, and unlisted sides keep
 * whatever outRect already holds.
 */
package io.dormetro.chat.customview.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int headSpace;
    public int tailSpace;
    public int headCount;
    public List<DecorationType> types;
    /**
     * Used only by the tail branch, which covers every position below itemCount - 1.
     */
    public int itemCount;
    public enum DecorationType {
        ALL,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

    /**
     * headSpace is meant for items whose adapter position is below headCount.
     */
    public SpaceItemDecoration(int headSpace, int space, List<DecorationType> types, int headCount) {
        this.headCount = headCount;
        this.headSpace = headSpace;
        this.space = space;
        this.types=types;
    }

    /**
     * Leaves headSpace at 0, so getItemOffsets skips the head branch and the tail size applies.
     */
    public SpaceItemDecoration(int tailSpace, int space, List<DecorationType> types, int headCount,int itemCount) {
        this.headCount = headCount;
        this.tailSpace = tailSpace;
        this.space = space;
        this.types=types;
        this.itemCount = itemCount;
    }
    /**
     * Head and tail sizes both stay 0, so every item gets space.
     */
    public SpaceItemDecoration( int space,List<DecorationType> types) {
        this.space = space;
        this.types=types;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(types.contains(DecorationType.ALL)) {
            // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which falls
            // below headCount whenever headCount is positive. Example: headSpace 16, headCount 1
            // and space 8 give position 0 a 16 px border and the others 8 px.
            if (headSpace != 0 && parent.getChildAdapterPosition(view) < headCount) {
                outRect.left = headSpace;
                outRect.top = headSpace;
                outRect.right = headSpace;
                outRect.bottom = headSpace;
            } else if (tailSpace != 0 && parent.getChildAdapterPosition(view) < itemCount - 1) {
                outRect.left = tailSpace;
                outRect.top = tailSpace;
                outRect.right = tailSpace;
                outRect.bottom = tailSpace;
            } else {
                outRect.left = space;
                outRect.top = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        }else{
            // Checking each side separately lets types combine sides, such as LEFT with BOTTOM,
            // and leaves unlisted sides untouched.
            if (headSpace != 0 && parent.getChildAdapterPosition(view) < headCount) {
                if(types.contains(DecorationType.LEFT))
                    outRect.left = headSpace;
                if(types.contains(DecorationType.TOP))
                    outRect.top = headSpace;
                if(types.contains(DecorationType.RIGHT))
                    outRect.right = headSpace;
                if(types.contains(DecorationType.BOTTOM))
                    outRect.bottom = headSpace;
            } else if (tailSpace != 0 && parent.getChildAdapterPosition(view) < itemCount - 1) {
                if(types.contains(DecorationType.LEFT))
                    outRect.left = tailSpace;
                if(types.contains(DecorationType.TOP))
                    outRect.top = tailSpace;
                if(types.contains(DecorationType.RIGHT))
                    outRect.right = tailSpace;
                if(types.contains(DecorationType.BOTTOM))
                    outRect.bottom = tailSpace;
            } else {
                if(types.contains(DecorationType.LEFT))
                    outRect.left = space;
                if(types.contains(DecorationType.TOP))
                    outRect.top = space;
                if(types.contains(DecorationType.RIGHT))
                    outRect.right = space;
                if(types.contains(DecorationType.BOTTOM))
                    outRect.bottom = space;
            }
        }

    }


}
