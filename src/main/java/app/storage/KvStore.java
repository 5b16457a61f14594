/*
 * Wraps an MMKV instance, either the default one or one opened by ID, behind typed get and put
 * methods. The Companion holds the factories and init, and the static methods forward to it.
 * MMKV.initialize must run through init before either factory is used. Each method checks its
 * string arguments with Kotlin Intrinsics, so a null key, a null string default or a null string
 * value throws instead of reaching MMKV.
 */
package app.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

/**
 * @className: KvStore
 * @description: 键值对存储类。
 * 基于MMKV的键值对存储封装，提供了默认和命名空间两种实例，封装了读写操作。
 */
public final class KvStore {

    /**
     * Lets Java callers reach the factories through KvStore.Companion as well as through the
     * static forwarders.
     */
    public static final Companion Companion = new Companion();

    /**
     * KvStore的伴生对象，提供工厂方法。
     */
    public static final class Companion {
        public Companion() {
        }


        /**
         * 获取默认的KvStore实例。
         */
        public final KvStore getDefault() {
            // Each call builds a new wrapper; nothing is cached here.
            return new KvStore();
        }

        /**
         * 获取命名空间的KvStore实例。
         * @param nameSpace 命名空间名称。
         */
        public final KvStore getNamespaced(String nameSpace) {
            Intrinsics.checkNotNullParameter(nameSpace, "nameSpace");
            return new KvStore(nameSpace);
        }

        /**
         * 初始化MMKV框架。
         * @param context 应用上下文。
         */
        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MMKV.initialize(context);
        }

    }

    /**
     * Set once in the constructor and never reassigned.
     */
    public final MMKV mmkv;

    public KvStore() {
        this.mmkv = MMKV.defaultMMKV();
        // Throws if MMKV returned null, so mmkv is never null after construction.
        Intrinsics.checkNotNullExpressionValue(mmkv, "defaultMMKV()");
    }

    public KvStore(String namespace) {
        this.mmkv = MMKV.mmkvWithID(namespace);
        Intrinsics.checkNotNullExpressionValue(mmkv, "mmkvWithID(nameSpace)");
    }

    public static final KvStore getDefault() {
        return Companion.getDefault();
    }

    public static final KvStore getNamespaced(String nameSpace) {
        return Companion.getNamespaced(nameSpace);
    }

    public static final void init(Context context) {
        Companion.init(context);
    }


    /**
     * 获取布尔值。
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return mmkv.getBoolean(key, defaultValue);
    }

    /**
     * 获取整型值。
     */
    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return mmkv.getInt(key, defaultValue);
    }

    /**
     * 获取长整型值。
     */
    public final long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return mmkv.getLong(key, defaultValue);
    }

    /**
     * 获取字符串值。
     */
    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Because defaultValue must be non-null, callers cannot pass null to detect a missing key;
        // they must pass a marker string instead.
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        return mmkv.getString(key, defaultValue);
    }

    /**
     * 存入布尔值。
     */
    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        mmkv.putBoolean(key, value);
    }

    /**
     * 存入整型值。
     */
    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        mmkv.putInt(key, value);
    }

    /**
     * 存入长整型值。
     */
    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        mmkv.putLong(key, value);
    }

    /**
     * 存入字符串值。
     */
    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Null values are rejected; remove is the way to clear a key.
        Intrinsics.checkNotNullParameter(value, "value");
        mmkv.putString(key, value);
    }

    /**
     * 移除指定键的数据。
     */
    public final void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        mmkv.remove(key);
    }


}
