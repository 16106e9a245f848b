/*
 * Wraps the views of one result screen in final fields so callers reach them without repeated
 * lookups. Either inflate method builds the view tree from its layout resource and hands the root
 * to bind. bind finds each required child by id, stops at the first one that is absent and throws
 * an exception naming it, and otherwise passes every view to the constructor. getRoot later
 * returns the same root instance that was bound.
 */
package app.real.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;
import com.zennenia.common.ui.base.RealTopTitleBar;

/**
 * When built through bind, every field holds a view found under rootView, so all fields belong to
 * one view tree.
 */
public final class AiPaintingResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cdPreView;

  @NonNull
  public final ImageView ivPreView;

  @NonNull
  public final LinearLayout llErrorContainer;

  @NonNull
  public final LinearLayout llProContainer;

  @NonNull
  public final RealTopTitleBar topTitleBar;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvProDesc;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStyle;

  public AiPaintingResultBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cdPreView,
      @NonNull ImageView ivPreView, @NonNull LinearLayout llErrorContainer,
      @NonNull LinearLayout llProContainer, @NonNull RealTopTitleBar topTitleBar,
      @NonNull TextView tvKeyword, @NonNull TextView tvNext, @NonNull TextView tvProDesc,
      @NonNull TextView tvReset, @NonNull TextView tvSave, @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.cdPreView = cdPreView;
    this.ivPreView = ivPreView;
    this.llErrorContainer = llErrorContainer;
    this.llProContainer = llProContainer;
    this.topTitleBar = topTitleBar;
    this.tvKeyword = tvKeyword;
    this.tvNext = tvNext;
    this.tvProDesc = tvProDesc;
    this.tvReset = tvReset;
    this.tvSave = tvSave;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPaintingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent-supplied layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPaintingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout parameters. Attaching is
    // always left to the explicit addView below, so the root is added at most once. When
    // attachToParent is true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_real_ai_painting_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPaintingResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. A break out of this labeled block therefore
    // leaves id at the first missing view, and the lookup order decides which name is reported
    // when several views are absent.
    missingId: {
      id = R.id.cdPreView;
      CardView cdPreView = ViewBindings.findChildViewById(rootView, id);
      if (cdPreView == null) {
        break missingId;
      }

      id = R.id.ivPreView;
      ImageView ivPreView = ViewBindings.findChildViewById(rootView, id);
      if (ivPreView == null) {
        break missingId;
      }

      id = R.id.llErrorContainer;
      LinearLayout llErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llErrorContainer == null) {
        break missingId;
      }

      id = R.id.llProContainer;
      LinearLayout llProContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProContainer == null) {
        break missingId;
      }

      id = R.id.topTitleBar;
      RealTopTitleBar topTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBar == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvProDesc;
      TextView tvProDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProDesc == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // The bound root itself must be a ConstraintLayout. Any other view type throws
      // ClassCastException here, even after every child was found.
      return new AiPaintingResultBinding((ConstraintLayout) rootView, cdPreView, ivPreView,
          llErrorContainer, llProContainer, topTitleBar, tvKeyword, tvNext, tvProDesc, tvReset,
          tvSave, tvStyle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message identifies the layout entry that is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
