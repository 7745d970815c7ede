/*
 * Gives typed access to the views of the fragment_conn_dev layout. inflate creates the tree and
 * passes its root to bind. bind resolves a button, five LinearLayoutCompat containers and a title
 * TextView by id, then hands them to the private constructor. All fields are final, so a binding
 * stays tied to the tree it was built from.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentConnDevBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts the given view to LinearLayoutCompat,
   * so the same class appears both as the root type and as the type of five child fields.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnBleNone;

  @NonNull
  public final LinearLayoutCompat lnBleNone;

  @NonNull
  public final LinearLayoutCompat lnHearFun;

  @NonNull
  public final LinearLayoutCompat lnIntellFun;

  @NonNull
  public final LinearLayoutCompat lnSportFun;

  @NonNull
  public final LinearLayoutCompat lnSportFunIssc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all seven lookups succeeded, so every field is non-null.
   */
  private FragmentConnDevBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnBleNone, @NonNull LinearLayoutCompat lnBleNone,
      @NonNull LinearLayoutCompat lnHearFun, @NonNull LinearLayoutCompat lnIntellFun,
      @NonNull LinearLayoutCompat lnSportFun, @NonNull LinearLayoutCompat lnSportFunIssc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBleNone = btnBleNone;
    this.lnBleNone = lnBleNone;
    this.lnHearFun = lnHearFun;
    this.lnIntellFun = lnIntellFun;
    this.lnSportFun = lnSportFun;
    this.lnSportFunIssc = lnSportFunIssc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller places getRoot() in a container.
   */
  @NonNull
  public static FragmentConnDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflating never attaches the tree by itself;
    // attachToParent alone decides that below, and with attachToParent true a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_conn_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnDevBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that failed. Only the
    // first failure is reported.
    missingId: {
      id = R.id.btn_ble_none;
      AppCompatButton btnBleNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBleNone == null) {
        break missingId;
      }

      id = R.id.ln_ble_none;
      LinearLayoutCompat lnBleNone = ViewBindings.findChildViewById(rootView, id);
      if (lnBleNone == null) {
        break missingId;
      }

      id = R.id.ln_hear_fun;
      LinearLayoutCompat lnHearFun = ViewBindings.findChildViewById(rootView, id);
      if (lnHearFun == null) {
        break missingId;
      }

      id = R.id.ln_intell_fun;
      LinearLayoutCompat lnIntellFun = ViewBindings.findChildViewById(rootView, id);
      if (lnIntellFun == null) {
        break missingId;
      }

      id = R.id.ln_sport_fun;
      LinearLayoutCompat lnSportFun = ViewBindings.findChildViewById(rootView, id);
      if (lnSportFun == null) {
        break missingId;
      }

      // Its own id and field, separate from ln_sport_fun above; both must be present for bind to
      // succeed.
      id = R.id.ln_sport_fun_issc;
      LinearLayoutCompat lnSportFunIssc = ViewBindings.findChildViewById(rootView, id);
      if (lnSportFunIssc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentConnDevBinding((LinearLayoutCompat) rootView, btnBleNone, lnBleNone,
          lnHearFun, lnIntellFun, lnSportFun, lnSportFunIssc, tvTitle);
    }
    // Example: if ln_hear_fun is missing, the first two lookups pass, the third breaks, and the
    // message names ln_hear_fun in package:id/ln_hear_fun form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
