/*
 * Binds the layout_generate_picture_waiting layout: a LinearLayout root with a loading ImageView,
 * a ProgressBar and a progress TextView. Callers inflate it, optionally into a parent, and bind
 * checks that all three children exist before returning the binding. The fields only hold the
 * views; nothing here sets progress or text.
 */
package com.zennenia.pelnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the generating screen: loading image, progress bar and progress text.
 */
public final class LayoutGeneratePictureWaitingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Found by pb_progressbar and assigned as a ProgressBar, so the view with that id must be a
   * ProgressBar or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  public LayoutGeneratePictureWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoading, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_generate_picture_waiting, parent, false);
    // When attachToParent is true, the root is appended as the parent's last child. A null parent
    // then fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneratePictureWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R$id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R$id.pb_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R$id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new LayoutGeneratePictureWaitingBinding((LinearLayout) rootView, ivLoading,
          progressBar, tvProgress);
    }
    // id is the last id tried, the one whose lookup came back null. getResourceName gives its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
