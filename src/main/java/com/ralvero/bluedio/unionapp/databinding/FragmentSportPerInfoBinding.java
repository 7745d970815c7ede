/*
 * Binds the fragment_sport_per_info layout, a ConstraintLayout holding a tab layout, a recycler
 * view, an image and several text views, to typed fields. inflate builds the tree and hands it to
 * bind. bind looks up twelve children by id, in a fixed order, and builds the binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first missing id. The views are
 * stored once and never replaced.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralvero.bluedio.unionapp.R;

public final class FragmentSportPerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final RecyclerView rcyRank;

  @NonNull
  public final TabLayout tabRank;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvJourn;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvStepTotal;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalScore;

  /**
   * Private, so every instance comes from bind after each lookup returned non-null.
   */
  private FragmentSportPerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull AppCompatImageView ivRank,
      @NonNull RecyclerView rcyRank, @NonNull TabLayout tabRank, @NonNull TextView tvArea,
      @NonNull TextView tvCalories, @NonNull TextView tvJourn, @NonNull TextView tvRank,
      @NonNull TextView tvStepTotal, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalScore) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.ivRank = ivRank;
    this.rcyRank = rcyRank;
    this.tabRank = tabRank;
    this.tvArea = tvArea;
    this.tvCalories = tvCalories;
    this.tvJourn = tvJourn;
    this.tvRank = tvRank;
    this.tvStepTotal = tvStepTotal;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotalScore = tvTotalScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportPerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root and its layout params come from
    // wherever it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportPerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since the inflater is always told not to attach.
    // Attaching happens afterwards on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sport_per_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportPerInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block when its child view is missing.
    int id;
    // id tracks the current lookup, so once a break leaves the block it still names the view that
    // was not found.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.rcy_rank;
      // findChildViewById searches the root's descendants. A view with this id of another type
      // fails with ClassCastException on assignment, not with the missing-view error.
      RecyclerView rcyRank = ViewBindings.findChildViewById(rootView, id);
      if (rcyRank == null) {
        break missingId;
      }

      id = R.id.tab_rank;
      TabLayout tabRank = ViewBindings.findChildViewById(rootView, id);
      if (tabRank == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_journ;
      TextView tvJourn = ViewBindings.findChildViewById(rootView, id);
      if (tvJourn == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_step_total;
      TextView tvStepTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTotal == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      // Only reachable when all twelve lookups succeeded.
      return new FragmentSportPerInfoBinding((ConstraintLayout) rootView, constraintLayout3, ivRank,
          rcyRank, tabRank, tvArea, tvCalories, tvJourn, tvRank, tvStepTotal, tvTime, tvTitle,
          tvTotalScore);
    }
    // Example: with tab_rank absent, constraintLayout3, iv_rank and rcy_rank were found first, so
    // id holds R.id.tab_rank and the message ends with its full resource name,
    // <package>:id/tab_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
