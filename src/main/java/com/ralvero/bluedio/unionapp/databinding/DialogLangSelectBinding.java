/*
 * Holds the dialog_lang_select layout, a ScrollView root wrapping one LinearLayoutCompat, lnDia.
 * Instances come only from bind, reached directly or through either inflate overload, and binding
 * fails if ln_dia is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogLangSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only inner view bound, so any further content must be reached or added through this
   * container.
   */
  @NonNull
  public final LinearLayoutCompat lnDia;

  private DialogLangSelectBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat lnDia) {
    this.rootView = rootView;
    this.lnDia = lnDia;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLangSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLangSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned here because attaching is handled separately below.
    View root = inflater.inflate(R.layout.dialog_lang_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLangSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Single lookup; on a miss the exception message names ln_dia.
    missingId: {
      id = R.id.ln_dia;
      LinearLayoutCompat lnDia = ViewBindings.findChildViewById(rootView, id);
      if (lnDia == null) {
        break missingId;
      }

      // Requires a ScrollView root, else the cast throws.
      return new DialogLangSelectBinding((ScrollView) rootView, lnDia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
