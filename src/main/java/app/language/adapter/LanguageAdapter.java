package app.language.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.dialog3.LanguageChangedEvent;
import app.locale2.LocaleUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Lists locales by display name and checks the row equal to currentLocale, which must be non-null
 * because equals is called on it.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public Locale currentLocale;
    public List<Locale> languages;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public View itemView;
        public TextView nameText;

        public LanguageViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.nameText = (TextView) view.findViewById(2131362527);
            this.checkIcon = (ImageView) view.findViewById(2131362137);
        }
    }

    public LanguageAdapter(List<Locale> list, Locale locale) {
        this.languages = list;
        this.currentLocale = locale;
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder languageViewHolder, final int i) {
        languageViewHolder.nameText.setText(((Locale) this.languages.get(i)).getDisplayName());
        // Locale.equals compares every field, so en_US does not match plain en and gets no check
        // mark.
        if (this.currentLocale.equals(this.languages.get(i))) {
            languageViewHolder.checkIcon.setImageResource(2131230905);
        } else {
            languageViewHolder.checkIcon.setImageDrawable(null);
        }
        // Position i is captured at bind time, so the list must not change without a rebind.
        languageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().trackClick("bb_dream_settings_setting_language", null);
                // Set before posting, so anything reacting to the event runs after the change.
                LocaleUtils.setLocale((Locale) LanguageAdapter.this.languages.get(i));
                EventBus.getDefault().post(new LanguageChangedEvent());
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558478, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        List list = this.languages;
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }
}
