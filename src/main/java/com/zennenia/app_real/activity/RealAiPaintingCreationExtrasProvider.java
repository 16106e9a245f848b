/*
 * Zero-argument function that supplies CreationExtras to the painting timer activity's
 * ViewModelLazy. It prefers the extras from an optional producer and otherwise falls back to the
 * activity's default creation extras.
 */
package com.zennenia.app_real.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class RealAiPaintingCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0 $extrasProducer;
    public final ComponentActivity $this_viewModels;

    public RealAiPaintingCreationExtrasProvider(Function0 function0, ComponentActivity componentActivity) {
        // Arity 0 marks this as a function that takes no arguments.
        super(0);
        this.$extrasProducer = function0;
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 producer = this.$extrasProducer;
        // A null producer and one that returns null both lead to the defaults;
        // RealAIPaintingTimerManage passes null, so it always gets them.
        if (producer != null && (extras = (CreationExtras) producer.invoke()) != null) {
            return extras;
        }
        CreationExtras defaultViewModelCreationExtras = this.$this_viewModels.getDefaultViewModelCreationExtras();
        // Throws if the activity reports null defaults, rather than passing null into view-model
        // creation.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
