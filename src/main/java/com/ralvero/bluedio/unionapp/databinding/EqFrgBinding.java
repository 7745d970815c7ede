/*
 * Binds the eq_frg layout, a ConstraintLayout holding a LinearLayout and a text view. inflate
 * builds the tree and then calls bind, which finds both children by id before constructing the
 * binding. A missing child raises a NullPointerException naming its resource. A successful result
 * therefore carries both references, read through the public final fields.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class EqFrgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lnFreq;

  @NonNull
  public final TextView sampleText;

  private EqFrgBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lnFreq,
      @NonNull TextView sampleText) {
    this.rootView = rootView;
    this.lnFreq = lnFreq;
    this.sampleText = sampleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must be non-null in that case. The root
   * still receives parent's layout parameters because parent is passed to the inflater.
   */
  @NonNull
  public static EqFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eq_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqFrgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // ln_freq is searched before sample_text. If ln_freq is absent, the break leaves id set to
    // R.id.ln_freq and sample_text is never looked up.
    missingId: {
      id = R.id.ln_freq;
      LinearLayout lnFreq = ViewBindings.findChildViewById(rootView, id);
      if (lnFreq == null) {
        break missingId;
      }

      id = R.id.sample_text;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws.
      return new EqFrgBinding((ConstraintLayout) rootView, lnFreq, sampleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
