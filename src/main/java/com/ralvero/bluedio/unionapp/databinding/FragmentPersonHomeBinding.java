/*
 * Holds direct references to the views of the fragment_person_home layout: the root
 * ConstraintLayout, four AppCompatImageViews, one CircleIV, thirteen TextViews and seven views
 * kept as plain View. Callers get an instance from either inflate overload, which inflates the
 * layout and passes its root to bind. They can also call bind on a root they inflated themselves.
 * bind looks up the twenty-five children in a fixed order and throws a NullPointerException naming
 * the first missing id, so an instance never exists with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

public final class FragmentPersonHomeBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloud;

  @NonNull
  public final AppCompatImageView ivEmojiPack;

  @NonNull
  public final CircleIV ivHead;

  @NonNull
  public final AppCompatImageView ivMu;

  @NonNull
  public final AppCompatImageView ivVip;

  /**
   * Only View methods are available on this field without a cast, since it is not typed as a
   * TextView.
   */
  @NonNull
  public final View textView10;

  @NonNull
  public final View textView121;

  @NonNull
  public final View textView124;

  @NonNull
  public final View textView128;

  @NonNull
  public final TextView textView129;

  @NonNull
  public final View textView135;

  @NonNull
  public final TextView textView136;

  @NonNull
  public final View textView138;

  @NonNull
  public final View textView140;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvClound;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvMsgSend;

  @NonNull
  public final TextView tvMu;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUsrName;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvWallpaper;

  /**
   * Receives the root and all twenty-five children, in the same order bind looks them up; bind is
   * the only caller.
   */
  private FragmentPersonHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloud, @NonNull AppCompatImageView ivEmojiPack,
      @NonNull CircleIV ivHead, @NonNull AppCompatImageView ivMu, @NonNull AppCompatImageView ivVip,
      @NonNull View textView10, @NonNull View textView121, @NonNull View textView124,
      @NonNull View textView128, @NonNull TextView textView129, @NonNull View textView135,
      @NonNull TextView textView136, @NonNull View textView138, @NonNull View textView140,
      @NonNull TextView tvArea, @NonNull TextView tvClound, @NonNull TextView tvEmoji,
      @NonNull TextView tvLove, @NonNull TextView tvMsgSend, @NonNull TextView tvMu,
      @NonNull TextView tvPost, @NonNull TextView tvSign, @NonNull TextView tvUsrName,
      @NonNull TextView tvVisit, @NonNull TextView tvWallpaper) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.ivEmojiPack = ivEmojiPack;
    this.ivHead = ivHead;
    this.ivMu = ivMu;
    this.ivVip = ivVip;
    this.textView10 = textView10;
    this.textView121 = textView121;
    this.textView124 = textView124;
    this.textView128 = textView128;
    this.textView129 = textView129;
    this.textView135 = textView135;
    this.textView136 = textView136;
    this.textView138 = textView138;
    this.textView140 = textView140;
    this.tvArea = tvArea;
    this.tvClound = tvClound;
    this.tvEmoji = tvEmoji;
    this.tvLove = tvLove;
    this.tvMsgSend = tvMsgSend;
    this.tvMu = tvMu;
    this.tvPost = tvPost;
    this.tvSign = tvSign;
    this.tvUsrName = tvUsrName;
    this.tvVisit = tvVisit;
    this.tvWallpaper = tvWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is handled separately so addView
    // runs at most once.
    View root = inflater.inflate(R.layout.fragment_person_home, parent, false);
    // With this flag true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out with id left at that view's id, and the later lookups are
    // skipped. So if iv_mu and tv_post are both absent, the exception names iv_mu.
    missingId: {
      id = R.id.iv_cloud;
      AppCompatImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_emoji_pack;
      AppCompatImageView ivEmojiPack = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiPack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The lookup result is cast to CircleIV on assignment, so a view of another class under this
      // id fails here with ClassCastException, not with the missing-view error.
      CircleIV ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_mu;
      AppCompatImageView ivMu = ViewBindings.findChildViewById(rootView, id);
      if (ivMu == null) {
        break missingId;
      }

      // iv_vip is also looked up by the person-detail binding; each binding searches only under
      // its own root, so the two lookups never interfere.
      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.textView10;
      // textView10 is looked up as a plain View, so any view class under this id is accepted.
      View textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView121;
      View textView121 = ViewBindings.findChildViewById(rootView, id);
      if (textView121 == null) {
        break missingId;
      }

      id = R.id.textView124;
      View textView124 = ViewBindings.findChildViewById(rootView, id);
      if (textView124 == null) {
        break missingId;
      }

      id = R.id.textView128;
      View textView128 = ViewBindings.findChildViewById(rootView, id);
      if (textView128 == null) {
        break missingId;
      }

      id = R.id.textView129;
      TextView textView129 = ViewBindings.findChildViewById(rootView, id);
      if (textView129 == null) {
        break missingId;
      }

      id = R.id.textView135;
      View textView135 = ViewBindings.findChildViewById(rootView, id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView136;
      TextView textView136 = ViewBindings.findChildViewById(rootView, id);
      if (textView136 == null) {
        break missingId;
      }

      id = R.id.textView138;
      View textView138 = ViewBindings.findChildViewById(rootView, id);
      if (textView138 == null) {
        break missingId;
      }

      id = R.id.textView140;
      View textView140 = ViewBindings.findChildViewById(rootView, id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_clound;
      TextView tvClound = ViewBindings.findChildViewById(rootView, id);
      if (tvClound == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_love;
      TextView tvLove = ViewBindings.findChildViewById(rootView, id);
      if (tvLove == null) {
        break missingId;
      }

      id = R.id.tv_msg_send;
      TextView tvMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSend == null) {
        break missingId;
      }

      id = R.id.tv_mu;
      TextView tvMu = ViewBindings.findChildViewById(rootView, id);
      if (tvMu == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_usr_name;
      TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrName == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper;
      TextView tvWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaper == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found a view; the cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new FragmentPersonHomeBinding((ConstraintLayout) rootView, ivCloud, ivEmojiPack,
          ivHead, ivMu, ivVip, textView10, textView121, textView124, textView128, textView129,
          textView135, textView136, textView138, textView140, tvArea, tvClound, tvEmoji, tvLove,
          tvMsgSend, tvMu, tvPost, tvSign, tvUsrName, tvVisit, tvWallpaper);
    }
    // The resource name, not the raw integer id, goes into the message so the missing view is easy
    // to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
