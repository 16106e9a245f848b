/*
 * Gives the result screen typed access to its views. The inflate methods build
 * activity_real_result and pass the root to bind. bind looks up the preview image, the included
 * template strip, the title bar and the save text in that order, then wraps them in one object.
 * The strip is bound again through LayoutRealTemplateBinding, so its own required view is checked
 * as well. A missing view ends binding with a NullPointerException that names the resource.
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

import com.zennenia.app_real.R;
import com.zennenia.common.ui.base.RealTopTitleBar;

public final class ActivityRealResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreView;

  @NonNull
  public final LayoutRealTemplateBinding templateLayout;

  @NonNull
  public final RealTopTitleBar toolbar;

  @NonNull
  public final TextView tvSave;

  public ActivityRealResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreView,
      @NonNull LayoutRealTemplateBinding templateLayout, @NonNull RealTopTitleBar toolbar,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivPreView = ivPreView;
    this.templateLayout = templateLayout;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; the root is
    // added by hand afterwards, so bind gets the same hierarchy either way.
    View root = inflater.inflate(R.layout.activity_real_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealResultBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id looked up last, so a break out of this block makes the exception below name
    // the missing view. For example, a layout without tvSave fails with tvSave's resource name.
    missingId: {
      id = R.id.ivPreView;
      ImageView ivPreView = ViewBindings.findChildViewById(rootView, id);
      if (ivPreView == null) {
        break missingId;
      }

      id = R.id.templateLayout;
      View templateLayout = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout == null) {
        break missingId;
      }
      LayoutRealTemplateBinding binding_templateLayout = LayoutRealTemplateBinding.bind(templateLayout);

      id = R.id.toolbar;
      RealTopTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one, or this throws
      // ClassCastException.
      return new ActivityRealResultBinding((LinearLayout) rootView, ivPreView,
          binding_templateLayout, toolbar, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
