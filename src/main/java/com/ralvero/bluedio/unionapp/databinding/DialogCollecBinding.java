/*
 * Binds the dialog_collec layout, a ConstraintLayout root holding a button, a RecyclerView, a
 * SwipeRefreshLayout and three text views. inflate builds the tree, and bind resolves the views by
 * id, stopping at the first one missing. Unlike the other children, cons is not looked up: it is
 * the root itself, so the binding holds the same ConstraintLayout in both rootView and cons.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogCollecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  /**
   * Same object that getRoot returns; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final RecyclerView rcyCols;

  @NonNull
  public final SwipeRefreshLayout swf;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView tvNoCol;

  private DialogCollecBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull ConstraintLayout cons, @NonNull RecyclerView rcyCols, @NonNull SwipeRefreshLayout swf,
      @NonNull TextView textView104, @NonNull TextView textView95, @NonNull TextView tvNoCol) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.cons = cons;
    this.rcyCols = rcyCols;
    this.swf = swf;
    this.textView104 = textView104;
    this.textView95 = textView95;
    this.tvNoCol = tvNoCol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching happens below if asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_collec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollecBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Example: a layout with btn_cancle, rcy_cols and swf_ but no textView104 breaks with id equal
    // to R.id.textView104; textView95 and tv_no_col are not checked.
    missingId: {
      id = R.id.btn_cancle;
      // The same btn_cancle id appears in DialogChangePswBinding; each lookup is scoped to its own
      // root, so the two do not interfere.
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      // The root is cast here, after btn_cancle is found. A non-ConstraintLayout root with
      // btn_cancle missing reports the missing view. One with btn_cancle present fails with
      // ClassCastException before any later lookup.
      ConstraintLayout cons = (ConstraintLayout) rootView;

      id = R.id.rcy_cols;
      RecyclerView rcyCols = ViewBindings.findChildViewById(rootView, id);
      if (rcyCols == null) {
        break missingId;
      }

      id = R.id.swf_;
      SwipeRefreshLayout swf = ViewBindings.findChildViewById(rootView, id);
      if (swf == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.tv_no_col;
      TextView tvNoCol = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCol == null) {
        break missingId;
      }

      // cons appears twice because the same root fills both rootView and the cons field.
      return new DialogCollecBinding(cons, btnCancle, cons, rcyCols, swf, textView104, textView95,
          tvNoCol);
    }
    // The name reported is the full resource name, for example
    // "com.ralvero.bluedio.unionapp:id/rcy_cols".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
