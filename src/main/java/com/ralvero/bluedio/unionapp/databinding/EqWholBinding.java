/*
 * Binds the eq_whol layout, a LinearLayout root with a SeekBar and a text view. inflate builds the
 * tree and forwards the root to bind. bind resolves sb_freq then tv_freq and constructs the
 * binding only when both exist. A missing id instead leads to a NullPointerException naming that
 * resource, so the public fields are never null.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class EqWholBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar sbFreq;

  @NonNull
  public final TextView tvFreq;

  private EqWholBinding(@NonNull LinearLayout rootView, @NonNull SeekBar sbFreq,
      @NonNull TextView tvFreq) {
    this.rootView = rootView;
    this.sbFreq = sbFreq;
    this.tvFreq = tvFreq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqWholBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the new root its layout parameters even when not attached; attaching with
   * attachToParent true needs parent to be non-null.
   */
  @NonNull
  public static EqWholBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eq_whol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqWholBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id on that view's id. For example, a layout without tv_freq makes id
    // equal R.id.tv_freq when control leaves the block.
    missingId: {
      id = R.id.sb_freq;
      SeekBar sbFreq = ViewBindings.findChildViewById(rootView, id);
      if (sbFreq == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new EqWholBinding((LinearLayout) rootView, sbFreq, tvFreq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
