/*
 * Static list of request names checked by CancelDuplicateInterceptor. Both methods treat a null
 * list as empty, and unregister removes one matching entry.
 */
package app.network2;

import java.util.List;

// 用于取消同一接口的重复请求
public class RequestTagRegistry {
    public static List<String> registeredTags;

    public static boolean isRegistered(String tag) {
        return registeredTags != null && registeredTags.contains(tag);
    }

    public static void unregister(String tag) {
        if (registeredTags != null && registeredTags.contains(tag)) {
            registeredTags.remove(tag);
        }
    }
}
