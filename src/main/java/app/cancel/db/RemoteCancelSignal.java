/*
 * Binder interface whose single cancel call CancellationSignal forwards to, ignoring its
 * RemoteException.
 */
package app.cancel.db;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCancelSignal extends IInterface {
    void cancel() throws RemoteException;
}
