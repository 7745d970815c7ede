/*
 * Wraps the views of the dialog_bottom_login layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * and hands its root to bind. bind resolves all eight child views by id and only then calls the
 * private constructor, so any instance that exists holds every view. A layout without one of the
 * ids, or whose top view is not a ConstraintLayout, makes bind throw instead of returning.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogBottomLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final Button tvAmazom;

  @NonNull
  public final Button tvBaidu;

  @NonNull
  public final Button tvCancle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIntellVoic;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already been
   * checked as non-null before it is stored.
   */
  private DialogBottomLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull TextView textView4, @NonNull TextView textView8, @NonNull Button tvAmazom,
      @NonNull Button tvBaidu, @NonNull Button tvCancle, @NonNull TextView tvHint,
      @NonNull TextView tvIntellVoic) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.tvAmazom = tvAmazom;
    this.tvBaidu = tvBaidu;
    this.tvCancle = tvCancle;
    this.tvHint = tvHint;
    this.tvIntellVoic = tvIntellVoic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root belongs to no view group; the caller decides where it goes,
    // for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when asked to attach, so the inflater returns the
    // layout's own root, which bind needs, rather than the parent; the parent is still passed so
    // the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.dialog_bottom_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomLoginBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: if tv_hint is absent but textView through tv_cancle are found, id holds
    // R.id.tv_hint at the break and the error names tv_hint, even if tv_intell_voic is also
    // missing, since lookups stop at the first miss.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_amazom;
      Button tvAmazom = ViewBindings.findChildViewById(rootView, id);
      if (tvAmazom == null) {
        break missingId;
      }

      id = R.id.tv_baidu;
      Button tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      Button tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_intell_voic;
      TextView tvIntellVoic = ViewBindings.findChildViewById(rootView, id);
      if (tvIntellVoic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout; it
      // runs only after all eight views have been found.
      return new DialogBottomLoginBinding((ConstraintLayout) rootView, textView, textView4,
          textView8, tvAmazom, tvBaidu, tvCancle, tvHint, tvIntellVoic);
    }
    // Gives the full name, for example "com.ralvero.bluedio.unionapp:id/tv_baidu", so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
