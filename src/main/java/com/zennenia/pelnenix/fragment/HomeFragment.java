/*
 * Home screen that sends each of four feature buttons through a rewarded ad before the camera
 * opens. A click stores the chosen function code in FunctionTypeHolder, shows loading and asks the
 * ad loader to load. The loader is built by loadRewardAd from initData. Its callbacks dismiss
 * loading and launch CameraActivity when the ad fails or closes. The fragment destroys the loader
 * in onDestroy.
 */
package com.zennenia.pelnenix.fragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import ads.RewardAdLoader;

import app.analytics.AnalyticsTracker;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.activity.CameraActivity;
import com.zennenia.pelnenix.databinding.FragmentHomeBinding;

import constant.FunctionCodes;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import state.FunctionTypeHolder;

import ui.BaseFragment;

import util.AdLogger;
import util.MmkvStore;

public final class HomeFragment extends BaseFragment {
    public final ViewBindingProperty binding;
    /**
     * Property reference handed to the binding delegate's getValue; getBinding reads index 0, so
     * the array must keep exactly this entry first.
     */
    public static final KProperty<?>[] bindingDelegates = {Reflection.property1(new PropertyReference1Impl(HomeFragment.class, "binding", "getBinding()Lcom/zennenia/pelnenix/databinding/FragmentHomeBinding;", 0))};
    /**
     * Null until loadRewardAd runs; showRewardAd and onDestroy both check for null, so a click
     * before then sets the code and shows loading without loading an ad.
     */
    public RewardAdLoader rewardAd;

    public HomeFragment() {
        super(R.layout.fragment_home);
        // The binding is taken from requireView, so getBinding works only while the fragment's
        // view exists.
        this.binding = FragmentViewBindings.viewBindingFragment(this, FragmentHomeBinding::bind, Fragment::requireView);
    }

    @Override
    public void initData() {
        loadRewardAd();
    }

    public final FragmentHomeBinding getBinding() {
        return (FragmentHomeBinding) binding.getValue(this, bindingDelegates[0]);
    }

    @Override
    public void initListener() {
        getBinding().btn3dEffect.setOnClickListener(v -> on3dEffectClick(this, v));
        getBinding().btnCartoon.setOnClickListener(v -> onCartoonClick(this, v));
        getBinding().btnFaceFilter.setOnClickListener(v -> onFaceFilterClick(this, v));
        getBinding().btnOilPainting.setOnClickListener(v -> onOilPaintingClick(this, v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    public final void loadRewardAd() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run only while the fragment is attached.
        rewardAd = new RewardAdLoader(requireActivity(), false, new RewardAdLoader.RewardAdListener() {
            @Override
            public void onAdShow() {
                HomeFragment.this.dismissLoading();
                AdLogger.log("onShowSuccess");
            }

            @Override
            public void onAdError() {
                AdLogger.log("onShowFail");
                HomeFragment.this.dismissLoading();
                // A failed ad still leads to the camera, so an ad error does not block the chosen
                // feature.
                CameraActivity.Companion.launch();
            }

            @Override
            public void onAdClose() {
                AdLogger.log("onAdClose");
                // Loading was already dismissed in onAdShow, so it is not dismissed again
                // here.
                CameraActivity.Companion.launch();
            }
        });
    }

    /**
     * Each click helper passes its own function code to showRewardAd before tracking;
     * ApiCacheActivity later picks its result map from the code set this way.
     */
    public static final void on3dEffectClick(HomeFragment fragment, View v) {
        fragment.showRewardAd(FunctionCodes.PHOTO_3D_EFFECT_CODE);
        AnalyticsTracker.track3dEffect("3D特效照片加载动画");
    }

    public static final void onCartoonClick(HomeFragment fragment, View v) {
        fragment.showRewardAd(FunctionCodes.PHOTO_CARTOON_CODE);
        AnalyticsTracker.trackCartoonFace("卡通人像加载动画");
    }

    public static final void onFaceFilterClick(HomeFragment fragment, View v) {
        fragment.showRewardAd(FunctionCodes.PHOTO_FACE_FILTER_CODE);
        AnalyticsTracker.trackPhotoFilter("照片滤镜加载动画");
    }

    public static final void onOilPaintingClick(HomeFragment fragment, View v) {
        fragment.showRewardAd(FunctionCodes.PHOTO_OIL_PAINTING_CODE);
        AnalyticsTracker.trackOilPainting("油画照片加载动画");
    }

    public final void showRewardAd(FunctionCodes type) {
        showLoading();

        // The code is set before loading so it is in place when an ad callback launches the
        // camera; each later click overwrites it.
        FunctionTypeHolder.instance.setCode(type.getCode());
        if (rewardAd != null) {
            // The identifier is read from MmkvStore under the key oaIdOrImei, and the other
            // arguments are fixed for every feature.
            rewardAd.loadAd(MmkvStore.getInstance().getString("oaIdOrImei"),
                    "YOUR_AD_POSITION_ID",
                    "假页面通用激励视频",
                    1
            );
        }
    }
}
