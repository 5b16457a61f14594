package app.input;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @className: KeyboardUtils
 * @description: 键盘工具类。
 * 提供隐藏键盘和判断触摸事件是否在EditText外部的方法。
 */
public class KeyboardUtils {

    /**
     * 延迟隐藏键盘。
     * @param view 当前聚焦的View。
     * @param context 上下文。
     * @param handler 用于延迟执行的Handler。
     */
    public static void hideKeyboardDelayed(final View view, final Context context, Handler handler) {
        // The view and context stay referenced until the 100ms delay has passed; the hide runs on
        // the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        },100);
    }

    /**
     * 判断触摸事件是否发生在EditText视图的矩形区域之外。
     * <p>
     * 常用于在用户点击输入框外部区域时，自动隐藏键盘。
     * </p>
     * @param view 目标视图，不是 EditText 时返回 false。
     * @param event 触摸事件 MotionEvent。
     * @return 如果触摸点在 EditText 外部，返回 true。
     */
    public static boolean isTouchOutside(View view,MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取 EditText 视图在窗口中的坐标
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The view bounds are in window coordinates, so the event must carry window-relative
            // X/Y, as in an Activity's dispatchTouchEvent. The bounds are exclusive: with left 40
            // and width 200, x=40 counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
