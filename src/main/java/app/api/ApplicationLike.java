package app.api;

import android.app.Activity;
import android.content.Context;

/**
 * A part of the application that ApplicationLikeLoader loads by name and forwards the
 * application's start to.
 */
public interface ApplicationLike {
    void attachBaseContext(Context base);

    void onCreate();

    void onMainActivityCreated(Activity activity);
}
