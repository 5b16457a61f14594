/*
 * Binds a list of locales to rows that show each locale's display name, with a check icon on the
 * row equal to currentLocale. Tapping a row logs an analytics click, applies that locale through
 * LocaleUtils and posts a LanguageChangedEvent for listeners such as the language sheet. The
 * adapter never updates currentLocale and never calls a notify method, so the check mark moves
 * only when a new adapter is built.
 */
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

import io.dormetro.chat.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public Locale currentLocale;
    public List<Locale> languages;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView nameText;

        public LanguageViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.tvLanguage);
            this.checkIcon = view.findViewById(R.id.ivCheck);
        }
    }

    public LanguageAdapter(List<Locale> languages, Locale currentLocale) {
        this.languages = languages;
        this.currentLocale = currentLocale;
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {
        holder.nameText.setText(this.languages.get(position).getDisplayName());
        // Locale.equals must match on every part. A current locale of en-US therefore leaves a
        // plain en row unchecked.
        if (this.currentLocale.equals(this.languages.get(position))) {
            holder.checkIcon.setImageResource(R.drawable.icon_langsel_check);
        } else {
            // Clearing the image matters because holders are recycled and would otherwise keep
            // another row's check.
            holder.checkIcon.setImageDrawable(null);
        }
        // The position is captured at bind time, so the list must not change without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().trackClick("bb_dream_settings_setting_language", null);
                LocaleUtils.setLocale(LanguageAdapter.this.languages.get(position));
                EventBus.getDefault().post(new LanguageChangedEvent());
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return this.languages == null ? 0 : this.languages.size();
    }
}
