/*
 * Gives typed access to the views of the fragment_burn_in layout: three image buttons, two
 * progress bars and nine text views under a ScrollView root. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up every required child by ID and only then calls the
 * private constructor, so a binding is never half filled. The root stays private behind getRoot,
 * and each child is a public final field assigned once.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentBurnInBinding implements ViewBinding {
  /**
   * Reached only through getRoot, whose return type is narrowed to ScrollView; bind casts the root
   * it receives to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnExplain;

  @NonNull
  public final AppCompatImageButton btnStart;

  @NonNull
  public final AppCompatImageButton btnZero;

  @NonNull
  public final ProgressBar pbRed;

  @NonNull
  public final ProgressBar pbWhite;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvPink;

  @NonNull
  public final TextView tvRedHour;

  @NonNull
  public final TextView tvRedMil;

  @NonNull
  public final TextView tvRedMin;

  @NonNull
  public final TextView tvWhHour;

  @NonNull
  public final TextView tvWhMil;

  @NonNull
  public final TextView tvWhMin;

  /**
   * Private so that instances come only from bind, which passes views that were all found in the
   * same tree; that is why every public field is non-null.
   */
  private FragmentBurnInBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnExplain, @NonNull AppCompatImageButton btnStart,
      @NonNull AppCompatImageButton btnZero, @NonNull ProgressBar pbRed,
      @NonNull ProgressBar pbWhite, @NonNull TextView textView17, @NonNull TextView tvFirst,
      @NonNull TextView tvPink, @NonNull TextView tvRedHour, @NonNull TextView tvRedMil,
      @NonNull TextView tvRedMin, @NonNull TextView tvWhHour, @NonNull TextView tvWhMil,
      @NonNull TextView tvWhMin) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.btnStart = btnStart;
    this.btnZero = btnZero;
    this.pbRed = pbRed;
    this.pbWhite = pbWhite;
    this.textView17 = textView17;
    this.tvFirst = tvFirst;
    this.tvPink = tvPink;
    this.tvRedHour = tvRedHour;
    this.tvRedMil = tvRedMil;
    this.tvRedMin = tvRedMin;
    this.tvWhHour = tvWhHour;
    this.tvWhMil = tvWhMil;
    this.tvWhMin = tvWhMin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot to a view group itself.
   */
  @NonNull
  public static FragmentBurnInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBurnInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // casts to ScrollView, rather than the parent; the parent is only used to build matching
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_burn_in, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBurnInBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is reassigned before each lookup, so when control reaches the throw it holds the ID whose
    // lookup failed.
    missingId: {
      id = R.id.btn_explain;
      AppCompatImageButton btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_zero;
      AppCompatImageButton btnZero = ViewBindings.findChildViewById(rootView, id);
      if (btnZero == null) {
        break missingId;
      }

      // For example, if all three buttons are found but pb_red is absent, id stays R.id.pb_red and
      // the message ends with id/pb_red; the views after it are never checked.
      id = R.id.pb_red;
      ProgressBar pbRed = ViewBindings.findChildViewById(rootView, id);
      if (pbRed == null) {
        break missingId;
      }

      id = R.id.pb_white;
      ProgressBar pbWhite = ViewBindings.findChildViewById(rootView, id);
      if (pbWhite == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_pink;
      TextView tvPink = ViewBindings.findChildViewById(rootView, id);
      if (tvPink == null) {
        break missingId;
      }

      id = R.id.tv_red_hour;
      TextView tvRedHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRedHour == null) {
        break missingId;
      }

      id = R.id.tv_red_mil;
      TextView tvRedMil = ViewBindings.findChildViewById(rootView, id);
      if (tvRedMil == null) {
        break missingId;
      }

      id = R.id.tv_red_min;
      TextView tvRedMin = ViewBindings.findChildViewById(rootView, id);
      if (tvRedMin == null) {
        break missingId;
      }

      id = R.id.tv_wh_hour;
      TextView tvWhHour = ViewBindings.findChildViewById(rootView, id);
      if (tvWhHour == null) {
        break missingId;
      }

      id = R.id.tv_wh_mil;
      TextView tvWhMil = ViewBindings.findChildViewById(rootView, id);
      if (tvWhMil == null) {
        break missingId;
      }

      id = R.id.tv_wh_min;
      TextView tvWhMin = ViewBindings.findChildViewById(rootView, id);
      if (tvWhMin == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a ScrollView, even when
      // every child was found.
      return new FragmentBurnInBinding((ScrollView) rootView, btnExplain, btnStart, btnZero, pbRed,
          pbWhite, textView17, tvFirst, tvPink, tvRedHour, tvRedMil, tvRedMin, tvWhHour, tvWhMil,
          tvWhMin);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without the expected views fail at bind time, not at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
