package io.dormetro.chat.tabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import io.dormetro.chat.TestHost;
import io.dormetro.chat.main.MainActivity;

/** Test support for the main screen's tabs: the app started as a user starts it, and view lookups. */
final class Tabs {
    private Tabs() {
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row of the list that shows this text, scrolled into view; null when no row shows it. */
    static View item(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && TestHost.text(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    /** The activity the app started last, checked for its class; its "parameter" extras are returned. */
    static Bundle startedActivity(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + cls.getSimpleName() + " but got " + next, next != null && cls.getName().equals(next.getComponent().getClassName()));
        return next.getBundleExtra("parameter");
    }
}
