/*
 * Screen whose four rows open the user agreement, privacy policy, about and individuation screens.
 * initData attaches all click listeners through getBinding, which needs the fragment's view to
 * exist. The two privacy rows pass the hosting activity to PrivacyActivity with different type
 * values, and the other two rows start their screens without a context argument.
 */
package com.zennenia.pelnenix.fragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zennenia.common.activity.AboutActivity;
import com.zennenia.common.activity.PrivacyActivity;
import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.activity.IndividuationActivity;
import com.zennenia.pelnenix.databinding.FragmentMineBinding;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import ui.BaseFragment;

public final class MineFragment extends BaseFragment {
    public final ViewBindingProperty binding;
    /**
     * Property reference used by getBinding as the delegate's second argument; getBinding reads
     * index 0 only.
     */
    public static final KProperty<?>[] bindingDelegates = {Reflection.property1(new PropertyReference1Impl(MineFragment.class, "binding", "getBinding()Lcom/zennenia/pelnenix/databinding/FragmentMineBinding;", 0))};

    public MineFragment() {
        super(R.layout.fragment_mine);
        // The binding is read from requireView, so getBinding throws if called before the view is
        // created or after it is destroyed.
        this.binding = FragmentViewBindings.viewBindingFragment(this, FragmentMineBinding::bind, Fragment::requireView);
    }

    @Override
    public void initData() {
        // Listeners are set here instead of in initListener; because setOnClickListener replaces
        // any earlier listener, wiring the same views in both places would leave only the later
        // one active.
        getBinding().userAgreement.setOnClickListener(v -> onUserAgreementClick(this, v));
        getBinding().privacyPolicy.setOnClickListener(v -> onPrivacyPolicyClick(this, v));
        getBinding().about.setOnClickListener(v -> onAboutClick(v));
        getBinding().individuation.setOnClickListener(v -> onIndividuationClick(v));
    }

    public static final void onUserAgreementClick(MineFragment fragment, View v) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        // PrivacyActivity.start gets 1 here and 0 in onPrivacyPolicyClick. Keep the two values
        // distinct.
        PrivacyActivity.Companion.start(1, fragment.requireActivity());
    }

    public static final void onPrivacyPolicyClick(MineFragment fragment, View v) {
        PrivacyActivity.Companion.start(0, fragment.requireActivity());
    }

    public final FragmentMineBinding getBinding() {
        return (FragmentMineBinding) binding.getValue(this, bindingDelegates[0]);
    }

    /**
     * Neither this helper nor onIndividuationClick uses the fragment or the clicked view; each
     * only calls the target companion's start.
     */
    public static final void onAboutClick(View it) {
        AboutActivity.Companion.start();
    }

    public static final void onIndividuationClick(View it) {
        IndividuationActivity.Companion.start();
    }

    /**
     * Empty, since initData already attaches every listener on this screen.
     */
    @Override
    public void initListener() {
    }
}
