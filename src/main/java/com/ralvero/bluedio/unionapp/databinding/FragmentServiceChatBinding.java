/*
 * Gives typed references to the ten required views of the fragment_service_chat layout, whose root
 * is a ConstraintLayout. The inflate overloads produce the view tree and pass its root to bind.
 * bind resolves the buttons, the input field, the two containers and the three RecyclerViews in
 * field order and returns a binding only if every one is present. Otherwise it throws, and no
 * partially filled binding is returned.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * All ten view fields and the root are final and assigned once in the private constructor, so a
 * binding always refers to the views of one inflated tree.
 */
public final class FragmentServiceChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddEmojy;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageButton ibAdd;

  @NonNull
  public final AppCompatImageButton ibImoji;

  /**
   * The two containers have different classes, LinearLayout here and LinearLayoutCompat for
   * lnEmoji, and each must match the view the layout declares under its id.
   */
  @NonNull
  public final LinearLayout lnBtn;

  @NonNull
  public final LinearLayoutCompat lnEmoji;

  @NonNull
  public final RecyclerView rcyChats;

  @NonNull
  public final RecyclerView rcyEmojDetail;

  @NonNull
  public final RecyclerView rcyEmojiPack;

  private FragmentServiceChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddEmojy, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageButton ibAdd,
      @NonNull AppCompatImageButton ibImoji, @NonNull LinearLayout lnBtn,
      @NonNull LinearLayoutCompat lnEmoji, @NonNull RecyclerView rcyChats,
      @NonNull RecyclerView rcyEmojDetail, @NonNull RecyclerView rcyEmojiPack) {
    this.rootView = rootView;
    this.btnAddEmojy = btnAddEmojy;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.ibAdd = ibAdd;
    this.ibImoji = ibImoji;
    this.lnBtn = lnBtn;
    this.lnEmoji = lnEmoji;
    this.rcyChats = rcyChats;
    this.rcyEmojDetail = rcyEmojDetail;
    this.rcyEmojiPack = rcyEmojiPack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of the parent, which keeps bind
    // working on the right tree.
    View root = inflater.inflate(R.layout.fragment_service_chat, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_add_emojy;
      AppCompatButton btnAddEmojy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEmojy == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ib_add;
      AppCompatImageButton ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.ib_imoji;
      AppCompatImageButton ibImoji = ViewBindings.findChildViewById(rootView, id);
      if (ibImoji == null) {
        break missingId;
      }

      id = R.id.ln_btn;
      // The generic result is cast to LinearLayout on assignment, so a view of another class under
      // ln_btn throws ClassCastException instead of being skipped.
      LinearLayout lnBtn = ViewBindings.findChildViewById(rootView, id);
      if (lnBtn == null) {
        break missingId;
      }

      id = R.id.ln_emoji;
      LinearLayoutCompat lnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (lnEmoji == null) {
        break missingId;
      }

      id = R.id.rcy_chats;
      RecyclerView rcyChats = ViewBindings.findChildViewById(rootView, id);
      if (rcyChats == null) {
        break missingId;
      }

      id = R.id.rcy_emoj_detail;
      RecyclerView rcyEmojDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcyEmojDetail == null) {
        break missingId;
      }

      id = R.id.rcy_emoji_pack;
      RecyclerView rcyEmojiPack = ViewBindings.findChildViewById(rootView, id);
      if (rcyEmojiPack == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed.
      return new FragmentServiceChatBinding((ConstraintLayout) rootView, btnAddEmojy, btnSend,
          etInput, ibAdd, ibImoji, lnBtn, lnEmoji, rcyChats, rcyEmojDetail, rcyEmojiPack);
    }
    // The exception message carries the resource name of the first missing id, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
