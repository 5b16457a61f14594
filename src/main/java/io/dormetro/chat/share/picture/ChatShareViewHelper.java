/*
 * Builds the share picture off-screen: it inflates the share layout without attaching it, fills it
 * from a chat record, and starts the avatar load. When that load finishes or fails, it measures
 * the content at screen width with open height, draws it onto a white bitmap, and writes it as a
 * JPEG into a private share directory. The resulting path or a failure goes to the ShareCallback.
 * bind sets the listener before filling so the render can report. captureWidth and captureHeight
 * are shared between measuring and drawing.
 */
package io.dormetro.chat.share.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dormetro.chat.R;

import app.util.CollectionUtils;
import app.device.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.chat.core.share.util.BitmapUtil;

import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.zenvivo.base.BaseApplication;

import java.io.File;
import java.util.List;

public class ChatShareViewHelper extends LinearLayout {

    public View contentView;
    public Context         context;
    public ImageView       avatarView;
    public TextView        heatText;
    public TextView        questionText;
    public TextView        answerText;
    public TextView        titleText;
    public TextView        tipsView;
    public LinearLayout    heatLayout;
    public LinearLayout    captureLayout;
    public ShareCallback   listener;

    /**
     * Set to the screen width in init. captureHeight stays 0 until measureCapture, and
     * Bitmap.createBitmap rejects a zero size, so measuring must come before renderToBitmap.
     */
    public int             captureWidth;
    public int             captureHeight = 0;

    /**
     * Computed once, when the class loads, from BaseApplication.instance, so that instance must
     * already be set by then.
     */
    public static final String shareFileDir   = BaseApplication.instance.getExternalFilesDir(null) + File.separator + "shareFile";

    public interface ShareCallback {
        void onSuccess(String path);

        void onFailure();
    }

    public ChatShareViewHelper(Context context) {
        super(context);
        init(context);
    }

    public ChatShareViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatShareViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The listener must be set before fillData, because fillData starts the render that saves and
     * reports once the avatar has loaded or failed.
     */
    public void bind(ChatRecordEntity record, int answerPosition, String heatValue, ShareCallback listener) {
        setListener(listener);
        fillData(record, heatValue, answerPosition);
    }

    /**
     * Deletes only the entries directly inside the directory, then the directory itself. Because
     * saveBitmap calls this first, each save leaves just the newest picture.
     */
    public final void clearShareFiles() {
        File dir = new File(shareFileDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            dir.delete();
        }
    }

    public final void renderToBitmap() {
        // RGB_565 has no alpha and uses 2 bytes per pixel. For example, 1080 by 2000 takes about
        // 4.3 MB. Filling with white first gives see-through parts of the capture a white
        // background.
        Bitmap dest = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Bitmap bitmap = BitmapUtil.captureView(captureLayout, captureWidth, captureHeight);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        saveBitmap(dest);
    }

    public final void init(Context context) {
        this.context = context;
        this.captureWidth = ScreenUtils.getScreenWidth(context);
        // attachToRoot is false, so contentView is never added to this view or shown. It is sized
        // only by measureView, which is what lets it be drawn while off-screen.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_chat_share, this, false);
        bindViews();
    }

    public final void bindViews() {
        captureLayout = contentView.findViewById(R.id.content_ll);
        avatarView = contentView.findViewById(R.id.tool_avatar);
        heatText = contentView.findViewById(R.id.tvHeat);
        questionText = contentView.findViewById(R.id.tv_chat_question);
        answerText = contentView.findViewById(R.id.tv_share_answer);
        titleText = contentView.findViewById(R.id.title);
        tipsView = contentView.findViewById(R.id.footer_tips);
        heatLayout = contentView.findViewById(R.id.heat_layout);
    }

    /**
     * The view is measured with the exact screen width and a height capped only by a very large
     * limit, so it wraps its content. Laying it out again at the measured size places the children
     * before they are drawn.
     */
    public final void measureView(View view) {
        view.layout(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(context), MeasureSpec.EXACTLY);
        // (1 << 29) - 1 is 536870911, small enough for a MeasureSpec size and far larger than any
        // real content height.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public final void measureCapture() {
        measureView(captureLayout);
        captureHeight =  captureLayout.getMeasuredHeight();
    }

    public void clearListener() {
        listener = null;
    }

    public final void saveBitmap(Bitmap bitmap) {
        clearShareFiles();
        File dir = new File(shareFileDir);
        if (!dir.exists()){
            dir.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg". The same name is used to
        // build the path reported to onSuccess.
        String name = System.currentTimeMillis() + "";

        boolean result = BitmapUtil.saveBitmap(bitmap, shareFileDir + File.separator, name + ".jpg", Bitmap.CompressFormat.JPEG, 80);
        // A listener cleared before the save finishes means the written file is never reported.
        if (null != listener) {
            if (result) {
                listener.onSuccess(shareFileDir + File.separator + name + ".jpg");
            } else {
                listener.onFailure();
            }
        }
    }

    public void fillData(ChatRecordEntity record, String heatValue, int answerPosition) {
        // A null record returns before any avatar load starts, so no render happens and the
        // callback never fires.
        if (null == record) {
            return;
        }
        if (record.getToolsType() == 2) {
            tipsView.setVisibility(View.GONE);
            heatLayout.setVisibility(View.VISIBLE);
            heatText.setText(heatValue);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            heatLayout.setVisibility(View.GONE);
        }
        questionText.setText(record.getQuestion());
        List<RecordAnswer> answers = record.getAnswers();
        // The same bounds check as the activity: an out-of-range index leaves the answer text as
        // inflated.
        if (CollectionUtils.isNotEmpty(answers) && answerPosition < answers.size() && answerPosition >= 0) {
            RecordAnswer answer = answers.get(answerPosition);
            answerText.setText(answer.getAnswer());
        }
        titleText.setText(String.format(context.getString(R.string.share_picture_title), record.getToolsName()));
        // The picture is drawn once the avatar has loaded or failed. The caller clears the listener
        // after the first result, so a load that Glide restarts later draws nothing again.
        Glide.with(context).load(record.getToolsAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(new DrawableImageViewTarget(avatarView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                renderForListener();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                renderForListener();
            }
        });
    }

    /**
     * Renders only while a listener is set. Once the caller clears it after the first result, a
     * repeated Glide callback does nothing.
     */
    private void renderForListener() {
        if (null != listener) {
            measureCapture();
            renderToBitmap();
        }
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }
}
