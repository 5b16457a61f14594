package io.zenvivo.base;

import android.app.Application;

/**
 * Application base class; instance is the running application, set as it is created.
 */
public class BaseApplication extends Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
