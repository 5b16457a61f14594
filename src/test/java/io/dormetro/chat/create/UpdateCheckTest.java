/*
 * Drives the main screen three times against the stub server and changes the version bounds it
 * serves between starts, checking which update dialog appears each time. updateDialogs reads
 * Robolectric's record of shown dialogs, and versionChecks counts the server's version requests.
 * The finally block resets the bounds to fixed values whether the test passes or fails.
 */
package io.dormetro.chat.create;

import static io.dormetro.chat.TestHost.idleUntil;
import static io.dormetro.chat.TestHost.server;
import static io.dormetro.chat.TestHost.openMain;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import app.chat.update.UpdateDialog;
import io.dormetro.chat.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Shown dialogs pile up across the openMain calls, so the index tells which start made a
     * dialog: 0 is the forced one and 1 is the optional one.
     */
    static List<Dialog> updateDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).collect(Collectors.toList());
    }

    static long versionChecks(StubServer server) {
        return server.getRequestLog().stream().filter(l -> l.endsWith("version/info")).count();
    }

    /** The assistant tab checks the version at each start: current, then a newer minimum, then a newer latest. */
    @Test
    public void newerMinimumForcesTheUpdateNewerLatestOffersItCurrentShowsNothing() throws Exception {
        StubServer server = server();
        try {
            // The count is taken before opening, so the wait below can tell a new version request
            // from ones already logged.
            long checks = versionChecks(server);
            openMain();
            assertTrue(idleUntil(() -> versionChecks(server) > checks, 5000));
            // Waits the full 1.5 s and expects no update dialog for the bounds served at this
            // point.
            assertFalse(idleUntil(() -> !updateDialogs().isEmpty(), 1500));
            server.versionLow = "1.8.0";
            openMain();
            assertTrue(idleUntil(() -> updateDialogs().size() == 1, 5000));
            UpdateDialog forced = (UpdateDialog) updateDialogs().get(0);
            // A forced update hides cancel, and tapping OK must leave the dialog showing.
            assertEquals(View.GONE, forced.cancelButton.getVisibility());
            forced.findViewById(R.id.ok).performClick();
            assertTrue(forced.isShowing());

            // Lowers the minimum again and raises the latest, so this start should offer the
            // update and not force it.
            server.versionLow = "1.0.0";
            server.versionHigh = "1.7.1";
            openMain();
            assertTrue(idleUntil(() -> updateDialogs().size() == 2, 5000));
            UpdateDialog optional = (UpdateDialog) updateDialogs().get(1);
            assertEquals("1.7.1", optional.versionView.getText().toString());
            optional.cancelButton.performClick();
            assertFalse(optional.isShowing());
        } finally {
            // Runs even after a failed assertion, so the raised bounds don't carry over to later
            // uses of this server.
            server.versionLow = "1.0.0";
            server.versionHigh = "1.7.0";
        }
    }
}
