/*
 * Binds the twelve child views of the item_recyclerview_head layout to public fields on its
 * ConstraintLayout root. The views include framework text views, AppCompat widgets, an ExoPlayer
 * PlayerView and the app's CircleIV and ShimmerTextView. Both inflate calls end in bind, which
 * resolves each id in declaration order and either builds the binding with all twelve references
 * or throws for the first id not found. Every field is final and set once in the private
 * constructor, so a binding points at the same view objects for its whole life.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;
import com.ralvero.bluedio.unionapp.ui.ShimmerTextView;

public final class ItemRecyclerviewHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIV ivHead;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final LinearLayoutCompat lnImg;

  @NonNull
  public final PlayerView playerView;

  /**
   * textView10 is held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View textView10;

  @NonNull
  public final ShimmerTextView tvChat;

  @NonNull
  public final TextView tvComeAuther;

  @NonNull
  public final TextView tvComeDate;

  @NonNull
  public final TextView tvComeTitle;

  @NonNull
  public final TextView tvCommentTotal;

  @NonNull
  public final TextView tvContent;

  /**
   * tvLike is held as an AppCompatImageButton, so it takes image and click setters but has no
   * setText.
   */
  @NonNull
  public final AppCompatImageButton tvLike;

  private ItemRecyclerviewHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIV ivHead, @NonNull AppCompatImageView ivVip,
      @NonNull LinearLayoutCompat lnImg, @NonNull PlayerView playerView,
      @NonNull View textView10, @NonNull ShimmerTextView tvChat, @NonNull TextView tvComeAuther,
      @NonNull TextView tvComeDate, @NonNull TextView tvComeTitle, @NonNull TextView tvCommentTotal,
      @NonNull TextView tvContent, @NonNull AppCompatImageButton tvLike) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.lnImg = lnImg;
    this.playerView = playerView;
    this.textView10 = textView10;
    this.tvChat = tvChat;
    this.tvComeAuther = tvComeAuther;
    this.tvComeDate = tvComeDate;
    this.tvComeTitle = tvComeTitle;
    this.tvCommentTotal = tvCommentTotal;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so the root is built without parent
    // layout params and left detached. With attachToParent true, a non-null parent is required
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_recyclerview_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerviewHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in field order from iv_head to tv_like, each reusing the shared id
    // variable. At the first null, control leaves the block with id still naming that view, so a
    // layout lacking both tv_chat and tv_content reports tv_chat.
    missingId: {
      id = R.id.iv_head;
      CircleIV ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ln_img;
      LinearLayoutCompat lnImg = ViewBindings.findChildViewById(rootView, id);
      if (lnImg == null) {
        break missingId;
      }

      // The playerView id is camel-cased like its field, unlike the underscored ids around it, so
      // the layout must keep this exact spelling.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textView10;
      View textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      ShimmerTextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_come_auther;
      TextView tvComeAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvComeAuther == null) {
        break missingId;
      }

      id = R.id.tv_come_date;
      TextView tvComeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvComeDate == null) {
        break missingId;
      }

      id = R.id.tv_come_title;
      TextView tvComeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComeTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_total;
      TextView tvCommentTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTotal == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      AppCompatImageButton tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is given a root of another
      // type, even when all twelve children were found.
      return new ItemRecyclerviewHeadBinding((ConstraintLayout) rootView, ivHead, ivVip, lnImg,
          playerView, textView10, tvChat, tvComeAuther, tvComeDate, tvComeTitle, tvCommentTotal,
          tvContent, tvLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
