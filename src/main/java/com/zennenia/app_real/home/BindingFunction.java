package com.zennenia.app_real.home;

import functions.Function1;

import jvminternal.FunctionReferenceImpl;
import jvminternal.Intrinsics;

import android.view.View;

import databinding.FragmentRealHomeBinding;

/**
 * Function reference to {@code FragmentRealHomeBinding.bind}, used by the view binding delegate.
 */
public final class BindingFunction extends FunctionReferenceImpl implements Function1<View, FragmentRealHomeBinding> {
    /**
     * A single shared instance, since the reference holds no state.
     */
    public static final BindingFunction INSTANCE = new BindingFunction();

    public BindingFunction() {
        super(1, FragmentRealHomeBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zennenia/app_real/databinding/FragmentRealHomeBinding;", 0);
    }

    @Override
    public final FragmentRealHomeBinding invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        // Binds an already inflated fragment root view. It does not inflate a new layout.
        return FragmentRealHomeBinding.bind(view);
    }
}
