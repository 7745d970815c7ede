/*
 * Wraps the root of the dialog_mv_file layout so callers get it typed as a LinearLayoutCompat.
 * inflate builds the view tree and hands it to bind, which casts the root and stores it twice, as
 * rootView and as ln, without looking up any children.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ralvero.bluedio.unionapp.R;

public final class DialogMvFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat ln;

  private DialogMvFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat ln) {
    this.rootView = rootView;
    this.ln = ln;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMvFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params and the call returns the layout root. Attaching happens by hand below, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_mv_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMvFileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ln and rootView are the same object; a root of any other class fails this cast with
    // ClassCastException.
    LinearLayoutCompat ln = (LinearLayoutCompat) rootView;

    return new DialogMvFileBinding((LinearLayoutCompat) rootView, ln);
  }
}
