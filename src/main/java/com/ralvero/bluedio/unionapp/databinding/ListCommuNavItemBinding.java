/*
 * Gives typed access to the ImageView and three TextViews of one list_commu_nav_item row. The
 * inflate overloads inflate the layout, optionally attach it, and hand the root to bind. bind
 * looks up each view by ID under the root and constructs the binding only when all four are
 * present. Any binding returned therefore has four non-null child references.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListCommuNavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCommuNav;

  @NonNull
  public final TextView tvCommuNavContent;

  @NonNull
  public final TextView tvCommuNavDate;

  @NonNull
  public final TextView tvCommuNavTitle;

  private ListCommuNavItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCommuNav,
      @NonNull TextView tvCommuNavContent, @NonNull TextView tvCommuNavDate,
      @NonNull TextView tvCommuNavTitle) {
    this.rootView = rootView;
    this.ivCommuNav = ivCommuNav;
    this.tvCommuNavContent = tvCommuNavContent;
    this.tvCommuNavDate = tvCommuNavDate;
    this.tvCommuNavTitle = tvCommuNavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root bind received, typed as LinearLayout so callers can add it to a
    // container without casting.
    return rootView;
  }

  @NonNull
  public static ListCommuNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the XML root's layout
    // parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCommuNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent keeps its layout parameters while false defers attachment to the addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_commu_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCommuNavItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Views are checked in order iv_commu_nav, tv_commu_nav_content, tv_commu_nav_date,
    // tv_commu_nav_title; for example, a missing tv_commu_nav_content stops the search after one
    // success and leaves id at that view's ID.
    missingId: {
      id = R.id.iv_commu_nav;
      ImageView ivCommuNav = ViewBindings.findChildViewById(rootView, id);
      if (ivCommuNav == null) {
        break missingId;
      }

      id = R.id.tv_commu_nav_content;
      TextView tvCommuNavContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommuNavContent == null) {
        break missingId;
      }

      id = R.id.tv_commu_nav_date;
      TextView tvCommuNavDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommuNavDate == null) {
        break missingId;
      }

      id = R.id.tv_commu_nav_title;
      TextView tvCommuNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommuNavTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException.
      return new ListCommuNavItemBinding((LinearLayout) rootView, ivCommuNav, tvCommuNavContent,
          tvCommuNavDate, tvCommuNavTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
