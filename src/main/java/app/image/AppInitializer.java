package app.image;

import android.app.Application;

/**
 * @className: AppInitializer
 * @description: App启动初始化入口，当前为空实现。
 */
public class AppInitializer {
    /**
     * 初始化入口，当前不做任何处理。
     *
     * @param application Application实例。
     */
    public static void init(Application application) {
    }
}
