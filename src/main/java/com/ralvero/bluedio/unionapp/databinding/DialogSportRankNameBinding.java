/*
 * Gives typed access to the views of the dialog_sport_rank_name layout, so callers need no lookups
 * of their own. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id and builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. The private constructor sets every
 * field once, and none of them changes afterwards.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.BoomView;

public final class DialogSportRankNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final BoomView bv;

  @NonNull
  public final ConstraintLayout cry;

  @NonNull
  public final AppCompatImageView ivSportName;

  @NonNull
  public final TextView tvRankName;

  private DialogSportRankNameBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnShare,
      @NonNull Button btnSure, @NonNull BoomView bv, @NonNull ConstraintLayout cry,
      @NonNull AppCompatImageView ivSportName, @NonNull TextView tvRankName) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnSure = btnSure;
    this.bv = bv;
    this.cry = cry;
    this.ivSportName = ivSportName;
    this.tvRankName = tvRankName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportRankNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back detached, with no layout
    // parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportRankNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still gets parent so it can build layout
    // parameters from it. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sport_rank_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportRankNameBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out to report the missing id.
    int id;
    // id always holds the last id tried, so after a break it names the absent view. For example,
    // if btn_share is found but btn_sure is not, the message names btn_sure and the later lookups
    // never run.
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.bv;
      BoomView bv = ViewBindings.findChildViewById(rootView, id);
      if (bv == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException before
      // iv_sport_name is checked.
      ConstraintLayout cry = (ConstraintLayout) rootView;

      id = R.id.iv_sport_name;
      AppCompatImageView ivSportName = ViewBindings.findChildViewById(rootView, id);
      if (ivSportName == null) {
        break missingId;
      }

      id = R.id.tv_rank_name;
      TextView tvRankName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankName == null) {
        break missingId;
      }

      return new DialogSportRankNameBinding((ConstraintLayout) rootView, btnShare, btnSure, bv, cry,
          ivSportName, tvRankName);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
