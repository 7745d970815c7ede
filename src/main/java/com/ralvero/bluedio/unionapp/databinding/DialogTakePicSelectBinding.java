/*
 * Gives typed access to the dialog_take_pic_select layout: six Button children and one TextView,
 * each found by id under the root. Both inflate overloads end in bind. bind checks the seven ids
 * in a fixed order and gives up at the first absent one, throwing with its resource name. A
 * finished binding keeps every reference non-null and unchanged, and getRoot returns the root cast
 * to ConstraintLayout.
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

public final class DialogTakePicSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btVdTakeDia;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnVdDia;

  @NonNull
  public final Button btnVdShort;

  @NonNull
  public final TextView textView2;

  private DialogTakePicSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btVdTakeDia, @NonNull Button btnCancle, @NonNull Button btnCollect,
      @NonNull Button btnRecord, @NonNull Button btnVdDia, @NonNull Button btnVdShort,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btVdTakeDia = btVdTakeDia;
    this.btnCancle = btnCancle;
    this.btnCollect = btnCollect;
    this.btnRecord = btnRecord;
    this.btnVdDia = btnVdDia;
    this.btnVdShort = btnVdShort;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakePicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakePicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. If attachToParent is true the root is added
    // afterwards with addView, which fails with NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.dialog_take_pic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakePicSelectBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // Lookups go bt_vd_take_dia, btn_cancle, btn_collect, btn_record, btn_vd_dia, btn_vd_short,
    // textView2. Only the first missing id is reported. For example, if btn_record and btn_vd_dia
    // were both absent, only btn_record would appear in the message.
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

      id = R.id.btn_collect;
      Button btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_vd_dia;
      Button btnVdDia = ViewBindings.findChildViewById(rootView, id);
      if (btnVdDia == null) {
        break missingId;
      }

      id = R.id.btn_vd_short;
      Button btnVdShort = ViewBindings.findChildViewById(rootView, id);
      if (btnVdShort == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new DialogTakePicSelectBinding((ConstraintLayout) rootView, btVdTakeDia, btnCancle,
          btnCollect, btnRecord, btnVdDia, btnVdShort, textView2);
    }
    // getResourceName converts the id that stopped the search into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
