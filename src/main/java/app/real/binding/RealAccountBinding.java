/*
 * Gives typed access to the views of an account screen: a list container, avatar and card images,
 * and a set of text views. There is no inflate method, so callers pass an already created root to
 * bind. bind looks up eleven views by id in a fixed order and throws naming the first absent one.
 * Otherwise it builds the binding with the root cast to ConstraintLayout.
 */
package app.real.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;

public final class RealAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRealList;

  @NonNull
  public final ImageView ivRealAvatar;

  @NonNull
  public final ImageView ivVipCard;

  @NonNull
  public final ImageView ivVipLogo;

  /**
   * The view behind rv_real_account is typed as a TextView. The layout must declare a TextView, or
   * a subclass of it, under that id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView rvRealAccount;

  @NonNull
  public final TextView tvRealAbout;

  @NonNull
  public final TextView tvRealContactUs;

  @NonNull
  public final TextView tvRealOrder;

  @NonNull
  public final TextView tvRealPolicy;

  @NonNull
  public final TextView tvRealRefund;

  @NonNull
  public final TextView tvRealServiceTerms;

  public RealAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRealList, @NonNull ImageView ivRealAvatar,
      @NonNull ImageView ivVipCard, @NonNull ImageView ivVipLogo, @NonNull TextView rvRealAccount,
      @NonNull TextView tvRealAbout, @NonNull TextView tvRealContactUs,
      @NonNull TextView tvRealOrder, @NonNull TextView tvRealPolicy, @NonNull TextView tvRealRefund,
      @NonNull TextView tvRealServiceTerms) {
    this.rootView = rootView;
    this.clRealList = clRealList;
    this.ivRealAvatar = ivRealAvatar;
    this.ivVipCard = ivVipCard;
    this.ivVipLogo = ivVipLogo;
    this.rvRealAccount = rvRealAccount;
    this.tvRealAbout = tvRealAbout;
    this.tvRealContactUs = tvRealContactUs;
    this.tvRealOrder = tvRealOrder;
    this.tvRealPolicy = tvRealPolicy;
    this.tvRealRefund = tvRealRefund;
    this.tvRealServiceTerms = tvRealServiceTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the layout root itself, not a parent of it. All eleven required views must sit beneath
   * that root, because each lookup searches only under rootView.
   */
  @NonNull
  public static RealAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in this
    // order. The exception therefore reports only one absent view, even when several are missing.
    missingId: {
      id = R.id.cl_real_list;
      ConstraintLayout clRealList = ViewBindings.findChildViewById(rootView, id);
      if (clRealList == null) {
        break missingId;
      }

      id = R.id.iv_real_avatar;
      ImageView ivRealAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRealAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_card;
      ImageView ivVipCard = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCard == null) {
        break missingId;
      }

      id = R.id.iv_vip_logo;
      ImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.rv_real_account;
      TextView rvRealAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvRealAccount == null) {
        break missingId;
      }

      id = R.id.tv_real_about;
      TextView tvRealAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvRealAbout == null) {
        break missingId;
      }

      id = R.id.tv_real_contact_us;
      TextView tvRealContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRealContactUs == null) {
        break missingId;
      }

      id = R.id.tv_real_order;
      TextView tvRealOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvRealOrder == null) {
        break missingId;
      }

      id = R.id.tv_real_policy;
      TextView tvRealPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPolicy == null) {
        break missingId;
      }

      id = R.id.tv_real_refund;
      TextView tvRealRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRealRefund == null) {
        break missingId;
      }

      id = R.id.tv_real_service_terms;
      TextView tvRealServiceTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvRealServiceTerms == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root throws
      // ClassCastException here, after every lookup has passed.
      return new RealAccountBinding((ConstraintLayout) rootView, clRealList, ivRealAvatar,
          ivVipCard, ivVipLogo, rvRealAccount, tvRealAbout, tvRealContactUs, tvRealOrder,
          tvRealPolicy, tvRealRefund, tvRealServiceTerms);
    }
    // The failure surfaces as a NullPointerException carrying the resource name. For example, a
    // layout lacking tv_real_refund fails here after the nine earlier lookups succeed, with a
    // message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
