/*
 * Keeps a one-way canceled flag guarded by the object's own monitor, and forwards cancellation
 * once to an optional local listener and an optional remote signal. setOnCancelListener waits for
 * any running cancel() callbacks to finish before it swaps listeners, and it calls a newly set
 * listener at once if the signal is already canceled.
 */
package app.cancel.db;

import android.os.RemoteException;

import com.tencent.wcdb.support.OperationCanceledException;

public final class CancellationSignal {
    /**
     * Set while cancel() runs its callbacks; waiters block until cancel's finally block clears it.
     */
    public boolean mCancelInProgress;
    public boolean mIsCanceled;
    public OnCancelListener mListener;
    public RemoteCancelSignal mRemoteSignal;

    public interface OnCancelListener {
        void onCancel();
    }

    public void cancel() {
        OnCancelListener listener;
        RemoteCancelSignal remote;
        synchronized (this) {
            // Later calls return here, so the callbacks run at most once.
            if (this.mIsCanceled) {
                return;
            }
            this.mIsCanceled = true;
            this.mCancelInProgress = true;
            listener = this.mListener;
            remote = this.mRemoteSignal;
        }
        // Callbacks run outside the lock; waiters are released even if a callback throws
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (remote != null) {
                // A RemoteException is ignored, so cancel() does not throw when the remote call
                // fails.
                try {
                    remote.cancel();
                } catch (RemoteException e) {
                }
            }
        } finally {
            synchronized (this) {
                this.mCancelInProgress = false;
                notifyAll();
            }
        }
    }

    public boolean isCanceled() {
        boolean canceled;
        synchronized (this) {
            canceled = this.mIsCanceled;
        }
        return canceled;
    }

    /**
     * The caller must hold this object's monitor for wait(); setOnCancelListener calls this inside
     * synchronized(this).
     */
    public final void waitForCancelFinished() {
        while (this.mCancelInProgress) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            waitForCancelFinished();
            // Setting the same listener again does nothing, so it is not called a second time.
            if (this.mListener == listener) {
                return;
            }
            this.mListener = listener;
            if (!this.mIsCanceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }
}
