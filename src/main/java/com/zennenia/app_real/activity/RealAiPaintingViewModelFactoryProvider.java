/*
 * Zero-argument function that hands ViewModelLazy the activity's default
 * ViewModelProvider.Factory, which constructs AiPaintingViewModel the first time it is requested.
 */
package com.zennenia.app_real.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class RealAiPaintingViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity $this_viewModels;

    public RealAiPaintingViewModelFactoryProvider(ComponentActivity componentActivity) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factoryInvoke = this.$this_viewModels.getDefaultViewModelProviderFactory();
        // Fails fast with an exception if the activity returns a null factory.
        Intrinsics.checkNotNullExpressionValue(factoryInvoke, "defaultViewModelProviderFactory");
        return factoryInvoke;
    }
}
