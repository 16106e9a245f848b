/*
 * Produces the CreationExtras for a lazily created ViewModel. It asks the wrapped producer first
 * and uses the activity's default creation extras when that producer is absent or returns null.
 */
package com.zennenia.app_real.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies the creation extras from the given producer, falling back to the activity's defaults.
 */
public final class ExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0 extrasProducer;
    public final ComponentActivity activity;

    public ExtrasProducer(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.extrasProducer = function0;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras it;
        // The assignment inside the condition lets a null producer and a null result both fall
        // through to the activity defaults, while a non-null producer result is returned
        // unchanged.
        if (producer == null || (it = (CreationExtras) producer.invoke()) == null) {
            it = this.activity.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(it, "this.defaultViewModelCreationExtras");
        }
        return it;
    }
}
