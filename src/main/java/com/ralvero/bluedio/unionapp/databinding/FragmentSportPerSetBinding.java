/*
 * Binds the fragment_sport_per_set layout, a ConstraintLayout with two switches and several text
 * and plain views, to typed fields. An inflate overload creates the tree and calls bind. bind
 * resolves nine required children by id, in order, and either returns a full binding or throws
 * naming the first id it could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentSportPerSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swiBarrage;

  @NonNull
  public final SwitchCompat swiRank;

  /**
   * Held as a plain View, so any TextView-specific call on it needs a cast first; the same applies
   * to textView73 and textView75.
   */
  @NonNull
  public final View textView72;

  @NonNull
  public final View textView73;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final View textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView tvBI;

  @NonNull
  public final TextView tvLoc;

  /**
   * Private, so only bind constructs instances, and only after every lookup returned a view.
   */
  private FragmentSportPerSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swiBarrage, @NonNull SwitchCompat swiRank, @NonNull View textView72,
      @NonNull View textView73, @NonNull TextView textView74, @NonNull View textView75,
      @NonNull TextView textView76, @NonNull TextView tvBI, @NonNull TextView tvLoc) {
    this.rootView = rootView;
    this.swiBarrage = swiBarrage;
    this.swiRank = swiRank;
    this.textView72 = textView72;
    this.textView73 = textView73;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.tvBI = tvBI;
    this.tvLoc = tvLoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportPerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportPerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. If attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sport_per_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportPerSetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its child view is missing.
    int id;
    // id keeps the last id looked up, so after a break it identifies the missing child.
    missingId: {
      id = R.id.swi_barrage;
      SwitchCompat swiBarrage = ViewBindings.findChildViewById(rootView, id);
      if (swiBarrage == null) {
        break missingId;
      }

      id = R.id.swi_rank;
      SwitchCompat swiRank = ViewBindings.findChildViewById(rootView, id);
      if (swiRank == null) {
        break missingId;
      }

      id = R.id.textView72;
      View textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }

      id = R.id.textView73;
      View textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView75;
      View textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.tv_b_i;
      TextView tvBI = ViewBindings.findChildViewById(rootView, id);
      if (tvBI == null) {
        break missingId;
      }

      id = R.id.tv_loc;
      TextView tvLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoc == null) {
        break missingId;
      }

      // Runs only when all nine children were found.
      return new FragmentSportPerSetBinding((ConstraintLayout) rootView, swiBarrage, swiRank,
          textView72, textView73, textView74, textView75, textView76, tvBI, tvLoc);
    }
    // Example: if tv_loc alone is missing, the other eight checks pass and id holds R.id.tv_loc,
    // so the message ends with <package>:id/tv_loc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
