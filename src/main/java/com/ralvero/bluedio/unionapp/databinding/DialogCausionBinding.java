/*
 * Binds the dialog_causion layout, a ConstraintLayout root with two buttons and three text views.
 * inflate turns the layout into a view tree and gives its root to bind. bind checks the five ids
 * in order and constructs the binding only when each is found, so callers can use btnDiaNo,
 * btnDiaYes and the text fields without null checks.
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

public final class DialogCausionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDiaNo;

  @NonNull
  public final Button btnDiaYes;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView tvDiaContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so that only bind can create an instance, and only after its checks have passed.
   */
  private DialogCausionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDiaNo,
      @NonNull Button btnDiaYes, @NonNull TextView textView48, @NonNull TextView tvDiaContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDiaNo = btnDiaNo;
    this.btnDiaYes = btnDiaYes;
    this.textView48 = textView48;
    this.tvDiaContent = tvDiaContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCausionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCausionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's own root; passing parent
    // still lets that parent's layout params apply.
    View root = inflater.inflate(R.layout.dialog_causion, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCausionBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: with btn_dia_no present and btn_dia_yes missing, the block breaks with id equal to
    // R.id.btn_dia_yes, and that name goes into the exception.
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

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.tv_dia_content;
      TextView tvDiaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCausionBinding((ConstraintLayout) rootView, btnDiaNo, btnDiaYes, textView48,
          tvDiaContent, tvTitle);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
