/*
 * Activity base that creates its presenter, which can be any UiState subtype, in initView.
 * BaseActivity.onCreate calls initView after the layout is set and before intent parsing, so
 * presenter is null before that point.
 */
package io.zenvivo.base.mvvm.view;

import android.content.Context;

import fragment.UiState;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenterActivity<T extends UiState> extends BaseActivity {
    public T presenter;

    public final Context getActivityContext() {
        return getContext();
    }

    public final void setPresenter(T t) {
        Intrinsics.checkNotNullParameter(t, "<set-?>");
        presenter = t;
    }

    public abstract T createPresenter();

    @Override
    public void initView() {
        super.initView();
        setPresenter(createPresenter());
    }

}
