/*
 * Binds the activity_painting_result layout, holding typed references to a title bar, an image
 * view, a RecyclerView and a save TextView under a LinearLayout root. The two inflate overloads
 * both lead into bind, which finds each child by id and builds the binding only when all four are
 * present. Field names differ from the ids they are found by: topTitleBar fills titleBar and
 * rvSelFilter fills rvFilter.
 */
package com.zennenia.pelnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.common.ui.base.RealTopTitleBar;
import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the oil painting and face filter result screens: title bar, image, style list, save button.
 */
public final class ActivityPaintingResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RealTopTitleBar titleBar;

  @NonNull
  public final ImageView ivFilterContent;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvSave;

  public ActivityPaintingResultBinding(@NonNull LinearLayout rootView,
      @NonNull RealTopTitleBar titleBar, @NonNull ImageView ivFilterContent,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivFilterContent = ivFilterContent;
    this.rvFilter = rvFilter;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaintingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaintingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_painting_result, parent, false);
    if (attachToParent) {
      // The root is added after inflation only when asked. attachToParent true needs a non-null
      // parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaintingResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R$id.topTitleBar;
      RealTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R$id.ivFilterContent;
      ImageView ivFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterContent == null) {
        break missingId;
      }

      id = R$id.rvSelFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R$id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityPaintingResultBinding((LinearLayout) rootView, titleBar, ivFilterContent,
          rvFilter, tvSave);
    }
    // Turns the numeric id of the first absent view into its resource name. For example, a layout
    // lacking rvSelFilter reports that name once topTitleBar and ivFilterContent have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
