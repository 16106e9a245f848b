/*
 * Collects the views of a home screen into final fields: frame, linear, image and video views,
 * plus a title and a scroll container. There is one entry point. bind looks up each required child
 * by id in a fixed order and either throws on the first absent one or hands all of them to the
 * constructor. The root view appears twice in the result, once as rootView for getRoot and once as
 * the root field.
 */
package app.real.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;
import com.zennenia.common.ui.widgets.SelfNestedScrollView;

/**
 * Holds the views of the full home screen. There is no inflate method here, so the root must
 * already exist, for example from an included layout or a fragment view, and is passed straight to
 * bind.
 */
public final class FragmentRealHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same object in root, so the two fields compare as
   * identical in any binding it creates.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFirstLeft;

  @NonNull
  public final FrameLayout flFirstRight;

  @NonNull
  public final FrameLayout flSecondLeft;

  @NonNull
  public final FrameLayout flSecondRight;

  @NonNull
  public final FrameLayout flThirdLeft;

  @NonNull
  public final FrameLayout flThirdRight;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivAge;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivAiPaintingBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCartoon;

  @NonNull
  public final ImageView ivHair;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivVipCard;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llSecond;

  /**
   * This field is not looked up by id. bind fills it with the root view itself, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SelfNestedScrollView selfNested;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView vvAge;

  @NonNull
  public final VideoView vvAi;

  @NonNull
  public final VideoView vvAiPaintingBg;

  @NonNull
  public final VideoView vvBg;

  @NonNull
  public final VideoView vvCartoon;

  @NonNull
  public final VideoView vvHair;

  @NonNull
  public final VideoView vvTop;

  /**
   * bind always passes the same view for both rootView and root. A caller using this constructor
   * directly could pass different views, so code that treats the two fields as one view depends on
   * the binding coming from bind.
   */
  public FragmentRealHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flFirstLeft,
      @NonNull FrameLayout flFirstRight, @NonNull FrameLayout flSecondLeft,
      @NonNull FrameLayout flSecondRight, @NonNull FrameLayout flThirdLeft,
      @NonNull FrameLayout flThirdRight, @NonNull FrameLayout flTop, @NonNull ImageView ivAge,
      @NonNull ImageView ivAi, @NonNull ImageView ivAiPaintingBg, @NonNull ImageView ivBg,
      @NonNull ImageView ivCartoon, @NonNull ImageView ivHair, @NonNull ImageView ivTop,
      @NonNull ImageView ivVipCard, @NonNull LinearLayout llFirst, @NonNull LinearLayout llLast,
      @NonNull LinearLayout llSecond, @NonNull ConstraintLayout root,
      @NonNull SelfNestedScrollView selfNested, @NonNull TextView tvTitle, @NonNull VideoView vvAge,
      @NonNull VideoView vvAi, @NonNull VideoView vvAiPaintingBg, @NonNull VideoView vvBg,
      @NonNull VideoView vvCartoon, @NonNull VideoView vvHair, @NonNull VideoView vvTop) {
    this.rootView = rootView;
    this.flFirstLeft = flFirstLeft;
    this.flFirstRight = flFirstRight;
    this.flSecondLeft = flSecondLeft;
    this.flSecondRight = flSecondRight;
    this.flThirdLeft = flThirdLeft;
    this.flThirdRight = flThirdRight;
    this.flTop = flTop;
    this.ivAge = ivAge;
    this.ivAi = ivAi;
    this.ivAiPaintingBg = ivAiPaintingBg;
    this.ivBg = ivBg;
    this.ivCartoon = ivCartoon;
    this.ivHair = ivHair;
    this.ivTop = ivTop;
    this.ivVipCard = ivVipCard;
    this.llFirst = llFirst;
    this.llLast = llLast;
    this.llSecond = llSecond;
    this.root = root;
    this.selfNested = selfNested;
    this.tvTitle = tvTitle;
    this.vvAge = vvAge;
    this.vvAi = vvAi;
    this.vvAiPaintingBg = vvAiPaintingBg;
    this.vvBg = vvBg;
    this.vvCartoon = vvCartoon;
    this.vvHair = vvHair;
    this.vvTop = vvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must already hold the full layout. Each of the 27 lookups searches only beneath
   * rootView, and all of them must succeed before a binding is returned.
   */
  @NonNull
  public static FragmentRealHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the first missing view in
    // this order. For example, if both iv_hair and vv_hair are absent, the message names iv_hair,
    // because it is checked earlier.
    missingId: {
      id = R.id.fl_first_left;
      // findChildViewById is generic, so the view found under each id must match the declared
      // field type. Otherwise this assignment throws ClassCastException rather than taking the
      // missing-view path.
      FrameLayout flFirstLeft = ViewBindings.findChildViewById(rootView, id);
      if (flFirstLeft == null) {
        break missingId;
      }

      id = R.id.fl_first_right;
      FrameLayout flFirstRight = ViewBindings.findChildViewById(rootView, id);
      if (flFirstRight == null) {
        break missingId;
      }

      id = R.id.fl_second_left;
      FrameLayout flSecondLeft = ViewBindings.findChildViewById(rootView, id);
      if (flSecondLeft == null) {
        break missingId;
      }

      id = R.id.fl_second_right;
      FrameLayout flSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (flSecondRight == null) {
        break missingId;
      }

      id = R.id.fl_third_left;
      FrameLayout flThirdLeft = ViewBindings.findChildViewById(rootView, id);
      if (flThirdLeft == null) {
        break missingId;
      }

      id = R.id.fl_third_right;
      FrameLayout flThirdRight = ViewBindings.findChildViewById(rootView, id);
      if (flThirdRight == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_age;
      ImageView ivAge = ViewBindings.findChildViewById(rootView, id);
      if (ivAge == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_ai_painting_bg;
      ImageView ivAiPaintingBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAiPaintingBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cartoon;
      ImageView ivCartoon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartoon == null) {
        break missingId;
      }

      id = R.id.iv_hair;
      ImageView ivHair = ViewBindings.findChildViewById(rootView, id);
      if (ivHair == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_vip_card;
      ImageView ivVipCard = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCard == null) {
        break missingId;
      }

      id = R.id.ll_first;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_last;
      LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      // This cast runs between the ll_second and self_nested lookups. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException here, before the remaining views are
      // checked. That happens only once the first seventeen lookups have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The view under self_nested must be a SelfNestedScrollView, the custom scroll class
      // imported above, or this assignment fails with ClassCastException.
      id = R.id.self_nested;
      SelfNestedScrollView selfNested = ViewBindings.findChildViewById(rootView, id);
      if (selfNested == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_age;
      VideoView vvAge = ViewBindings.findChildViewById(rootView, id);
      if (vvAge == null) {
        break missingId;
      }

      id = R.id.vv_ai;
      VideoView vvAi = ViewBindings.findChildViewById(rootView, id);
      if (vvAi == null) {
        break missingId;
      }

      id = R.id.vv_ai_painting_bg;
      VideoView vvAiPaintingBg = ViewBindings.findChildViewById(rootView, id);
      if (vvAiPaintingBg == null) {
        break missingId;
      }

      id = R.id.vv_bg;
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      id = R.id.vv_cartoon;
      VideoView vvCartoon = ViewBindings.findChildViewById(rootView, id);
      if (vvCartoon == null) {
        break missingId;
      }

      id = R.id.vv_hair;
      VideoView vvHair = ViewBindings.findChildViewById(rootView, id);
      if (vvHair == null) {
        break missingId;
      }

      id = R.id.vv_top;
      VideoView vvTop = ViewBindings.findChildViewById(rootView, id);
      if (vvTop == null) {
        break missingId;
      }

      // The root is cast a second time and passed as rootView, alongside the root value cast
      // earlier. Both arguments therefore refer to the same ConstraintLayout.
      return new FragmentRealHomeBinding((ConstraintLayout) rootView, flFirstLeft, flFirstRight,
          flSecondLeft, flSecondRight, flThirdLeft, flThirdRight, flTop, ivAge, ivAi,
          ivAiPaintingBg, ivBg, ivCartoon, ivHair, ivTop, ivVipCard, llFirst, llLast, llSecond, root,
          selfNested, tvTitle, vvAge, vvAi, vvAiPaintingBg, vvBg, vvCartoon, vvHair, vvTop);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // gives its full resource name, which makes the message point at a layout entry instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
