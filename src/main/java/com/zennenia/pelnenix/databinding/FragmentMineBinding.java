/*
 * Binds the fragment_mine layout: a LinearLayout root and four TextView rows. bind searches the
 * inflated tree for each row by id in turn and throws, naming that id, as soon as one is absent;
 * otherwise it wraps all four in the binding. The inflate overloads differ only in whether a
 * parent is supplied and whether the root is added to it.
 */
package com.zennenia.pelnenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the mine tab: user agreement, privacy policy, about and individuation rows.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by cl_service. The cl_ ids are assigned to TextView variables in bind, so each view
   * must be a TextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView individuation;

  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView userAgreement,
      @NonNull TextView privacyPolicy, @NonNull TextView about, @NonNull TextView individuation) {
    this.rootView = rootView;
    this.userAgreement = userAgreement;
    this.privacyPolicy = privacyPolicy;
    this.about = about;
    this.individuation = individuation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting: cl_service, cl_privacy, cl_about and cl_individuation
      // are tried in turn, and the first null ends the search.
      id = R$id.cl_service;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R$id.cl_privacy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R$id.cl_about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R$id.cl_individuation;
      TextView individuation = ViewBindings.findChildViewById(rootView, id);
      if (individuation == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, userAgreement, privacyPolicy, about,
          individuation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
