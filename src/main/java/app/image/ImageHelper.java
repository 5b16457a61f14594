/*
 * Loads URLs into ImageViews through Glide, with circle-crop and rounded-corner variants that each
 * build RequestOptions and hand them to load. load first gets a context from the view through
 * getSafeContext and silently drops the request when that comes back null. dpToPx and
 * getScreenMetrics use the system-wide display metrics, not those of any activity.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageHelper {
    /**
     * dp转px
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getScreenMetrics());
    }



    /**
     * Returns null for a null view, a null context, or an Activity that is finishing.
     */
    public static Context getSafeContext(View view)
    {
        if (view == null) return null;
        Context context = view.getContext();
        if (context == null) return null;
        // Activity 正在结束，返回 null 避免 Glide 继续加载
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        return context;
    }

    public static DisplayMetrics getScreenMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }




    public static void loadCircle(String url, ImageView img)
    {
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        load(url, img, options);


    }

    public static void load(String url, ImageView img, RequestOptions options) {
        Context context = getSafeContext(img);
        if (context == null) return;
        Glide.with(context).load(url).apply(options).into(img);
    }

    public static void loadRounded(String url, ImageView img, float dp)
    {
        RequestOptions options = new RequestOptions();
        // The radius is rounded to the nearest pixel: 10dp at density 2.75 gives 27.5, plus 0.5 is
        // 28.
        options.transform(new RoundedCorners((int)(dpToPx(dp)+.5f)));
        load(url, img, options);

    }



}
