/*
 * Home screen fragment that plays looping preview videos on the feature tiles and sends tile taps
 * to feature screens, either directly for VIP users or after a rewarded ad. initViews creates the
 * ad loader, loads each video with a cover frame and wires the click listeners. Unless the feature
 * flag is on, it also shows a VIP card that slides in and out with scrolling. handleFeatureClick
 * stores the chosen feature in selectedFeature, and navigateToFeature reads it later, either at
 * once or from the ad listener's close callback.
 */
package com.zennenia.app_real.home;

import prefs.FeatureFlags;
import util.MmkvStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.real.binding.FragmentRealHomeBinding;

import com.zennenia.app_real.activity.PayWebViewActivity;
import com.zennenia.app_real.activity.RealAiPaintingActivity;
import com.zennenia.app_real.activity.RealCameraActivity;
import com.zennenia.app_real.activity.RealTempleListActivity;
import com.zennenia.common.CommonApplication;
import com.zennenia.common.ui.widgets.SelfNestedScrollView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import ads.RewardAdLoader;

import ui.BaseFragment;

/**
 * Real home page
 */
public final class RealHomeFragment extends BaseFragment {

    /**
     * Created in setupRewardAdLoader at the start of initViews and destroyed in onDestroy; the
     * null checks cover use before creation.
     */
    public RewardAdLoader rewardAdLoader;
    /**
     * Feature code from 1 to 6 chosen by the last tap; it stays -1 until then, and
     * navigateToFeature ignores that value because no case matches.
     */
    public int selectedFeature = -1;
    public long lastClickTime = System.currentTimeMillis();
    /**
     * Binds lazily from requireView through BindingFunction; delegatedProperties supplies the
     * property reference that the delegate's getValue expects.
     */
    public final ViewBindingProperty binding$delegate =
            FragmentViewBindings.viewBindingFragment(this, BindingFunction.INSTANCE, Fragment::requireView);

    public static final Companion Companion = new Companion(null);

    public static final KProperty<?>[] delegatedProperties = {
            Reflection.property1(
                    new PropertyReference1Impl(
                            RealHomeFragment.class,
                            "binding",
                            "getBinding()Lapp/real/binding/FragmentRealHomeBinding;",
                            0
                    )
            )
    };

    /**
     * Companion object container (equivalent of Java static members)
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void initViews() {
        // Runs first so the loader exists before any click listener below can reach
        // handleFeatureClick.
        setupRewardAdLoader();
        // Load and play videos
        loadVideo(getBinding().vvTop, getBinding().ivTop, com.zennenia.app_real.R.raw.home_banner);
        loadVideo(
                getBinding().vvHair,
                getBinding().ivHair,
                com.zennenia.app_real.R.raw.home_item_zero
        );
        loadVideo(getBinding().vvAi, getBinding().ivAi, com.zennenia.app_real.R.raw.home_item_one);
        loadVideo(getBinding().vvAge, getBinding().ivAge, com.zennenia.app_real.R.raw.home_item_two);
        loadVideo(
                getBinding().vvCartoon,
                getBinding().ivCartoon,
                com.zennenia.app_real.R.raw.home_item_three
        );
        loadVideo(getBinding().vvBg, getBinding().ivBg, com.zennenia.app_real.R.raw.home_item_four);
        loadVideo(
                getBinding().vvAiPaintingBg,
                getBinding().ivAiPaintingBg,
                com.zennenia.app_real.R.raw.home_item_five
        );

        // Each handler passes a fixed ad unit, an analytics scene label and a feature code; the
        // code, not the tapped view, decides where navigation goes.
        getBinding().flTop.setOnClickListener(v -> onTopClick(this, v));

        getBinding().flFirstLeft.setOnClickListener(v -> onFirstLeftClick(this, v));
        getBinding().flFirstRight.setOnClickListener(v -> onFirstRightClick(this, v));

        getBinding().flSecondLeft.setOnClickListener(v -> onSecondLeftClick(this, v));
        getBinding().flSecondRight.setOnClickListener(v -> onSecondRightClick(this, v));

        getBinding().flThirdLeft.setOnClickListener(v -> onThirdLeftClick(this, v));
        getBinding().flThirdRight.setOnClickListener(v -> onThirdRightClick(this, v));

        // With the flag on, the VIP card is removed from layout and no scroll callback is
        // installed; onResume repeats the flag check each time the fragment resumes.
        if (FeatureFlags.INSTANCE.isEnabled()) {
            getBinding().ivVipCard.setVisibility(View.GONE);
        } else {
            // VIP card
            getBinding().ivVipCard.setVisibility(View.VISIBLE);
            getBinding().ivVipCard.setOnClickListener(RealHomeFragment::onVipCardClick);

            // Scroll callback
            getBinding()
                    .selfNested
                    .setOnScrollCallBack(
                            new SelfNestedScrollView.OnScrollCallBack() {
                                @Override
                                public void onScrollShow() {
                                    // Checked again at scroll time, so a flag turned on after
                                    // setup keeps the card from sliding back in.
                                    if (FeatureFlags.INSTANCE.isEnabled()) {
                                        return;
                                    }

                                    // Animates only on a change from INVISIBLE, so repeated scroll
                                    // callbacks don't restart the animation, and a GONE card stays
                                    // hidden.
                                    if (getBinding().ivVipCard.getVisibility() == View.INVISIBLE) {
                                        animateTop(RealHomeFragment.this, com.zennenia.common.R.anim.ainm_bottom_in);
                                        getBinding().ivVipCard.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onScrollHide() {
                                    if (FeatureFlags.INSTANCE.isEnabled()) {
                                        return;
                                    }

                                    // Uses INVISIBLE rather than GONE so that onScrollShow can
                                    // tell a card hidden by scrolling from one removed by the
                                    // flag.
                                    if (getBinding().ivVipCard.getVisibility() == View.VISIBLE) {
                                        animateTop(RealHomeFragment.this, com.zennenia.common.R.anim.ainm_bottom_out);
                                        getBinding().ivVipCard.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                    );
        }

        // Scroll to top
        new Handler().postDelayed(() -> scrollToTop(RealHomeFragment.this), 300);
    }

    /**
     * Non-VIP users, judged by the is_vip flag in MmkvStore, see a loading indicator while a
     * rewarded ad loads, and navigation waits for the ad listener. VIP users navigate at once.
     * selectedFeature is set before either path so the later navigation knows its target.
     */
    public final void handleFeatureClick(String adUnitId, String scene, int featureType) {
        // Update the click time for the last action
        lastClickTime = System.currentTimeMillis();

        // Analytics for feature clicks
        switch (featureType) {
            // Codes outside 1 to 6 send no event, but they are still stored and then ignored by
            // navigateToFeature.
            case 1:
                AnalyticsTracker.trackTimeCamera("时光相机加载动画");
                break;
            case 2:
                AnalyticsTracker.trackAiChangeFace("AI换脸加载动画");
                break;
            case 3:
                AnalyticsTracker.trackBackgroundChange("替换背景加载动画", "加载动画");
                break;
            case 4:
                AnalyticsTracker.trackCartoonFace("漫画脸加载动画");
                break;
            case 5:
                AnalyticsTracker.trackDesignHair("发型设计加载动画");
                break;
            case 6:
                AnalyticsTracker.trackAiPainting("AI作画加载动画");
                break;
        }

        selectedFeature = featureType;

        if (!MmkvStore.getInstance().getBoolean("is_vip")) {
            showLoading();
            RewardAdLoader rewardAdLoader = this.rewardAdLoader;
            if (rewardAdLoader != null) {
                rewardAdLoader.loadAd(
                        MmkvStore.getInstance().getString("oaIdOrImei"),
                        adUnitId,
                        scene,
                        1
                );
            }
        } else {
            navigateToFeature();
        }
    }

    /**
     * Maps selectedFeature to a screen: codes 1, 2, 4 and 5 open RealCameraActivity with that code
     * as its mode, 3 opens RealTempleListActivity and 6 opens RealAiPaintingActivity; any other
     * value does nothing.
     */
    public final void navigateToFeature() {
        switch (selectedFeature) {
            case 1:
                RealCameraActivity.Companion.start(1, null);
                break;
            case 2:
                RealCameraActivity.Companion.start(2, null);
                break;
            case 3:
                RealTempleListActivity.Companion.start();
                break;
            case 4:
                RealCameraActivity.Companion.start(4, null);
                break;
            case 5:
                RealCameraActivity.Companion.start(5, null);
                break;
            case 6:
                RealAiPaintingActivity.Companion.start();
                break;
        }
    }

    /**
     * Both the error and close callbacks dismiss the loading shown in handleFeatureClick, but only
     * close goes on to navigateToFeature, so a failed ad leaves the user on the home page.
     */
    public final void setupRewardAdLoader() {
        rewardAdLoader =
                new RewardAdLoader(
                        requireActivity(),
                        false,
                        new RewardAdLoader.RewardAdListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdError() {
                                dismissLoading();
                            }

                            @Override
                            public void onAdClose() {
                                dismissLoading();
                                navigateToFeature();
                            }
                        }
                );
    }

    /**
     * Plays the given enter or exit animation on the VIP card with an accelerating interpolator,
     * starting from the current animation clock.
     */
    public final void animateTopFrame(int animRes) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), animRes);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        getBinding().ivVipCard.startAnimation(anim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the card in line with the flag on every resume: with the flag on a visible card
        // is removed; with it off only a GONE card is restored, and a card hidden by scrolling
        // (INVISIBLE) is left alone.
        if (FeatureFlags.INSTANCE.isEnabled()) {
            if (getBinding().ivVipCard.getVisibility() == View.VISIBLE) {
                getBinding().ivVipCard.setVisibility(View.GONE);
            }
        } else {
            if (getBinding().ivVipCard.getVisibility() == View.GONE) {
                getBinding().ivVipCard.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad loader, if setupRewardAdLoader ran, when the fragment is destroyed.
        RewardAdLoader rewardAdLoader = this.rewardAdLoader;
        if (rewardAdLoader != null) {
            rewardAdLoader.destroy();
        }
    }

    @Override
    public void initData() {
    }

    public RealHomeFragment() {
        super(com.zennenia.app_real.R.layout.fragment_real_home);
    }

    /**
     * Goes through the view-binding property using the reference in delegatedProperties[0]; the
     * first call binds the view returned by requireView.
     */
    public final FragmentRealHomeBinding getBinding() {
        ViewBindingProperty viewBindingProperty = this.binding$delegate;
        return (FragmentRealHomeBinding) viewBindingProperty.getValue(this, delegatedProperties[0]);
    }

    public final void loadVideo(VideoView videoView, ImageView coverImage, int videoResource) {
        try {
            Uri videoUri = Uri.parse("android.resource://"
                    + requireActivity().getPackageName()
                    + "/" + videoResource);

            // getFrameAtTime with no argument returns a representative frame for the cover, so the
            // tile isn't blank before the video renders; a null frame leaves the cover as it was.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(CommonApplication.getContext(), videoUri);
            Bitmap coverBitmap = retriever.getFrameAtTime();
            if (coverImage != null && coverBitmap != null) {
                coverImage.setImageBitmap(coverBitmap);
            }
            // Released before playback starts, since only the one frame was needed.
            retriever.release();

            // A null VideoView skips the source, the listener and the start, leaving only the
            // cover frame.
            if (videoView != null) {
                videoView.setVideoURI(videoUri);
            }
            if (videoView != null) {
                videoView.setOnPreparedListener(player -> onPrepared(videoView, coverImage, player));
            }
            if (videoView != null) {
                videoView.start();
            }
        } catch (Throwable throwable) {
            // Any failure, including checked exceptions from the retriever, propagates unchanged
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Runs 300 ms after initViews through a Handler post and smoothly scrolls the nested scroll
     * view back to the top.
     */
    public static final void scrollToTop(RealHomeFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().selfNested.smoothScrollTo(0, 0);
    }

    /**
     * Feature 6 handler: it uses the same ad unit as the other tiles with its own scene label, and
     * leads to RealAiPaintingActivity after the ad, or at once for VIP users.
     */
    public static final void onThirdRightClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页漫画脸激励视频", 6);
    }

    public static final boolean onVideoInfo(
            VideoView videoView,
            ImageView coverImage,
            MediaPlayer player,
            int what,
            int extra
    ) {
        // The cover image is hidden only once real frames are shown, which avoids a black flash
        // before playback.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // MEDIA_INFO_VIDEO_RENDERING_START arrives when the first video frame is drawn; every
            // other info code is also answered with true.
            if (videoView != null) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
            return true;
        }
        return true;
    }

    public static final void onFirstLeftClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页AI换脸激励视频", 5);
    }

    public static final void onThirdLeftClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页替换背景激励视频", 3);
    }

    public static final FragmentRealHomeBinding bindingOf(RealHomeFragment fragment) {
        return fragment.getBinding();
    }

    public static final void onTopClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页时光相机激励视频", 1);
    }

    /**
     * Starts the player, sets looping directly on the MediaPlayer, and then registers the info
     * listener that hides the cover once rendering begins.
     */
    public static final void onPrepared(VideoView videoView, ImageView coverImage, MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
        mp.setOnInfoListener((player, what, extra) -> onVideoInfo(videoView, coverImage, player, what, extra));
    }

    public static final void onSecondRightClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页漫画脸激励视频", 4);
    }

    public static final void onFirstRightClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页AI换脸激励视频", 2);
    }

    public static final void onSecondLeftClick(RealHomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handleFeatureClick("102264331", "首页时光相机激励视频", 1);
    }

    /**
     * Static bridge that lets the anonymous scroll callback reach animateTopFrame on the outer
     * fragment.
     */
    public static final void animateTop(RealHomeFragment fragment, int resourceId) {
        fragment.animateTopFrame(resourceId);
    }

    /**
     * Picks one of two stored pay URLs by the isStrategyA flag and opens the pay page with the
     * MAIN_ACTIVITY source tag; a null URL fails the Intrinsics check before the page opens.
     */
    public static final void onVipCardClick(View it) {
        if (MmkvStore.getInstance().getBoolean("isStrategyA")) {
            String payUrl = MmkvStore.getInstance().getString("isPayUrlA");
            Intrinsics.checkNotNullExpressionValue(payUrl, "get().getString(MMKVConstants.PAY_URL_A)");
            PayWebViewActivity.Companion.startPayPage(payUrl, "MAIN_ACTIVITY");
        } else {
            String payUrl = MmkvStore.getInstance().getString("isPayUrlB");
            Intrinsics.checkNotNullExpressionValue(payUrl, "get().getString(MMKVConstants.PAY_URL_B)");
            PayWebViewActivity.Companion.startPayPage(payUrl, "MAIN_ACTIVITY");
        }
    }
}
