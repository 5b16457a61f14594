/*
 * Wraps one shared Gson instance to turn JSON text into objects or lists and back. Parsing throws
 * NullPointerException for null or empty input and returns null when Gson fails.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    public static final Gson gson = new Gson();

    public static void requireNonEmpty(String in) {
        if (in == null || "".equals(in)) {
            throw new NullPointerException("input is null");
        }
    }

    public static <T> T fromJson(String in, Class<T> cls) {
        requireNonEmpty(in);
        try {
            return gson.fromJson(in, cls);
        } catch (Exception e) {
            // 出异常时不闪退，返回null
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String in, Class<T> cls) {
        requireNonEmpty(in);
        try {
            // Elements are read as raw JsonElements and converted one by one with cls, because the
            // element type is only known as a runtime Class.
            Type type = new TypeToken<List<JsonElement>>() {
            }.getType();
            List<JsonElement> elements = gson.fromJson(in, type);
            List<T> models = new ArrayList<>();
            for (JsonElement element : elements) {
                T model = gson.fromJson(element, cls);
                models.add(model);
            }
            return models;
        } catch (Exception e) {
            // A JSON null or a non-array input ends here too, so callers get null rather than an
            // exception.
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
