/*
 * Inflates or binds the dialog_sport_push_msg layout and exposes its ConstraintLayout root with a
 * CircleIV and a TextView. Both inflate overloads pass the root to bind, which requires both ids
 * and throws a NullPointerException naming whichever is missing first.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class DialogSportPushMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id as a CircleIV, so the view under civ_head must be that type or a subclass.
   */
  @NonNull
  public final CircleIV civHead;

  @NonNull
  public final TextView tvHead;

  private DialogSportPushMsgBinding(@NonNull ConstraintLayout rootView, @NonNull CircleIV civHead,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.civHead = civHead;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportPushMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportPushMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a non-null parent only affects layout params, and attaching is done on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_sport_push_msg, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportPushMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // civ_head is checked before tv_head, so if both are missing, civ_head is the one reported.
      id = R.id.civ_head;
      CircleIV civHead = ViewBindings.findChildViewById(rootView, id);
      if (civHead == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new DialogSportPushMsgBinding((ConstraintLayout) rootView, civHead, tvHead);
    }
    // id keeps the value of the lookup that failed, which becomes the package:type/entry name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
