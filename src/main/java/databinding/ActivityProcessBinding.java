/*
 * Binds the activity_process layout: a ConstraintLayout root holding a ViewPager2, a skip
 * TextView, a FrameLayout next button and a TextView found by tv_next. There is one inflate, which
 * never takes a parent, and there is bind, which resolves the four children by id and throws
 * naming the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zennenia.app_real.R;

public final class ActivityProcessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnNext is a FrameLayout, not a TextView; text goes through tvNext, which is found separately
   * by tv_next.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityProcessBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnNext,
      @NonNull TextView btnSkip, @NonNull TextView tvNext, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.tvNext = tvNext;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached, so the caller must attach getRoot
    // itself, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_process, null, false));
  }

  @NonNull
  public static ActivityProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityProcessBinding((ConstraintLayout) rootView, btnNext, btnSkip, tvNext,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
