/*
 * Wraps fragment_chat_relate, a ConstraintLayout with three image views, a RecyclerView, two plain
 * views and three text views. inflate produces the tree and hands the root to bind, which finds
 * the nine children by id in a fixed order. A missing child stops binding with a
 * NullPointerException naming its id. Otherwise the private constructor stores every reference in
 * final fields for callers to populate and wire up.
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

import com.ralvero.bluedio.unionapp.R;

/**
 * related数据界面
 */
public final class FragmentChatRelateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three image views and three text views (any_group, my_group, new_frid) are separate
   * fields; nothing here ties an image to its text view.
   */
  @NonNull
  public final AppCompatImageView ivAnyGroup;

  @NonNull
  public final AppCompatImageView ivMyGroup;

  @NonNull
  public final AppCompatImageView ivNewFrid;

  /**
   * Only the reference is held; adapter and layout manager come from the caller.
   */
  @NonNull
  public final RecyclerView rcyFridLs;

  /**
   * textView36 and textView37 are typed View, so only View methods apply without a cast, and bind
   * checks only that they exist.
   */
  @NonNull
  public final View textView36;

  @NonNull
  public final View textView37;

  @NonNull
  public final TextView tvAnyGroup;

  @NonNull
  public final TextView tvMyGroup;

  @NonNull
  public final TextView tvNewFrid;

  /**
   * Private; called from bind alone, once all nine lookups have returned non-null.
   */
  private FragmentChatRelateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAnyGroup, @NonNull AppCompatImageView ivMyGroup,
      @NonNull AppCompatImageView ivNewFrid, @NonNull RecyclerView rcyFridLs,
      @NonNull View textView36, @NonNull View textView37, @NonNull TextView tvAnyGroup,
      @NonNull TextView tvMyGroup, @NonNull TextView tvNewFrid) {
    this.rootView = rootView;
    this.ivAnyGroup = ivAnyGroup;
    this.ivMyGroup = ivMyGroup;
    this.ivNewFrid = ivNewFrid;
    this.rcyFridLs = rcyFridLs;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.tvAnyGroup = tvAnyGroup;
    this.tvMyGroup = tvMyGroup;
    this.tvNewFrid = tvNewFrid;
  }

  /**
   * Returns the same root on every call; no method replaces it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than parent, so bind gets the right
    // view.
    View root = inflater.inflate(R.layout.fragment_chat_relate, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRelateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is iv_any_group, iv_my_group, iv_new_frid, rcy_frid_ls, textView36, textView37,
    // tv_any_group, tv_my_group, tv_new_frid; a null ends the search.
    missingId: {
      id = R.id.iv_any_group;
      AppCompatImageView ivAnyGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivAnyGroup == null) {
        break missingId;
      }

      id = R.id.iv_my_group;
      AppCompatImageView ivMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivMyGroup == null) {
        break missingId;
      }

      id = R.id.iv_new_frid;
      AppCompatImageView ivNewFrid = ViewBindings.findChildViewById(rootView, id);
      if (ivNewFrid == null) {
        break missingId;
      }

      id = R.id.rcy_frid_ls;
      RecyclerView rcyFridLs = ViewBindings.findChildViewById(rootView, id);
      if (rcyFridLs == null) {
        break missingId;
      }

      id = R.id.textView36;
      // Any view class passes here, since the local variable is typed View.
      View textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      View textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.tv_any_group;
      TextView tvAnyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAnyGroup == null) {
        break missingId;
      }

      id = R.id.tv_my_group;
      TextView tvMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGroup == null) {
        break missingId;
      }

      id = R.id.tv_new_frid;
      TextView tvNewFrid = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFrid == null) {
        break missingId;
      }

      // Reached only with all nine found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentChatRelateBinding((ConstraintLayout) rootView, ivAnyGroup, ivMyGroup,
          ivNewFrid, rcyFridLs, textView36, textView37, tvAnyGroup, tvMyGroup, tvNewFrid);
    }
    // For example, if the image views and rcy_frid_ls exist but textView37 does not, textView36
    // passes and the message ends in id/textView37.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
