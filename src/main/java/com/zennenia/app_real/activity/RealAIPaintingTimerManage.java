/*
 * Base activity that runs a one-minute countdown and, while it runs, pushes the current step into
 * an AiPaintingViewModel obtained lazily from this activity's view-model store. Callers set the
 * step with updateStep, which also starts a timer. Each tick reads currentStep afresh, so a later
 * change shows up on the next tick. When the countdown completes, the subclass's onTimerFinished
 * runs, and cancelTimer stops the timer the field currently holds.
 */
package com.zennenia.app_real.activity;

import kotlin.Lazy;

import kotlin.jvm.internal.Reflection;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModelLazy;

import viewmodel.AiPaintingViewModel;

import com.zennenia.common.ui.base.BaseActivity;

public abstract class RealAIPaintingTimerManage extends BaseActivity {
    public final long durationMillis = 60000;
    /**
     * With 60000 ms in total and a 3000 ms interval, ticks arrive about every 3 seconds for one
     * minute before onFinish.
     */
    public final long tickIntervalMillis = 3000;
    public int currentStep;
    public CountDownTimer countDownTimer;

    public final Lazy viewModel$delegate;

    public RealAIPaintingTimerManage() {
        // Nothing is created here; ViewModelLazy builds or fetches the view model on the first
        // getViewModel call, using this activity's store, default factory and default creation
        // extras.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AiPaintingViewModel.class), new RealAiPaintingViewModelStoreProvider(this), new RealAiPaintingViewModelFactoryProvider(this), new RealAiPaintingCreationExtrasProvider(null, this));
    }

    // Read access to the current step for the timer callback.
    public static final int getCurrentStep(RealAIPaintingTimerManage manage) {
        return manage.currentStep;
    }

    public final AiPaintingViewModel getViewModel() {
        return (AiPaintingViewModel) this.viewModel$delegate.getValue();
    }

    public final void cancelTimer() {
        CountDownTimer countDownTimer = this.countDownTimer;
        // Null until startTimer first runs, so cancelling before any start does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void updateStep(int step) {
        this.currentStep = step;
        startTimer();
    }

    public final void startTimer() {
        this.countDownTimer = new CountDownTimer(this.durationMillis, this.tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                AiPaintingViewModel viewModel = RealAIPaintingTimerManage.this.getViewModel();
                viewModel.setCurrentStep(RealAIPaintingTimerManage.getCurrentStep(RealAIPaintingTimerManage.this));
            }

            @Override
            public void onFinish() {
                RealAIPaintingTimerManage.this.onTimerFinished();
            }
        };
        CountDownTimer countDownTimer = this.countDownTimer;
        countDownTimer.start();
    }

    /**
     * Called from the timer's onFinish when the full duration has elapsed; a cancelled timer does
     * not reach it.
     */
    public abstract void onTimerFinished();
}
