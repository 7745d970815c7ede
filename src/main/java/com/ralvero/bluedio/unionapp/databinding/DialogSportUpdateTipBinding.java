/*
 * Gives typed access to the dialog_sport_update_tip layout: the btn_cancle and btn_set buttons and
 * the tv_content text view. inflate builds the tree and passes its root to bind. bind checks the
 * three children in order and either returns a binding holding all of them or throws with the name
 * of the first missing id.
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

public final class DialogSportUpdateTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final TextView tvContent;

  private DialogSportUpdateTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancle, @NonNull Button btnSet, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSet = btnSet;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportUpdateTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is detached and has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportUpdateTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. Attaching happens through
    // addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sport_update_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportUpdateTipBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // id keeps the id currently being checked. If btn_cancle is found but btn_set is not, the
    // break leaves id equal to btn_set, which the message then names.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogSportUpdateTipBinding((ConstraintLayout) rootView, btnCancle, btnSet,
          tvContent);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
