/*
 * Inflates or binds the dialog_songlist layout and exposes its ConstraintLayout root, two Buttons
 * and a RecyclerView. The inflate overloads route the new root to bind, which looks up the three
 * ids in turn. bind throws a NullPointerException naming the first missing id, so a returned
 * binding always holds all three views.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogSonglistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  /**
   * bind only finds this view and sets nothing on it; any adapter or layout manager configuration
   * happens elsewhere.
   */
  @NonNull
  public final RecyclerView rcvSonglist;

  private DialogSonglistBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSure, @NonNull RecyclerView rcvSonglist) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.rcvSonglist = rcvSonglist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately not left to the inflater. A non-null parent supplies layout
    // params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.dialog_songlist, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSonglistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // btn_cancle is checked first, so if it and rcv_songlist are both absent, only btn_cancle
      // appears in the message.
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.rcv_songlist;
      RecyclerView rcvSonglist = ViewBindings.findChildViewById(rootView, id);
      if (rcvSonglist == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new DialogSonglistBinding((ConstraintLayout) rootView, btnCancle, btnSure,
          rcvSonglist);
    }
    // Resolves the failed lookup's id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
