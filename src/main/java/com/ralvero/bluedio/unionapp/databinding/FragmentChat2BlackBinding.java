/*
 * Wraps the fragment_chat2_black layout. inflate builds the view tree and passes its root to bind,
 * which looks up three child views by id and keeps them, with the ConstraintLayout root, in final
 * fields. Callers then read btnSure, etSome and tvName directly and add getRoot() to the screen.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * 拉黑
 */
public final class FragmentChat2BlackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etSome;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentChat2BlackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure,
      @NonNull EditText etSome, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etSome = etSome;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChat2BlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChat2BlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which bind
    // needs, while parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_chat2_black, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChat2BlackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_some;
      EditText etSome = ViewBindings.findChildViewById(rootView, id);
      if (etSome == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentChat2BlackBinding((ConstraintLayout) rootView, btnSure, etSome, tvName);
    }
    // id still holds the failing lookup. For example, if et_some is absent, btn_sure was already
    // found, so the message ends in id/et_some.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
