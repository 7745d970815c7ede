/*
 * Binds the fragment_sport_country_select layout: a ConstraintLayout root, one RecyclerView and
 * five TextViews become public final fields. The inflate overloads create the view tree, and bind
 * fills the fields. bind throws a NullPointerException with the resource name of the first child
 * it cannot find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentSportCountrySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RecyclerView, so if the view at rcy_country has another type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rcyCountry;

  @NonNull
  public final TextView textV;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryS;

  /**
   * Reached only from bind, after all six child lookups succeed.
   */
  private FragmentSportCountrySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyCountry, @NonNull TextView textV, @NonNull TextView textView62,
      @NonNull TextView textView67, @NonNull TextView tvCountry, @NonNull TextView tvCountryS) {
    this.rootView = rootView;
    this.rcyCountry = rcyCountry;
    this.textV = textV;
    this.textView62 = textView62;
    this.textView67 = textView67;
    this.tvCountry = tvCountry;
    this.tvCountryS = tvCountryS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root is detached and has no container LayoutParams.
   */
  @NonNull
  public static FragmentSportCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the root to parent.
    View root = inflater.inflate(R.layout.fragment_sport_country_select, parent, false);
    // In this branch addView is called on parent, so parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so breaking out on a null leaves id pointing at
    // the missing view. For example, an absent tv_country with all earlier views present reports
    // tv_country.
    missingId: {
      id = R.id.rcy_country;
      RecyclerView rcyCountry = ViewBindings.findChildViewById(rootView, id);
      if (rcyCountry == null) {
        break missingId;
      }

      id = R.id.textV;
      TextView textV = ViewBindings.findChildViewById(rootView, id);
      if (textV == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_s;
      TextView tvCountryS = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryS == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top view has
      // another type.
      return new FragmentSportCountrySelectBinding((ConstraintLayout) rootView, rcyCountry, textV,
          textView62, textView67, tvCountry, tvCountryS);
    }
    // Only a break from the block reaches this point, and the name built here comes from the last
    // id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
