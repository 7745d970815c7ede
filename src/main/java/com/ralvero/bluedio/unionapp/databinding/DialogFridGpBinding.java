/*
 * Gives typed access to the dialog_frid_gp layout: a ConstraintLayout root with a yes and a no
 * Button, a RadioGroup and three RadioButtons. The three RadioButtons are also held directly, so
 * callers can check or read any option without going through rdgp. Creation always goes through
 * bind, which checks all six ids in field order and throws on the first miss.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogFridGpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDiaNo;

  @NonNull
  public final Button btnDiaYes;

  /**
   * Each RadioButton is found from the root by its own id, independent of the rdgp lookup.
   */
  @NonNull
  public final RadioButton rbColl;

  @NonNull
  public final RadioButton rbFamily;

  @NonNull
  public final RadioButton rbFrid;

  @NonNull
  public final RadioGroup rdgp;

  private DialogFridGpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDiaNo,
      @NonNull Button btnDiaYes, @NonNull RadioButton rbColl, @NonNull RadioButton rbFamily,
      @NonNull RadioButton rbFrid, @NonNull RadioGroup rdgp) {
    this.rootView = rootView;
    this.btnDiaNo = btnDiaNo;
    this.btnDiaYes = btnDiaYes;
    this.rbColl = rbColl;
    this.rbFamily = rbFamily;
    this.rbFrid = rbFrid;
    this.rdgp = rdgp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFridGpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFridGpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent is handled on the next lines, which call
    // addView on parent and so need it non-null.
    View root = inflater.inflate(R.layout.dialog_frid_gp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFridGpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_dia_no, btn_dia_yes, rb_coll, rb_family, rb_frid, rdgp. If rb_family and
    // rdgp are both absent, the message names rb_family, because the block exits at the first
    // miss.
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

      id = R.id.rb_coll;
      RadioButton rbColl = ViewBindings.findChildViewById(rootView, id);
      if (rbColl == null) {
        break missingId;
      }

      id = R.id.rb_family;
      RadioButton rbFamily = ViewBindings.findChildViewById(rootView, id);
      if (rbFamily == null) {
        break missingId;
      }

      id = R.id.rb_frid;
      RadioButton rbFrid = ViewBindings.findChildViewById(rootView, id);
      if (rbFrid == null) {
        break missingId;
      }

      id = R.id.rdgp;
      RadioGroup rdgp = ViewBindings.findChildViewById(rootView, id);
      if (rdgp == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DialogFridGpBinding((ConstraintLayout) rootView, btnDiaNo, btnDiaYes, rbColl,
          rbFamily, rbFrid, rdgp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
