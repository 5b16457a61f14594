/*
 * Contract for a host that shows and dismisses a loading ToastDialog.
 */
package fragment;

import toast.ToastDialog;

public interface MessageHost<T extends UiState> {

     void showLoading(String text, ToastDialog.OnCloseListener onCloseListener);

     void dismissToast();
}
