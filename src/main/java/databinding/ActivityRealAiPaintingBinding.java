/*
 * Binds the activity_real_ai_painting layout: a LinearLayout root with a title bar, a text input,
 * a style list, two action TextViews, and two more TextViews for a count and a prompt. inflate
 * always inflates without a parent and passes the tree to bind. bind resolves all seven children
 * by id and either builds the binding or throws naming the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennenia.app_real.R;
import com.zennenia.common.ui.base.RealTopTitleBar;

public final class ActivityRealAiPaintingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final TextView btnNext;

  /**
   * The only editable view in the binding. It is assigned as an EditText, so the view with id
   * etInput must be an EditText or a subclass.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvStyles;

  /**
   * Found by the id toolbar, though its type is the same RealTopTitleBar that other bindings store
   * as titleBar.
   */
  @NonNull
  public final RealTopTitleBar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrompt;

  public ActivityRealAiPaintingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGenerate, @NonNull TextView btnNext, @NonNull EditText etInput,
      @NonNull RecyclerView rvStyles, @NonNull RealTopTitleBar toolbar, @NonNull TextView tvCount,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.btnNext = btnNext;
    this.etInput = etInput;
    this.rvStyles = rvStyles;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealAiPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the root are dropped and the caller must
    // attach the returned root.
    return bind(inflater.inflate(R.layout.activity_real_ai_painting, null, false));
  }

  @NonNull
  public static ActivityRealAiPaintingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btnGenerate, btnNext, etInput, rvStyles, toolbar, tvCount,
      // tvPrompt. If both rvStyles and tvPrompt are absent, the message names only rvStyles.
      id = R.id.btnGenerate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rvStyles;
      RecyclerView rvStyles = ViewBindings.findChildViewById(rootView, id);
      if (rvStyles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RealTopTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new ActivityRealAiPaintingBinding((LinearLayout) rootView, btnGenerate, btnNext,
          etInput, rvStyles, toolbar, tvCount, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
