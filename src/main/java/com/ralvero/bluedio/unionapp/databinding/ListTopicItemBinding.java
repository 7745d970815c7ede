/*
 * Maps the list_topic_item layout, rooted in a ConstraintLayout, onto fourteen typed child
 * references plus the root. The inflate methods build the tree from the layout resource,
 * optionally attach it to a parent, and then hand it to bind. bind can also be called directly on
 * a view that was inflated elsewhere. bind resolves every id in a fixed order and constructs the
 * binding only after all fourteen lookups succeed. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

/**
 * A view binding class for the layout file {@code list_topic_item}.
 */
public final class ListTopicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * ivUsrHead and ivUsrRank share the CircleIV type and are told apart only by their ids in bind,
   * so exchanging those ids in the layout would exchange the two fields without any error.
   */
  @NonNull
  public final CircleIV ivUsrHead;

  @NonNull
  public final CircleIV ivUsrRank;

  @NonNull
  public final LinearLayoutCompat lnTopImg;

  /**
   * Typed as a plain View, like vCl below, so only View members are reachable without a cast.
   */
  @NonNull
  public final View textView28;

  @NonNull
  public final TextView tvComItAuther;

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
  public final TextView tvStick;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final View vCl;

  /**
   * Private, so bind is the only way to obtain an instance, and its null checks guarantee that all
   * fourteen arguments are non-null.
   */
  private ListTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull CircleIV ivUsrHead,
      @NonNull CircleIV ivUsrRank, @NonNull LinearLayoutCompat lnTopImg,
      @NonNull View textView28, @NonNull TextView tvComItAuther, @NonNull TextView tvComItDate,
      @NonNull TextView tvComItTitle, @NonNull TextView tvCommnetNo, @NonNull TextView tvContent,
      @NonNull TextView tvLike, @NonNull TextView tvStick, @NonNull TextView tvVisit,
      @NonNull View vCl) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivUsrHead = ivUsrHead;
    this.ivUsrRank = ivUsrRank;
    this.lnTopImg = lnTopImg;
    this.textView28 = textView28;
    this.tvComItAuther = tvComItAuther;
    this.tvComItDate = tvComItDate;
    this.tvComItTitle = tvComItTitle;
    this.tvCommnetNo = tvCommnetNo;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvStick = tvStick;
    this.tvVisit = tvVisit;
    this.vCl = vCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither given parent-based layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to derive the root's layout params; the false flag
    // keeps it detached, and the explicit addView below does any attaching. attachToParent set to
    // true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.list_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopicItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a jump target: every failed lookup breaks to the code after it,
    // with id holding the id just tried. Lookups run from imageView down to vCl, so when several
    // views are missing, only the first in that order is reported.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_usr_head;
      CircleIV ivUsrHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUsrHead == null) {
        break missingId;
      }

      id = R.id.iv_usr_rank;
      CircleIV ivUsrRank = ViewBindings.findChildViewById(rootView, id);
      if (ivUsrRank == null) {
        break missingId;
      }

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

      id = R.id.tv_com_it_auther;
      TextView tvComItAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvComItAuther == null) {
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

      id = R.id.tv_stick;
      TextView tvStick = ViewBindings.findChildViewById(rootView, id);
      if (tvStick == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.v_cl;
      View vCl = ViewBindings.findChildViewById(rootView, id);
      if (vCl == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException for any other type.
      return new ListTopicItemBinding((ConstraintLayout) rootView, imageView, ivUsrHead, ivUsrRank,
          lnTopImg, textView28, tvComItAuther, tvComItDate, tvComItTitle, tvCommnetNo, tvContent,
          tvLike, tvStick, tvVisit, vCl);
    }
    // Turns the numeric id into its package:type/entry resource name for the message. For example,
    // a missing tv_stick is reported by the full name of R.id.tv_stick rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
