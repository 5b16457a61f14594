/*
 * Checks the decor view's visible window height on every global layout and reports drops or rises
 * larger than 200px as the keyboard opening or closing, passing the size of the change. The first
 * layout only records a baseline in lastHeight. The constructor registers the layout listener, and
 * attach creates a watcher and sets its listener.
 */
package app.input;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher{

        public View decorView;
        /**
         * Baseline visible height; zero means no layout has been measured yet, so a measured
         * height of 0 is also treated as unset.
         */
        public int lastHeight;
        public KeyboardListener listener;

        public KeyboardHeightWatcher(Activity activity){
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout(){
                    Rect visibleFrame = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    int currentHeight = visibleFrame.height();
                    System.out.println(""+currentHeight);
                    if(lastHeight==0){
                        lastHeight = currentHeight;
                        return;
                    }

                    if(lastHeight==currentHeight){
                        return;
                    }

                    // Only changes over 200px update the baseline, so smaller shifts add up:
                    // starting from 1800, a move to 1700 is ignored, and a later 1500 reports
                    // onKeyboardOpened(300).
                    if((lastHeight-currentHeight)>200){
                        if(listener!=null){
                            listener.onKeyboardOpened(lastHeight-currentHeight);
                        }
                        lastHeight = currentHeight;

                    }else if(currentHeight-lastHeight>200){
                        if(listener!=null){
                            listener.onKeyboardClosed(currentHeight-lastHeight);
                        }
                        lastHeight = currentHeight;
                    }
                }
            });
        }

    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        watcher.setListener(listener);

    }

    public final void setListener(KeyboardListener listener){
        this.listener = listener;
    }

    public static interface KeyboardListener{

        /**
         * 可见区域高度增加超过 200px 时回调
         *
         * @param keyboardHeightInPx 高度增加量
         */
        public void onKeyboardClosed(int keyboardHeightInPx);

        /**
         * 可见区域高度减少超过 200px 时回调
         *
         * @param keyBoardHeightInPx 高度减少量
         */
        public void onKeyboardOpened(int keyBoardHeightInPx);
    }
}
