/*
 * Wraps fragment_chat_per_info, a ConstraintLayout holding two buttons, an image view and five
 * text views. inflate builds the tree and passes its root to bind. bind looks up all eight
 * children by id in a fixed order and fails at the first one missing, so a constructed binding
 * never holds a null view. Callers fill the text and image views and attach click handling to
 * btnBlack and btnSendPer through these public fields.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * 个人信息界面
 */
public final class FragmentChatPerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two buttons are separate fields with no link to each other here; any action for them is
   * set by the caller.
   */
  @NonNull
  public final Button btnBlack;

  @NonNull
  public final Button btnSendPer;

  /**
   * ivPer is an AppCompatImageView, so a view with id iv_per of another class makes bind throw
   * ClassCastException rather than report it missing.
   */
  @NonNull
  public final AppCompatImageView ivPer;

  /**
   * textView106 and textView107 are required like the others, so deleting either from the layout
   * makes bind throw.
   */
  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView107;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvUsrName;

  /**
   * Private; only bind creates instances, passing all eight views non-null.
   */
  private FragmentChatPerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBlack,
      @NonNull Button btnSendPer, @NonNull AppCompatImageView ivPer, @NonNull TextView textView106,
      @NonNull TextView textView107, @NonNull TextView tvIntro, @NonNull TextView tvNick,
      @NonNull TextView tvUsrName) {
    this.rootView = rootView;
    this.btnBlack = btnBlack;
    this.btnSendPer = btnSendPer;
    this.ivPer = ivPer;
    this.textView106 = textView106;
    this.textView107 = textView107;
    this.tvIntro = tvIntro;
    this.tvNick = tvNick;
    this.tvUsrName = tvUsrName;
  }

  /**
   * Returns the root fixed at construction, the view a fragment would return as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root has no container layout params when inflated.
   */
  @NonNull
  public static FragmentChatPerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatPerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root itself rather than parent, which bind expects.
    View root = inflater.inflate(R.layout.fragment_chat_per_info, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatPerInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run btn_black, btn_send_per, iv_per, textView106, textView107, tv_intro, tv_nick,
    // tv_usr_name; id is reassigned before each.
    missingId: {
      id = R.id.btn_black;
      Button btnBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.btn_send_per;
      Button btnSendPer = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPer == null) {
        break missingId;
      }

      id = R.id.iv_per;
      AppCompatImageView ivPer = ViewBindings.findChildViewById(rootView, id);
      if (ivPer == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);
      if (textView106 == null) {
        break missingId;
      }

      id = R.id.textView107;
      TextView textView107 = ViewBindings.findChildViewById(rootView, id);
      if (textView107 == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_usr_name;
      TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrName == null) {
        break missingId;
      }

      // Reached only when all eight views are found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentChatPerInfoBinding((ConstraintLayout) rootView, btnBlack, btnSendPer,
          ivPer, textView106, textView107, tvIntro, tvNick, tvUsrName);
    }
    // For example, if tv_intro and tv_usr_name are both missing, tv_intro comes sixth and
    // tv_usr_name eighth, so the message ends in id/tv_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
