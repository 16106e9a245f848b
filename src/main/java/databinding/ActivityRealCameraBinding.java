/*
 * Binds the activity_real_camera layout: a RelativeLayout root with a CameraX PreviewView, a title
 * bar, and three ImageViews found by ivCameraBtn, ivPhoto and ivReversalBtn. The inflate overloads
 * differ in how they handle a parent, and both end in bind, which resolves the five children by id
 * and throws naming the first absent one. The binding only holds the views and starts no camera.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;
import com.zennenia.common.ui.base.RealTopTitleBar;

public final class ActivityRealCameraBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraBtn;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivReversalBtn;

  /**
   * A CameraX PreviewView only shows frames once a camera Preview use case is given its surface
   * provider, which nothing in this class does.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RealTopTitleBar titleBar;

  public ActivityRealCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCameraBtn,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivReversalBtn,
      @NonNull PreviewView previewView, @NonNull RealTopTitleBar titleBar) {
    this.rootView = rootView;
    this.ivCameraBtn = ivCameraBtn;
    this.ivPhoto = ivPhoto;
    this.ivReversalBtn = ivReversalBtn;
    this.previewView = previewView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so a given parent supplies layout params without being
    // changed. addView then attaches it only when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_real_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCameraBtn;
      ImageView ivCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBtn == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivReversalBtn;
      ImageView ivReversalBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReversalBtn == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RealTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The five children may sit anywhere below it, since each
      // lookup searches the subtrees under the root.
      return new ActivityRealCameraBinding((RelativeLayout) rootView, ivCameraBtn, ivPhoto,
          ivReversalBtn, previewView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
