/*
 * Shows short toasts through DToast, using the application instance from LibUtilsApplication. The
 * static show forwards to the shared companion. The companion fills in centred gravity and short
 * duration, and showToast then puts the text into the tv_content_default view. showView instead
 * shows a view the caller supplies, centred and short, with the chosen animation style.
 */
package app.util;

import android.view.Gravity;
import android.view.View;

import com.dovar.dtoast.DToast;

import io.dormetro.chat.R;

import kotlin.jvm.internal.Intrinsics;

import io.zenvivo.utils.LibUtilsApplication;

public final class Toaster {

    public static final class Companion {

        public Companion() {
        }

        public final void show(String msg) {
            showDefault(this, msg, 0, 0, 6, null);
        }

        // 按位掩码为未传入的参数填充默认值
        public static void showDefault(Companion companion, String text, int gravity, int duration, int mask, Object marker) {
            // Bit 2 means no gravity was passed, so Gravity.CENTER is used; bit 4 means no duration
            // was passed, so DToast.DURATION_SHORT is used. show passes 6, so both defaults apply.
            if ((mask & 2) != 0) {
                gravity = Gravity.CENTER;
            }

            if ((mask & 4) != 0) {
                duration = DToast.DURATION_SHORT;
            }

            companion.showToast(text, gravity, duration);
        }

        public final void showToast(String text, int gravity, int duration) {
            DToast.make(LibUtilsApplication.INSTANCE).setText(R.id.tv_content_default, text).setGravity(gravity).setDuration(duration).show();
        }

        public final void showView(View view, int style) {
            // A null view fails here with Kotlin's null-parameter exception before any toast is
            // built.
            Intrinsics.checkNotNullParameter(view, "view");
            DToast.make(LibUtilsApplication.INSTANCE).setGravity(Gravity.CENTER).setDuration(DToast.DURATION_SHORT).setAnimation(style).setView(view).show();
        }
    }

    public static final void show(String msg) {
        companion.show(msg);
    }

    /**
     * This is set when the class initialises, so it exists before any static show call can run.
     */
    public static final Companion companion = new Companion();
}
