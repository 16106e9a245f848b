/*
 * Binds the activity_real_big_image layout: a FrameLayout root holding a large ImageView and a
 * close ImageView. inflate takes no parent and hands the tree to bind, which requires both
 * children and throws naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;

public final class ActivityRealBigImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final ImageView closeButton;

  public ActivityRealBigImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView bigImage,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_real_big_image, null, false));
  }

  @NonNull
  public static ActivityRealBigImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bigImage is checked first, so a layout lacking both views reports bigImage.
      id = R.id.bigImage;
      ImageView bigImage = ViewBindings.findChildViewById(rootView, id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root cast here is to FrameLayout, unlike the LinearLayout roots of most other
      // bindings. A root of another type fails with ClassCastException.
      return new ActivityRealBigImageBinding((FrameLayout) rootView, bigImage, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
