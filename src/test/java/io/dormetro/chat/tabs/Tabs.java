package io.dormetro.chat.tabs;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.launch;
import static io.dormetro.chat.TestHost.server;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import io.dormetro.chat.SplashActivity;
import io.dormetro.chat.TestHost;
import io.dormetro.chat.main.MainActivity;

/** Test support for the main screen's tabs: the app started as a user starts it, and view lookups. */
final class Tabs {
    private Tabs() {
    }

    /** Starts the app at its splash screen and returns the main screen the splash opens. */
    static MainActivity openMain() throws Exception {
        server();
        launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity[] main = new Activity[1];
        assertTrue(idleUntil(() -> (main[0] = started()) != null, 15000));
        return (MainActivity) main[0];
    }

    private static Activity started() {
        try {
            return TestHost.launchStarted();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows this text, scrolled into view; null when no row shows it. */
    static View item(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The activity the app started last, checked for its class; its "parameter" extras are returned. */
    static Bundle startedActivity(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + cls.getSimpleName() + " but got " + next, next != null && cls.getName().equals(next.getComponent().getClassName()));
        return next.getBundleExtra("parameter");
    }
}
