/*
 * Builds and shows a centered dialog used as a toast, with optional text, icon, spinning
 * animation, close button and auto-dismiss timer. Builder collects the settings. create wires the
 * content view's tvToastText, imgToastImg and iv_close into a new ToastDialog and stores the icon,
 * animation and duration on it. show displays the window, starts the animation, sizes the window
 * to its content and schedules dismissal. When create runs off the main thread it prepares a
 * looper; show then runs that looper until onStop quits it, so the calling thread blocks while the
 * dialog is up.
 */
package toast;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.dormetro.chat.base.R;
import io.zenvivo.base.BaseApplication;

import java.util.concurrent.TimeUnit;

public class ToastDialog extends Dialog {

    /**
     * Kept so show can fall back to a plain Toast with the same text if showing the dialog throws.
     */
    public String message;
    /**
     * Set together with rotateAnimation by setIconAnimation. Both stay null unless the builder had
     * a non-zero icon and rotating turned on.
     */
    public ImageView icon;
    public RotateAnimation rotateAnimation;
    //关闭toast的回调事件
    public interface OnCloseListener {
        void onClose();
    }

    public ToastDialog(Context context) {
        super(context, R.style.toast_dialog);
    }

    /**
     * Settings are collected through chained setters. Defaults are no timer, no icon, no rotation,
     * no close button and cancelable true.
     */
    public static class Builder {

        public long durationMillis;//倒计时关闭
        public ToastDialog dialog;
        public Context context;
        public View contentView;
        public int iconRes;
        public boolean rotating;
        public OnCloseListener closeListener;
        public String message;
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Needs contentView set first and containing tvToastText and iv_close views. Each call
         * builds a new dialog and keeps it in the dialog field.
         */
        public ToastDialog create(boolean isShowDelay) {
            //如果cancelable.create在子线程调用，会需要执行 Looper.prepare()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Dialog's constructor needs a looper on the calling thread. The looper prepared
                // here is the one show later runs.
                Looper.prepare();
            }
            //1.实例化dialog
            dialog = new ToastDialog(context);
            //2.设置当前布局
            dialog.setContentView(contentView);
            dialog.onCancelableChanged(isShowDelay);

            // //3.初始化控件
            TextView tvToastText = contentView.findViewById(R.id.tvToastText);
            tvToastText.setText(message);
            // Null or empty text hides the label.
            if (TextUtils.isEmpty(message)) {
                tvToastText.setVisibility(View.GONE);
            } else {
                tvToastText.setVisibility(View.VISIBLE);
            }
            dialog.setMessage(message);

            // iconRes 0 means no icon: imgToastImg keeps its layout state, and rotating has no
            // effect.
            if (iconRes != 0) {
                ImageView imgToastImg = contentView.findViewById(R.id.imgToastImg);
                imgToastImg.setImageResource(iconRes);
                imgToastImg.setVisibility(View.VISIBLE);

                if (rotating) {
                    //旋转动画  参数说明
                    // fromDegrees 动画起始时View的角度  toDegrees 动画结束时View的角度
                    // pivotXType pivotYType pivotXValue pivotYValue 确定旋转中心点的位置，0.5f表明是以自身这个控件的一半长度为中心
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(2000);      //设置动画时长
                    rotateAnimation.setRepeatCount(Animation.INFINITE); //设置动画循环次数 INFINITE 无限循环
                    rotateAnimation.setInterpolator(new LinearInterpolator());//设置线性速率
                    rotateAnimation.setFillAfter(true);
                    // The animation is only stored here; show starts it after the window is shown.
                    dialog.setIconAnimation(imgToastImg, rotateAnimation);
                }
            }
            ImageView ivClose = contentView.findViewById(R.id.iv_close);
            // The close button appears only when a listener is set. A click dismisses the dialog
            // first, then calls onClose.
            if (closeListener != null) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        closeListener.onClose();
                    }
                });
            } else {
                ivClose.setVisibility(View.GONE);
            }
            // Zero leaves the dialog without a timer; for example, 3000 makes show schedule
            // dismissal three seconds after showing.
            if (durationMillis != 0) {
                dialog.setDuration(durationMillis);
            }
            dialog.setCancelable(cancelable);
            contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Dismisses the dialog if its content view leaves the window while the dialog
                    // still reports showing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseListener(OnCloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            // Inflates with the builder's context and a null parent, replacing any content view
            // set before.
            return setContentView(LayoutInflater.from(context).inflate(layoutRes, null));
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setRotating(boolean isRotation) {
            this.rotating = isRotation;
            return this;
        }

        public Builder setIconRes(int iconId) {
            this.iconRes = iconId;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }
    }

    public final void onCancelableChanged(boolean change) {
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * Copied from the builder by setDuration; 0 turns off the auto-dismiss timer.
     */
    public long durationMillis = 0;

    /**
     * 显示 Toast，并在指定时间后关闭
     * <p>
     * 该方法重写了 Dialog 的 show 方法，用于显示 Toast。如果设置了动画，
     * 则启动指定的动画。同时，设置了窗口的宽度、高度和位置，并在指定时间
     * 后自动关闭 Toast。
     */
    @Override
    public void show() {
        // An exception from showing or from the window setup falls back to a short Toast with
        // message, using BaseApplication.instance as the context.
        try {
            super.show();
            // Runs only when create set up a rotating icon.
            if (icon != null && rotateAnimation != null) {
                //在开始处调用
                icon.setAnimation(rotateAnimation);
                // 启动动画
                icon.startAnimation(rotateAnimation);
            }
            // On each show the window is sized to wrap its content and centered.
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
            if (durationMillis != 0) {
                //倒计时结束后自动关闭
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        ToastDialog.this.dismiss();
                    }
                }, durationMillis, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // On a background thread that create prepared, Looper.loop blocks, so show does not
            // return there until that looper quits, which onStop does when the dialog is dismissed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Looper.loop();
            }
        }
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation before the window is removed.
        if (icon != null) {
            icon.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on the thread whose looper show runs; a background one quits so show returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Looper.myLooper().quitSafely();
        }
    }

    /**
     * Only records the icon and animation; nothing runs until show.
     */
    public final void setIconAnimation(ImageView imgToastImg, RotateAnimation rotateAnimation) {
        this.icon = imgToastImg;
        this.rotateAnimation = rotateAnimation;
    }
}
