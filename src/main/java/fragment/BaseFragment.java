/*
 * Base fragment that fixes the lifecycle order for subclasses. onCreate registers with the default
 * EventBus and calls initBeforeView. onCreateView inflates getLayoutId, or hands off to createView
 * when that id is 0. onViewCreated runs initView, then initData, then initListeners. onDestroy
 * calls releaseResources and unregisters last. The fragment also manages one loading ToastDialog
 * at a time.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.BaseObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastDialog;
import toast.ToastUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Most recent dialog from showLoading; each call replaces it, and dismissToast leaves the
     * reference in place.
     */
    public ToastDialog toastDialog;

    /**
     * 在 onCreate 中调用，供子类在创建视图前进行初始化
     */
    public void initBeforeView() {
    }

    public void initListeners() {
        // 初始化监听器
    }

    public void releaseResources() {
        // 释放资源
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
        // 初始化视图组件
    }

    public void initData() {
        // 初始化数据
    }

    /**
     * 创建 Fragment 的视图
     *
     * @param inflater           用于填充布局的 LayoutInflater
     * @param container          父容器
     * @param savedInstanceState 保存的实例状态
     * @return 返回视图
     */


    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class with no @Subscribe method, and getEventBus supplies
        // one for every subclass.
        EventBus.getDefault().register(this);
        initBeforeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // A layout id of 0 defers to createView. Its default null leaves the fragment with no
        // view, and then onViewCreated and its init steps do not run.
        if (getLayoutId() == 0) {
            return createView(inflater, container, savedInstanceState);
        } else {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListeners();
    }

    /**
     * The subscription is sticky and on the main thread, so the last sticky BaseObject, or any
     * subclass of it, arrives during registration in onCreate; the default body ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEventBus(BaseObject eventBus) {
    }

    /**
     * 显示加载提示的 Toast
     * <p>
     * 该方法用于显示加载提示的 Toast，并在关闭时执行回调。如果当前 Fragment 已添加，则显示 Toast。
     *
     * @param text          要显示的文本
     * @param onCloseListener Toast 关闭时的回调
     */
    public final void showLoading(String text, ToastDialog.OnCloseListener onCloseListener) {
        if (isAdded()) {
            // The previous loading dialog is dismissed first, so at most one from this fragment
            // shows. When the fragment is not added, nothing is shown or replaced.
            dismissToast();
            toastDialog = ToastUtils.createLoadingToast(getContext(), text, onCloseListener);
            if (toastDialog != null) {
                toastDialog.show();
            }
        }
    }

    public final void dismissToast() {
        if (isAdded()) {

            ToastDialog toastDialog = this.toastDialog;
            if (toastDialog != null && toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
