/*
 * Wraps the static bind call as a one-argument Kotlin function, shared through the single
 * INSTANCE. The binding delegate uses it to turn the fragment's root view into a
 * FragmentRealHomeBinding.
 */
package com.zennenia.app_real.home;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.real.binding.FragmentRealHomeBinding;

/**
 * Function reference to {@code FragmentRealHomeBinding.bind}, used by the view binding delegate.
 */
public final class BindingFunction extends Lambda<FragmentRealHomeBinding> implements Function1<View, FragmentRealHomeBinding> {
    public static final BindingFunction INSTANCE = new BindingFunction();

    public BindingFunction() {
        super(1);
    }

    @Override
    public final FragmentRealHomeBinding invoke(View view) {
        // A null view fails fast here, before bind is called.
        Intrinsics.checkNotNullParameter(view, "p0");
        return FragmentRealHomeBinding.bind(view);
    }
}
