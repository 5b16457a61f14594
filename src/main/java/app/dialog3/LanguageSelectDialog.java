/*
 * A bottom sheet that lists the supported locales through LanguageAdapter, with the current locale
 * checked, and closes itself once a language is picked. The adapter sets the locale and posts a
 * LanguageChangedEvent. This fragment subscribes to that event and dismisses. Registration runs
 * from onCreate to onDestroy, so the sheet receives events for its whole fragment lifetime,
 * including while its view is rebuilt.
 */
package app.dialog3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.language.adapter.LanguageAdapter;
import app.locale2.LocaleUtils;

import io.dormetro.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class LanguageSelectDialog extends BottomSheetDialogFragment {
    public RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> adapter;
    public LinearLayout backButton;
    public RecyclerView languageList;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay matched.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.dialog_language_select, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes dismiss run on the UI thread even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LanguageChangedEvent event) {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.languageList = view.findViewById(R.id.rv_language);
        this.languageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Locale locale = LocaleUtils.getLocale();
        // The current locale is read once here, so the check mark shows the locale as it was when
        // the view was created.
        this.adapter = new LanguageAdapter(Arrays.asList(LocaleUtils.supportedLocales), locale);
        this.languageList.setAdapter(this.adapter);
        this.backButton = view.findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageSelectDialog.this.dismiss();
            }
        });
    }
}
