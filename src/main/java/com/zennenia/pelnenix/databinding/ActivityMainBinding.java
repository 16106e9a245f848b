/*
 * Inflates or wraps the activity_main layout and keeps typed references to its root LinearLayout,
 * its FrameLayout container and its two tab TextViews. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and either builds the binding or throws. Every field
 * is final and set once by the constructor.
 */
package com.zennenia.pelnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the simple home screen: the fragment container and the two bottom tabs.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final TextView homeFragment;

  @NonNull
  public final TextView mineFragment;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout navHostFragment,
      @NonNull TextView homeFragment, @NonNull TextView mineFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.homeFragment = homeFragment;
    this.mineFragment = mineFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. Attaching separately keeps the returned view the root itself. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried. The
    // exception therefore names only the first absent view in this order: nav_host_fragment, then
    // homeFragment, then mineFragment.
    missingId: {
      id = R$id.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R$id.homeFragment;
      TextView homeFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeFragment == null) {
        break missingId;
      }

      id = R$id.mineFragment;
      TextView mineFragment = ViewBindings.findChildViewById(rootView, id);
      if (mineFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, navHostFragment, homeFragment,
          mineFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
