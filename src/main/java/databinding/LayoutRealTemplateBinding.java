/*
 * Wraps the template strip's LinearLayout root and its RecyclerView. The result screen's binding
 * calls bind on the included root rather than inflating it, which is why this class has no inflate
 * method.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;

/**
 * The template strip included in the result screen; bound from the included root.
 */
public final class LayoutRealTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public LayoutRealTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealTemplateBinding bind(@NonNull View rootView) {
    // Only one child is required, so a plain if replaces the labelled block; a missing
    // recyclerView throws with its resource name.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutRealTemplateBinding((LinearLayout) rootView, recyclerView);
  }
}
