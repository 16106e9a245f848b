/*
 * Binds the fragment_home layout, giving typed access to its LinearLayout root and four ImageView
 * buttons. inflate produces the view tree and hands it to bind. bind resolves each button by id
 * and stops at the first absent one, so only a complete set reaches the constructor. The binding
 * holds no other state and sets no listeners.
 */
package com.zennenia.pelnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the simple home tab: the four function buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btn3dEffect;

  @NonNull
  public final ImageView btnCartoon;

  @NonNull
  public final ImageView btnFaceFilter;

  @NonNull
  public final ImageView btnOilPainting;

  public FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn3dEffect,
      @NonNull ImageView btnCartoon, @NonNull ImageView btnFaceFilter,
      @NonNull ImageView btnOilPainting) {
    this.rootView = rootView;
    this.btn3dEffect = btn3dEffect;
    this.btnCartoon = btnCartoon;
    this.btnFaceFilter = btnFaceFilter;
    this.btnOilPainting = btnOilPainting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, then added only if attachToParent
    // is true. The binding's root is therefore always the inflated view, never the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids and fields pair by position: iv_camera fills btn3dEffect, iv_cartoon fills btnCartoon,
      // iv_filter fills btnFaceFilter and iv_oil_painting fills btnOilPainting. Any of these ids
      // absent from the layout makes bind throw.
      id = R$id.iv_camera;
      ImageView btn3dEffect = ViewBindings.findChildViewById(rootView, id);
      if (btn3dEffect == null) {
        break missingId;
      }

      id = R$id.iv_cartoon;
      ImageView btnCartoon = ViewBindings.findChildViewById(rootView, id);
      if (btnCartoon == null) {
        break missingId;
      }

      id = R$id.iv_filter;
      ImageView btnFaceFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceFilter == null) {
        break missingId;
      }

      id = R$id.iv_oil_painting;
      ImageView btnOilPainting = ViewBindings.findChildViewById(rootView, id);
      if (btnOilPainting == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, btn3dEffect, btnCartoon,
          btnFaceFilter, btnOilPainting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException with the resource name makes a mismatched layout fail during
    // bind, instead of later when a button is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
