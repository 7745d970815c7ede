/*
 * Binds the list_music_comment_item layout under a ConstraintLayout root: a CircleIV image, an
 * image view, two linear layouts, a view with id textView5 and three text views. Either inflate
 * overload builds the tree and hands it to bind. bind looks up the eight children by id in a fixed
 * order and returns a binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ListMusicCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be the app's CircleIV in the layout, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final CircleIV ivHeadCom;

  @NonNull
  public final AppCompatImageView ivVip;

  /**
   * A framework LinearLayout, while lnItmImg is the AndroidX LinearLayoutCompat; each view's type
   * in the layout must match its field type.
   */
  @NonNull
  public final LinearLayout lnCommentChid;

  @NonNull
  public final LinearLayoutCompat lnItmImg;

  /**
   * Typed as plain View, so text methods need a cast.
   */
  @NonNull
  public final View textView5;

  @NonNull
  public final TextView tvLsComeDate;

  @NonNull
  public final TextView tvLsComeUsr;

  @NonNull
  public final TextView tvMusComment;

  /**
   * Private, so instances only come from bind after every view has been checked for null.
   */
  private ListMusicCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivHeadCom, @NonNull AppCompatImageView ivVip,
      @NonNull LinearLayout lnCommentChid, @NonNull LinearLayoutCompat lnItmImg,
      @NonNull View textView5, @NonNull TextView tvLsComeDate, @NonNull TextView tvLsComeUsr,
      @NonNull TextView tvMusComment) {
    this.rootView = rootView;
    this.ivHeadCom = ivHeadCom;
    this.ivVip = ivVip;
    this.lnCommentChid = lnCommentChid;
    this.lnItmImg = lnItmImg;
    this.textView5 = textView5;
    this.tvLsComeDate = tvLsComeDate;
    this.tvLsComeUsr = tvLsComeUsr;
    this.tvMusComment = tvMusComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMusicCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMusicCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; attaching happens in addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_music_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMusicCommentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it on the missing view; if iv_vip is absent,
    // the error names iv_vip and the six later lookups are skipped.
    missingId: {
      id = R.id.iv_head_com;
      CircleIV ivHeadCom = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadCom == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ln_comment_chid;
      LinearLayout lnCommentChid = ViewBindings.findChildViewById(rootView, id);
      if (lnCommentChid == null) {
        break missingId;
      }

      id = R.id.ln_itm_img;
      LinearLayoutCompat lnItmImg = ViewBindings.findChildViewById(rootView, id);
      if (lnItmImg == null) {
        break missingId;
      }

      id = R.id.textView5;
      View textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_date;
      TextView tvLsComeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeDate == null) {
        break missingId;
      }

      id = R.id.tv_ls_come_usr;
      TextView tvLsComeUsr = ViewBindings.findChildViewById(rootView, id);
      if (tvLsComeUsr == null) {
        break missingId;
      }

      id = R.id.tv_mus_comment;
      TextView tvMusComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMusComment == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException here.
      return new ListMusicCommentItemBinding((ConstraintLayout) rootView, ivHeadCom, ivVip,
          lnCommentChid, lnItmImg, textView5, tvLsComeDate, tvLsComeUsr, tvMusComment);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
