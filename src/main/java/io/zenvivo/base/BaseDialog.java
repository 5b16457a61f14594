/*
 * Abstract dialog whose window is shaped by three settings fixed at construction: full width, full
 * height, and a vertical position. The Back key dismisses the dialog. Dismissal and touches
 * outside the window are routed to the empty hooks onDismissed and onOutsideTouch for subclasses.
 * Sizing, status-bar handling and gravity are applied inside setContentView(int), so they follow
 * the field values at the time of that call. Only that overload applies them.
 */
package io.zenvivo.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.device.ScreenUtils;

public abstract class BaseDialog extends Dialog {
  public boolean fullHeight;
  public boolean fullWidth;
  public Context context;
  /**
   * The five-argument constructor overwrites this default. If null is passed there, neither
   * gravity branch in setContentView matches and the window keeps its theme gravity.
   */
  public Position position = Position.DEFAULT;
  public enum Position {
    DEFAULT, BOTTOM, TOP
  }

  public BaseDialog(Context context) {
    // Theme id 0 makes Dialog use the default dialog theme.
    this(context, 0, false, false, Position.DEFAULT);
  }

  public BaseDialog(Context context, int resId, boolean fullWidth, boolean fullHeight,
      Position position) {
    super(context, resId);
    this.fullHeight = fullHeight;
    this.fullWidth = fullWidth;
    this.position = position;
    this.context = context;
    // Returning true consumes BACK, so Dialog's own cancel path does not run. Dismiss is called
    // instead of cancel, so a cancel listener would not fire, but the dismiss listener still does.
    setOnKeyListener(new OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
          dismiss();
          return true;
        }
        return false;
      }
    });
    // Dialog holds a single dismiss listener. If a subclass calls setOnDismissListener, it
    // replaces this one and onDismissed stops being called.
    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialogInterface) {
        onDismissed();
      }
    });
  }

  /**
   * on Dialog dismissed
   */
  public void onDismissed(){}

  /**
   * on Dialog touched outside
   */
  public void onOutsideTouch(){}

  /**
   * Event coordinates are relative to the window. A touch counts as outside when it lies more than
   * the system window touch slop beyond any decor edge. Example: with slop 24 and a decor 600
   * wide, x = -30 or x = 630 is outside, while x = -10 is not.
   */
  public boolean isOutsideTouch(Context context, MotionEvent event){
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    final View decorView = getWindow().getDecorView();
    return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
        || (y > (decorView.getHeight() + slop));
  }

  /**
   * The hook runs before the default handling, which may cancel the dialog when
   * cancel-on-touch-outside is enabled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (isOutsideTouch(getContext(), event)){
      onOutsideTouch();
    }
    return super.onTouchEvent(event);
  }

  /**
   * The layout is inflated first, so the window attributes and the content frame exist before they
   * are changed.
   */
  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    WindowManager.LayoutParams layoutParams;
    Window window;
    window = this.getWindow();
    layoutParams = window.getAttributes();
    // Width and height are set independently on the same attributes object.
    if (fullWidth) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
    }
    if (fullHeight) {
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
      // Translucent status bar
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // On Lollipop and later, content is laid out behind the status bar, and the bar itself is
        // drawn transparent instead of using the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          Window w = window;
          w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
          w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
          w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          w.setStatusBarColor(Color.TRANSPARENT);
        } else {
          // On KitKat, the translucent flag is set and a transparent view as tall as the status
          // bar is appended to the content frame. If the frame already has a second child, that
          // child is made transparent instead.
          Window w = window;
          w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          View statusView = new View(context);
          LinearLayout.LayoutParams lp =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ScreenUtils.getStatusBarHeight(context));
          statusView.setLayoutParams(lp);
          statusView.setBackgroundColor(Color.TRANSPARENT);
          ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
          if (decorView.getChildCount() > 1) {
            decorView.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
          } else {
            decorView.addView(statusView);
          }
          // The first child then fits system windows, so it is padded below the status bar.
          ViewGroup contentView = (ViewGroup) decorView.getChildAt(0);
          contentView.setFitsSystemWindows(true);
          contentView.setClipToPadding(true);
        }
      }
    }
    // DEFAULT leaves the window gravity as the theme set it.
    if (position == Position.BOTTOM) {
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    } else if (position == Position.TOP){
      window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
  }
}
