/*
 * Gives typed access to the views of the fragment_emoji_detail layout. inflate builds the tree and
 * passes its root to bind. bind finds five required children by id and then calls the private
 * constructor. A returned binding therefore has every field set.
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

public final class FragmentEmojiDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView despite its name; bind requires the view at btn_buy to be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RecyclerView rcyEmoji;

  /**
   * Held as a plain View, so whatever view type sits at textView144 passes the lookup; callers
   * need a cast to use TextView methods.
   */
  @NonNull
  public final View textView144;

  @NonNull
  public final TextView tvTitle;

  private FragmentEmojiDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull AppCompatImageView ivCover, @NonNull RecyclerView rcyEmoji,
      @NonNull View textView144, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivCover = ivCover;
    this.rcyEmoji = rcyEmoji;
    this.textView144 = textView144;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachToParent alone decides whether parent.addView runs;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_emoji_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is written before each lookup, so a break leaves id naming the first view that was not
    // found.
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rcy_emoji;
      RecyclerView rcyEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rcyEmoji == null) {
        break missingId;
      }

      id = R.id.textView144;
      View textView144 = ViewBindings.findChildViewById(rootView, id);
      if (textView144 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentEmojiDetailBinding((ConstraintLayout) rootView, btnBuy, ivCover, rcyEmoji,
          textView144, tvTitle);
    }
    // Example: if btn_buy, iv_cover and rcy_emoji exist but textView144 does not, the message
    // reports textView144's resource name and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
