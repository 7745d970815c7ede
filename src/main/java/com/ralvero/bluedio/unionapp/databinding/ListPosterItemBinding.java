/*
 * Holds typed references to the views of the list_poster_item layout, whose root is a
 * ConstraintLayout. Callers can inflate the layout with either inflate method, or pass an already
 * inflated view to bind. Both routes end in bind, which looks up eight required children by id and
 * builds the binding only when every lookup succeeds. The private constructor sets each field once
 * and nothing reassigns it, so a binding stays tied to the view tree it was built from.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code list_poster_item}.
 */
public final class ListPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat lnTopImg;

  /**
   * Typed as a plain View, so only View members can be reached through this field without a cast.
   */
  @NonNull
  public final View textView28;

  @NonNull
  public final TextView tvComItDate;

  @NonNull
  public final TextView tvComItTitle;

  @NonNull
  public final TextView tvCommnetNo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvVisit;

  /**
   * Private, so instances come only from bind, which passes the constructor non-null views.
   */
  private ListPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat lnTopImg, @NonNull View textView28,
      @NonNull TextView tvComItDate, @NonNull TextView tvComItTitle,
      @NonNull TextView tvCommnetNo, @NonNull TextView tvContent, @NonNull TextView tvLike,
      @NonNull TextView tvVisit) {
    this.rootView = rootView;
    this.lnTopImg = lnTopImg;
    this.textView28 = textView28;
    this.tvComItDate = tvComItDate;
    this.tvComItTitle = tvComItTitle;
    this.tvCommnetNo = tvCommnetNo;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvVisit = tvVisit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can create layout params for the root from
    // the parent without attaching it. Attaching happens only in the next step, so attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPosterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a failed lookup breaks out of this block with
    // id still naming the missing view. Lookups run in field order, and the first missing view
    // ends the search.
    missingId: {
      id = R.id.ln_top_img;
      LinearLayoutCompat lnTopImg = ViewBindings.findChildViewById(rootView, id);
      if (lnTopImg == null) {
        break missingId;
      }

      id = R.id.textView28;
      View textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tv_com_it_date;
      TextView tvComItDate = ViewBindings.findChildViewById(rootView, id);
      if (tvComItDate == null) {
        break missingId;
      }

      id = R.id.tv_com_it_title;
      TextView tvComItTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComItTitle == null) {
        break missingId;
      }

      id = R.id.tv_commnet_no;
      TextView tvCommnetNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommnetNo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; a view of any other type throws
      // ClassCastException here.
      return new ListPosterItemBinding((ConstraintLayout) rootView, lnTopImg, textView28,
          tvComItDate, tvComItTitle, tvCommnetNo, tvContent, tvLike, tvVisit);
    }
    // getResourceName returns the full package:type/entry name. For example, if the tv_like lookup
    // fails, id is R.id.tv_like and the message ends with that id's full resource name. Callers
    // that catch by type must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
