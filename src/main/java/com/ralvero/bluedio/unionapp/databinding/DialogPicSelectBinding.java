/*
 * Exposes the three Buttons and one TextView of the dialog_pic_select layout, together with its
 * ConstraintLayout root, as public final fields. Inflation and binding are separate steps, so an
 * already-inflated view can go straight to bind. bind resolves the four ids in order and throws on
 * the first one it cannot find.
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

public final class DialogPicSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btVdTakeDia;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnVdDia;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, and only after all four lookups succeeded, so no argument is null.
   */
  private DialogPicSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btVdTakeDia, @NonNull Button btnCancle, @NonNull Button btnVdDia,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btVdTakeDia = btVdTakeDia;
    this.btnCancle = btnCancle;
    this.btnVdDia = btnVdDia;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. The manual addView afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPicSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the failed view, for example
    // R.id.btn_cancle when bt_vd_take_dia was found but btn_cancle was not.
    missingId: {
      id = R.id.bt_vd_take_dia;
      Button btVdTakeDia = ViewBindings.findChildViewById(rootView, id);
      if (btVdTakeDia == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_vd_dia;
      Button btnVdDia = ViewBindings.findChildViewById(rootView, id);
      if (btnVdDia == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new DialogPicSelectBinding((ConstraintLayout) rootView, btVdTakeDia, btnCancle,
          btnVdDia, textView2);
    }
    // Only the first missing id is named; the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
