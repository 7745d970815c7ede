/*
 * Binds the dialog_yes_no layout, a ConstraintLayout holding a message text view and two buttons.
 * inflate creates the view tree and delegates to bind. bind resolves the three children in a fixed
 * order, either returning a fully populated binding or throwing for the first id it cannot find.
 * Callers reach the views through the public final fields, and they reach the root through
 * getRoot.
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

public final class DialogYesNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDiaNo;

  @NonNull
  public final Button btnDiaYes;

  @NonNull
  public final TextView tvDiaContent;

  private DialogYesNoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDiaNo,
      @NonNull Button btnDiaYes, @NonNull TextView tvDiaContent) {
    this.rootView = rootView;
    this.btnDiaNo = btnDiaNo;
    this.btnDiaYes = btnDiaYes;
    this.tvDiaContent = tvDiaContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater but attaching with addView keeps the parent's layout parameters
   * on the root. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYesNoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run as btn_dia_no, then btn_dia_yes, then tv_dia_content. If both buttons exist
    // but tv_dia_content is missing, id equals R.id.tv_dia_content when the break happens, and
    // that is the name the exception reports.
    missingId: {
      id = R.id.btn_dia_no;
      Button btnDiaNo = ViewBindings.findChildViewById(rootView, id);
      if (btnDiaNo == null) {
        break missingId;
      }

      id = R.id.btn_dia_yes;
      Button btnDiaYes = ViewBindings.findChildViewById(rootView, id);
      if (btnDiaYes == null) {
        break missingId;
      }

      id = R.id.tv_dia_content;
      TextView tvDiaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaContent == null) {
        break missingId;
      }

      return new DialogYesNoBinding((ConstraintLayout) rootView, btnDiaNo, btnDiaYes,
          tvDiaContent);
    }
    // getResourceName converts the numeric id into its full resource name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
