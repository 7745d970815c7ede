/*
 * Exposes the fragment_sport_history layout as typed fields: the ConstraintLayout root plus a
 * HorizontalScrollView, a LinearLayoutCompat, a LinearLayout, a RecyclerView and seven TextViews.
 * Either inflate overload inflates the layout and delegates to bind. bind finds every child by id
 * in order and constructs the binding only if none is missing. The first missing id ends the
 * search with a NullPointerException carrying that id's resource name.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentSportHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hsv;

  /**
   * Declared as the AppCompat LinearLayoutCompat, while lnMonth is a platform LinearLayout.
   * LinearLayoutCompat does not extend LinearLayout, so bind throws ClassCastException if the
   * layout uses the other type at either id.
   */
  @NonNull
  public final LinearLayoutCompat lnDate;

  @NonNull
  public final LinearLayout lnMonth;

  @NonNull
  public final RecyclerView rcyStepHistory;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvNoHistry;

  @NonNull
  public final TextView tvStepNum;

  @NonNull
  public final TextView tvTotalJournal;

  /**
   * Called only by bind, once all eleven children have been found, so every field is non-null.
   */
  private FragmentSportHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsv, @NonNull LinearLayoutCompat lnDate,
      @NonNull LinearLayout lnMonth, @NonNull RecyclerView rcyStepHistory,
      @NonNull TextView textView64, @NonNull TextView textView65, @NonNull TextView textView66,
      @NonNull TextView tvCalories, @NonNull TextView tvNoHistry, @NonNull TextView tvStepNum,
      @NonNull TextView tvTotalJournal) {
    this.rootView = rootView;
    this.hsv = hsv;
    this.lnDate = lnDate;
    this.lnMonth = lnMonth;
    this.rcyStepHistory = rcyStepHistory;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.tvCalories = tvCalories;
    this.tvNoHistry = tvNoHistry;
    this.tvStepNum = tvStepNum;
    this.tvTotalJournal = tvTotalJournal;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container LayoutParams; the
   * caller adds it to a hierarchy.
   */
  @NonNull
  public static FragmentSportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here, and attachment is forced off.
    View root = inflater.inflate(R.layout.fragment_sport_history, parent, false);
    // addView runs only in this branch and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportHistoryBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still available after a break.
    int id;
    // The search stops at the first null in this order. For example, if ln_month and tv_calories
    // are both absent, only ln_month is reported.
    missingId: {
      id = R.id.hsv;
      HorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.ln_date;
      LinearLayoutCompat lnDate = ViewBindings.findChildViewById(rootView, id);
      if (lnDate == null) {
        break missingId;
      }

      id = R.id.ln_month;
      LinearLayout lnMonth = ViewBindings.findChildViewById(rootView, id);
      if (lnMonth == null) {
        break missingId;
      }

      id = R.id.rcy_step_history;
      RecyclerView rcyStepHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcyStepHistory == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_no_histry;
      TextView tvNoHistry = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistry == null) {
        break missingId;
      }

      id = R.id.tv_step_num;
      TextView tvStepNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNum == null) {
        break missingId;
      }

      id = R.id.tv_total_journal;
      TextView tvTotalJournal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalJournal == null) {
        break missingId;
      }

      // The root cast runs only after all children were found, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new FragmentSportHistoryBinding((ConstraintLayout) rootView, hsv, lnDate, lnMonth,
          rcyStepHistory, textView64, textView65, textView66, tvCalories, tvNoHistry, tvStepNum,
          tvTotalJournal);
    }
    // getResourceName converts the failed id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
