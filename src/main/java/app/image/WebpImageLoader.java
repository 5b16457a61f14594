/*
 * Loads a drawable resource by ID through Glide, using the library application instance as the
 * context. It applies one scaling transformation to both plain bitmaps and animated WebP
 * drawables, and forwards success and failure to an optional LoadCallback. When an animated WebP
 * succeeds, the listener uses reflection to reach private fields of the WebP integration. It gets
 * the decoder's per-frame duration array and shortens the long frames. Any reflection failure is
 * printed and ignored, so the animation still plays at its normal speed.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.zenvivo.utils.LibUtilsApplication;

import java.lang.reflect.Field;

/**
 * @className: WebpImageLoader
 * @description: 通用图片加载器，按资源ID加载图片，WebP动画会缩短较长帧的时长。
 */
public class WebpImageLoader {
    /**
     * 加载回调接口。
     */
    public interface LoadCallback {
        /**
         * 图片资源准备就绪。
         *
         * @param resource 就绪的图片资源。
         * @param model 加载的模型。
         * @param target 目标Target。
         * @param dataSource 数据源。
         * @param isFirstResource 是否为第一个资源。
         */
        void onResourceReady(Drawable resource, Object model,
                              Target<Drawable> target, DataSource dataSource, boolean isFirstResource);

        /**
         * 加载失败。
         *
         * @param e GlideException异常。
         * @param model 加载的模型。
         * @param target 目标Target。
         * @param isFirstResource 是否为第一个资源。
         */
        void onLoadFailed(GlideException e, Object model,
                                      Target<Drawable> target, boolean isFirstResource);
    }

    /**
     * 通用加载方法：缩短WebP动画的帧时长，并添加加载结果回调（成功/失败）。
     *
     * @param imageView    图片控件。
     * @param resId        资源ID。
     * @param placeHolder  占位图。
     * @param isDeepColor  为 true 时使用 CenterCrop，否则使用 CenterInside。
     * @param callback     加载结果回调，可为 null。
     */
    public static void loadImage(ImageView imageView, int resId,
                                 Drawable placeHolder, boolean isDeepColor,
                                 LoadCallback callback) {

        // 定义缩放策略
        BitmapTransformation scaling = isDeepColor ? new CenterCrop() : new CenterInside();

        // 基础配置
        RequestOptions baseOptions = new RequestOptions();
        // A null placeholder keeps the empty options, so apply adds nothing.
        if (placeHolder != null) {
            baseOptions = new RequestOptions().placeholder(placeHolder);
        }

        // Glide is bound to the application instance rather than the view's context, so the
        // request is not tied to an activity's lifecycle. The second optionalTransform wraps the
        // same scaling object for WebpDrawable, because the bitmap transformation alone does not
        // apply to animated WebP.
        Glide.with(LibUtilsApplication.INSTANCE)
                .load(resId) // 这里是Integer类型的ResID
                .optionalTransform(scaling)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(scaling))
                .apply(baseOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadFailed(e, model, target, isFirstResource);
                        }
                        // 返回 false，让 Glide 继续处理错误（显示 error 占位符）
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The callback runs before the frame durations are changed, so a caller
                        // that reads the drawable here sees the original timing.
                        if (callback != null) {
                            callback.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }

                        // 判空并强转
                        // A drawable served from the memory cache shares its decoder with the first
                        // load, whose frame durations were already shortened.
                        if (resource instanceof WebpDrawable && dataSource != DataSource.MEMORY_CACHE) {
                            WebpDrawable webpDrawable = (WebpDrawable) resource;

                            try {
                                // --- 开始调整帧时长 ---
                                Field mState = webpDrawable.getClass().getDeclaredField("state");
                                mState.setAccessible(true);
                                Field mFrameLoader = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState").getDeclaredField("frameLoader");
                                mFrameLoader.setAccessible(true);

                                Field mWebpDecoder = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader").getDeclaredField("webpDecoder");
                                mWebpDecoder.setAccessible(true);

                                // Each get reads from the object returned by the previous one,
                                // starting from the resource.
                                WebpDecoder webpDecoder = (WebpDecoder) mWebpDecoder.get(mFrameLoader.get(mState.get(resource)));

                                // 修改每帧的毫秒数，加快播放速度
                                Field mFrameDurations = webpDecoder.getClass().getDeclaredField("mFrameDurations");
                                mFrameDurations.setAccessible(true);

                                // Field.get returns the array object itself, so the loop below
                                // edits the decoder's own durations.
                                int[] frameDurations = (int[]) mFrameDurations.get(webpDecoder);

                                // An empty array skips the loop; a null field would throw
                                // NullPointerException, which the catch below absorbs.
                                if (frameDurations.length > 0) {
                                    // 时长超过 30ms 的帧缩短 15ms
                                    for (int i = 0; i < frameDurations.length; i++) {
                                        // Only frames longer than 30ms are shortened, so results
                                        // stay above 15ms: 100ms becomes 85, 31 becomes 16, and 30
                                        // stays 30.
                                        if (frameDurations[i] > 30) {
                                            frameDurations[i] -= 15;
                                        }
                                    }
                                }

                                mFrameDurations.set(webpDecoder, frameDurations);
                                // --- 调整帧时长结束 ---

                            } catch (Exception ex) {
                                // 捕获所有反射可能抛出的异常
                                ex.printStackTrace();
                            }
                        }
                        // 返回 false 允许 Glide 继续设置 Drawable 给 ImageView
                        return false;
                    }
                })
                .into(imageView);
    }
}
