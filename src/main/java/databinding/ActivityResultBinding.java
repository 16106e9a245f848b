/*
 * Pairs the activity_result layout with typed fields. inflate creates the layout, bind collects
 * the four required children by id, and getRoot returns the top LinearLayout. The title bar is
 * looked up under the id topTitleBar although its field is titleBar. The layout named through R
 * must contain children with these R$id ids, or bind throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.common.ui.base.RealTopTitleBar;
import com.zennenia.pelnenix.R;
import com.zennenia.pelnenix.R$id;

/**
 * Binds the 3D and cartoon result screen: title bar, image, save and go-home buttons.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RealTopTitleBar titleBar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvGoHome;

  public ActivityResultBinding(@NonNull LinearLayout rootView, @NonNull RealTopTitleBar titleBar,
      @NonNull ImageView ivBg, @NonNull TextView tvSave, @NonNull TextView tvGoHome) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBg = ivBg;
    this.tvSave = tvSave;
    this.tvGoHome = tvGoHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to that view. The order of the checks
    // therefore decides which name the exception reports: when several views are missing, the
    // first missing one is named.
    missingId: {
      id = R$id.topTitleBar;
      RealTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R$id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R$id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R$id.tvGoHome;
      TextView tvGoHome = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHome == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView itself must be a LinearLayout.
      return new ActivityResultBinding((LinearLayout) rootView, titleBar, ivBg, tvSave, tvGoHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
