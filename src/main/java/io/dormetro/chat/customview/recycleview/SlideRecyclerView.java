/*
 * Lets a list row slide sideways to reveal its second child, with the work split across the
 * dispatch, intercept and touch callbacks. dispatchTouchEvent uses raw movement to decide whether
 * the parent may take the gesture. onInterceptTouchEvent records the down point, picks the touched
 * row and its slide width, and claims the gesture once it looks horizontal. onTouchEvent then
 * scrolls that row and, on release, starts the Scroller, which computeScroll applies frame by
 * frame. The fields carry one gesture's state between these calls: they are set on down and reset
 * on up or cancel, and touching a different row closes the previously slid one.
 */
package io.dormetro.chat.customview.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * describe: 自定义RecyclerView，增加item侧滑删除功能
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Finger x at the previous drag step, in view coordinates; onTouchEvent turns its change into
     * each scroll step.
     */
    public float lastX;
    /**
     * Down point, kept for the touch-slop test that decides whether to claim the gesture.
     */
    public float downX;
    public float downY;

    /**
     * Adapter position of the row under the down point, or -1 when none; onTouchEvent ignores
     * drags while it is -1.
     */
    public int touchPosition;
    // 滑动的View
    public ViewGroup slideView;
    /**
     * Width of the touched row's second child, the furthest the row may scroll; -1 marks a row
     * that cannot slide, and the field is set back to -1 after each release.
     */
    public int slideWidth;
    /**
     * Set once onInterceptTouchEvent claims a horizontal gesture; cleared on up or cancel in
     * onTouchEvent.
     */
    public boolean isDragging;
    public int touchSlop;

    /**
     * Raw screen coordinates of the previous down or move, used only to decide whether the parent
     * may intercept.
     */
    public int lastRawX = -1;
    public int lastRawY = -1;

    /**
     * Created lazily by trackVelocity and dropped by recycleVelocityTracker, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    /**
     * Reused by findPositionAt so no Rect is allocated on each down event.
     */
    public Rect hitRect;


    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Snaps the current slide row closed without animation; onTouchEvent calls it for every event
     * it receives outside a claimed drag.
     */
    public void resetSlide() {
        if (slideView != null) {
            if (slideView.getScrollX() != 0) {
                slideView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Returns findFirstVisibleItemPosition() plus the child index, or -1 when there is no layout manager or no visible child
     * contains the point. The cast means any layout manager other than a LinearLayoutManager
     * throws ClassCastException.
     */
    public int findPositionAt(int x, int y) {
        if (getLayoutManager() == null) {
            return -1;
        }

        int start = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (hitRect == null) {
            hitRect = new Rect();
        }

        // Walks children from last to first, so the child drawn on top wins where hit rects
        // overlap; hit rects are in this view's coordinates, matching MotionEvent.getX/getY.
        int i = getChildCount() - 1;
        while (i >= 0) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return start + i;
                }
            }
            i--;
        }
        return -1;

    }

    public final void trackVelocity(MotionEvent motionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
    }

    /**
     * A recycled tracker must not be used again, so the field is nulled and trackVelocity obtains
     * a fresh one for the next gesture.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 计算偏移量，进行偏移
     */
    @Override
    public void computeScroll() {
        // The Scroller is only started by onTouchEvent after a slideable row was chosen, so
        // slideView is set whenever this returns true; invalidate requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            slideView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with the parent barred from intercepting; later moves may
                // lift that.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The first move is measured from where this gesture began.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = 0;
                offsetX += Math.abs(rawX - lastRawX);

                int offsetY = 0;
                offsetY += Math.abs(rawY - lastRawY);

                // Horizontal or equal motion since the previous event keeps the parent out, while
                // mostly vertical motion lets it intercept. Example: 6 px across and 4 px down
                // still disallows; 2 px across and 9 px down allows.
                if (offsetX >= offsetY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Every intercepted event feeds the tracker, so it exists by the time ACTION_MOVE reads
        // the velocity.
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //如果上次动画没结束，立即结束
                if (!scroller.isFinished()) {
                    // Stops a settle animation still running and leaves the row where it currently
                    // is.
                    scroller.abortAnimation();
                }
                lastX = x;
                downY = y;
                downX = x;

                touchPosition = findPositionAt(x, y);
                //未找到可滑动的View
                if (touchPosition == -1) {
                    // A miss leaves slideView pointing at the previous row.
                    break;
                }
                View previousSlideView = slideView;
                // Subtracting the same findFirstVisibleItemPosition() offset that findPositionAt added gives back the child
                // index. The item root must be a ViewGroup, or this cast throws.
                slideView = (ViewGroup) getChildAt(touchPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                if (previousSlideView != null && slideView != previousSlideView) {
                    if (previousSlideView.getScrollX() != 0) {
                        previousSlideView.scrollTo(0, 0);
                    }
                }

                //仅处理第2部分存在侧滑的item
                if (slideView.getChildCount() != 2) {
                    slideWidth = -1;
                } else {
                    // Example: a row with a content child and a 200 px wide delete button gets
                    // slideWidth 200, so it can scroll open by exactly the button's width.
                    slideWidth = slideView.getChildAt(1).getWidth();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                //记录并计算当前速度，单位为每秒多少像素（pixels per second）
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                // Claims the gesture on a horizontal fling faster than 600 px/s, or once
                // horizontal travel from the down point reaches touchSlop and exceeds vertical
                // travel. Returning true sends the rest of the gesture to onTouchEvent. Example:
                // with touchSlop 8, moving 10 px across and 3 px down claims it.
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isDragging = true;
                    return true;
                } else if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isDragging = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Ends velocity tracking for a gesture released before it was claimed.
                recycleVelocityTracker();
                break;
            }

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a claimed drag on a found row is handled here; every other event collapses the
        // current row and gets RecyclerView's normal handling.
        if (isDragging && touchPosition != -1) {
            float newX = ev.getX();
            trackVelocity(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (slideWidth != -1) {
                        // dx is positive when the finger moves left. A step is applied only if the
                        // new scroll stays within (0, slideWidth]; a step that would overshoot is
                        // dropped whole, not clamped. Example: with slideWidth 200 and scrollX
                        // 190, a 20 px move left gives 210, so nothing moves, yet lastX still
                        // advances. A step landing exactly on 0 is also rejected, and the release
                        // animation closes the row instead.
                        float dx = (lastX - newX);

                        if (slideView.getScrollX() + dx <= slideWidth && slideView.getScrollX() + dx > 0) {
                            slideView.scrollBy((int) dx, 0);
                        }
                        lastX = newX;
                    }
                    break;
                }


                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (slideWidth != -1) {
                        int currentScrollX = slideView.getScrollX();
                        // Negative velocity means a leftward fling, which opens the row. The
                        // duration in ms equals the remaining distance in px. Example: slideWidth
                        // 200, scrollX 120 and a slow release give 120 >= 100, so the row scrolls
                        // 80 px to 200 over 80 ms.
                        velocityTracker.computeCurrentVelocity(1000);
                        //左滑 - 设置终点为slideWidth
                        if (velocityTracker.getXVelocity() < -600) {
                            scroller.startScroll(currentScrollX, 0, slideWidth - currentScrollX, 0, Math.abs(slideWidth - currentScrollX));
                        }
                        //右滑 - 设置终点为0
                        else if (velocityTracker.getXVelocity() >= 600) {
                            scroller.startScroll(currentScrollX, 0, -currentScrollX, 0, Math.abs(currentScrollX));
                        }
                        //静止 - 就近选择终点为slideWidth还是0
                        else if (currentScrollX >= slideWidth / 2) {
                            scroller.startScroll(currentScrollX, 0, slideWidth - currentScrollX, 0, Math.abs(slideWidth - currentScrollX));
                        } else {
                            scroller.startScroll(currentScrollX, 0, -currentScrollX, 0, Math.abs(currentScrollX));
                        }
                        // invalidate leads to computeScroll, which moves slideView along the
                        // Scroller.
                        invalidate();
                    }
                    // Reset after every release so the next gesture starts unclaimed.
                    slideWidth = -1;
                    isDragging = false;
                    touchPosition = -1;
                    recycleVelocityTracker();
                    break;
                }

            }
            return true;
        }
        resetSlide();
        recycleVelocityTracker();
        return super.onTouchEvent(ev);
    }


}
