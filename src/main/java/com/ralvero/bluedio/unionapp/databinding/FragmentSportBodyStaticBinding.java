/*
 * Gives typed access to the root ConstraintLayout and sixteen child views of the
 * fragment_sport_body_static layout: one Button, eleven TextViews and four views held as plain
 * View. Both inflate overloads create the tree and pass it to bind. bind resolves each child by id
 * in declaration order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class FragmentSportBodyStaticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so bind throws ClassCastException if the widget at btn_sav is not a Button.
   */
  @NonNull
  public final Button btnSav;

  /**
   * t9, textVi, textView69 and tv9 are declared as plain View, so their lookups accept any widget
   * type at those ids.
   */
  @NonNull
  public final View t9;

  @NonNull
  public final View textVi;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final View textView69;

  @NonNull
  public final View tv9;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvBR;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvHR;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSR;

  @NonNull
  public final TextView tvSs;

  @NonNull
  public final TextView tvSsR;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView tvWR;

  /**
   * Private, so a binding can come only from bind, which passes in every child after checking it
   * is non-null.
   */
  private FragmentSportBodyStaticBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSav,
      @NonNull View t9, @NonNull View textVi, @NonNull TextView textView61,
      @NonNull View textView69, @NonNull View tv9, @NonNull TextView tvB, @NonNull TextView tvBR,
      @NonNull TextView tvH, @NonNull TextView tvHR, @NonNull TextView tvS,
      @NonNull TextView tvSR, @NonNull TextView tvSs, @NonNull TextView tvSsR,
      @NonNull TextView tvW, @NonNull TextView tvWR) {
    this.rootView = rootView;
    this.btnSav = btnSav;
    this.t9 = t9;
    this.textVi = textVi;
    this.textView61 = textView61;
    this.textView69 = textView69;
    this.tv9 = tv9;
    this.tvB = tvB;
    this.tvBR = tvBR;
    this.tvH = tvH;
    this.tvHR = tvHR;
    this.tvS = tvS;
    this.tvSR = tvSR;
    this.tvSs = tvSs;
    this.tvSsR = tvSsR;
    this.tvW = tvW;
    this.tvWR = tvWR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment: the root gets no container LayoutParams, and the caller is
   * responsible for adding getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentSportBodyStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportBodyStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root during inflation, but attaching is done only
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_sport_body_static, parent, false);
    // addView is called on parent only in this branch, so a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportBodyStaticBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the failing id survives the break and can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if tv_h and tv_w are
    // both absent, only tv_h is reported.
    missingId: {
      id = R.id.btn_sav;
      Button btnSav = ViewBindings.findChildViewById(rootView, id);
      if (btnSav == null) {
        break missingId;
      }

      id = R.id.t9;
      View t9 = ViewBindings.findChildViewById(rootView, id);
      if (t9 == null) {
        break missingId;
      }

      id = R.id.textVi;
      View textVi = ViewBindings.findChildViewById(rootView, id);
      if (textVi == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView69;
      View textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.tv9;
      View tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_b_r;
      TextView tvBR = ViewBindings.findChildViewById(rootView, id);
      if (tvBR == null) {
        break missingId;
      }

      id = R.id.tv_h;
      TextView tvH = ViewBindings.findChildViewById(rootView, id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tv_h_r;
      TextView tvHR = ViewBindings.findChildViewById(rootView, id);
      if (tvHR == null) {
        break missingId;
      }

      id = R.id.tv_s;
      TextView tvS = ViewBindings.findChildViewById(rootView, id);
      if (tvS == null) {
        break missingId;
      }

      id = R.id.tv_s_r;
      TextView tvSR = ViewBindings.findChildViewById(rootView, id);
      if (tvSR == null) {
        break missingId;
      }

      id = R.id.tv_ss;
      TextView tvSs = ViewBindings.findChildViewById(rootView, id);
      if (tvSs == null) {
        break missingId;
      }

      id = R.id.tv_ss_r;
      TextView tvSsR = ViewBindings.findChildViewById(rootView, id);
      if (tvSsR == null) {
        break missingId;
      }

      id = R.id.tv_w;
      TextView tvW = ViewBindings.findChildViewById(rootView, id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.tv_w_r;
      TextView tvWR = ViewBindings.findChildViewById(rootView, id);
      if (tvWR == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new FragmentSportBodyStaticBinding((ConstraintLayout) rootView, btnSav, t9, textVi,
          textView61, textView69, tv9, tvB, tvBR, tvH, tvHR, tvS, tvSR, tvSs, tvSsR, tvW, tvWR);
    }
    // getResourceName gives the readable resource name of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
