/*
 * Binds the activity_real_photo_filter layout: a LinearLayout root with a title bar, an image
 * view, a filter RecyclerView, two nested LinearLayouts, and three TextViews for man, woman and
 * save. bind checks eight ids in a fixed order and calls the constructor only when every lookup
 * succeeds; the constructor stores each view once in a final field. Both inflate overloads produce
 * the tree and defer to bind.
 */
package databinding;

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

import com.zennenia.app_real.R;
import com.zennenia.common.ui.base.RealTopTitleBar;

public final class ActivityRealPhotoFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilterContent;

  /**
   * Assigned as a LinearLayout, as is layoutTimeCamera, so both must be LinearLayouts or
   * subclasses in the layout, or bind throws ClassCastException when assigning them.
   */
  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutTimeCamera;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RealTopTitleBar titleBar;

  /**
   * tvMan and tvWoman are two independent TextViews here, and this class keeps no selected state
   * between them.
   */
  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWoman;

  public ActivityRealPhotoFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilterContent, @NonNull LinearLayout layoutFilter,
      @NonNull LinearLayout layoutTimeCamera, @NonNull RecyclerView rvFilter,
      @NonNull RealTopTitleBar titleBar, @NonNull TextView tvMan, @NonNull TextView tvSave,
      @NonNull TextView tvWoman) {
    this.rootView = rootView;
    this.ivFilterContent = ivFilterContent;
    this.layoutFilter = layoutFilter;
    this.layoutTimeCamera = layoutTimeCamera;
    this.rvFilter = rvFilter;
    this.titleBar = titleBar;
    this.tvMan = tvMan;
    this.tvSave = tvSave;
    this.tvWoman = tvWoman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealPhotoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealPhotoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_real_photo_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealPhotoFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ivFilterContent, layoutFilter, layoutTimeCamera, rvFilter, titleBar, tvMan,
    // tvSave, tvWoman. A layout lacking only tvWoman passes seven checks and then throws naming
    // tvWoman.
    missingId: {
      id = R.id.ivFilterContent;
      ImageView ivFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterContent == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutTimeCamera;
      LinearLayout layoutTimeCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeCamera == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RealTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMan;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvWoman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      // All eight views are known to be non-null here, matching the NonNull fields. The cast of
      // the root to LinearLayout is the last check.
      return new ActivityRealPhotoFilterBinding((LinearLayout) rootView, ivFilterContent,
          layoutFilter, layoutTimeCamera, rvFilter, titleBar, tvMan, tvSave, tvWoman);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the name from getResourceName, which Android gives
    // in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
