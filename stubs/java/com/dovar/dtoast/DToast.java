/*
 * Stand-in for DToast (com.github.Dovar66:DToast, served only by JitPack): com.dovar.dtoast.DToast,
 * whose toasts are shown here as plain android.widget.Toast.
 */
package com.dovar.dtoast;

import android.content.Context;

import com.dovar.dtoast.inner.IToast;

public final class DToast {
    public static final int DURATION_SHORT = 2000;

    public static IToast make(Context context) {
        return new IToast(context);
    }
}
