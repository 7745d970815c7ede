/*
 * Holds typed references to the views of the group chat layout, so callers can reach them without
 * repeated lookups. Either inflate overload turns the fragment_group_chat layout into a view tree
 * and passes its root to bind. bind looks up each of the thirteen child views by ID, in a fixed
 * order, and hands them with the root to the private constructor. bind can also be called directly
 * on a view that is already inflated. A layout missing any of the thirteen IDs yields no binding,
 * only a NullPointerException that names the first missing ID.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.ralvero.bluedio.unionapp.ui.TextBannerView;

public final class FragmentGroupChatBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup in bind that was checked for
   * null, so callers can use these fields without their own null checks.
   */
  @NonNull
  public final AppCompatButton btnAddEmojy;

  @NonNull
  public final Button btnChatGroupLogin;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageButton ibAdd;

  @NonNull
  public final AppCompatImageButton ibImoji;

  @NonNull
  public final LinearLayout lnBtn;

  @NonNull
  public final LinearLayoutCompat lnEmoji;

  @NonNull
  public final RecyclerView rcyChat;

  @NonNull
  public final RecyclerView rcyEmojDetail;

  @NonNull
  public final RecyclerView rcyEmojiPack;

  @NonNull
  public final RecyclerView rcyRightFrids;

  @NonNull
  public final TextBannerView tvBnnerMsg;

  /**
   * Private, so an instance only comes from bind, which has already checked that every argument
   * was found in the same view tree; the constructor just stores the references.
   */
  private FragmentGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddEmojy, @NonNull Button btnChatGroupLogin,
      @NonNull AppCompatButton btnSend, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatImageButton ibAdd, @NonNull AppCompatImageButton ibImoji,
      @NonNull LinearLayout lnBtn, @NonNull LinearLayoutCompat lnEmoji,
      @NonNull RecyclerView rcyChat, @NonNull RecyclerView rcyEmojDetail,
      @NonNull RecyclerView rcyEmojiPack, @NonNull RecyclerView rcyRightFrids,
      @NonNull TextBannerView tvBnnerMsg) {
    this.rootView = rootView;
    this.btnAddEmojy = btnAddEmojy;
    this.btnChatGroupLogin = btnChatGroupLogin;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.ibAdd = ibAdd;
    this.ibImoji = ibImoji;
    this.lnBtn = lnBtn;
    this.lnEmoji = lnEmoji;
    this.rcyChat = rcyChat;
    this.rcyEmojDetail = rcyEmojDetail;
    this.rcyEmojiPack = rcyEmojiPack;
    this.rcyRightFrids = rcyRightFrids;
    this.tvBnnerMsg = tvBnnerMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not resolved against any
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent. A parent, if given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the layout root, which bind needs. When
      // attachToParent is true, parent must be non-null because it is used here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one returned by inflate. rootView must
   * be a ConstraintLayout, or the cast at construction throws ClassCastException even after every
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block gives every failed lookup one exit, and id always holds the ID of the
    // lookup that just ran. For example, if btn_add_emojy and btn_chat_group_login are found but
    // btn_send is not, id equals R.id.btn_send at the break and the error names it.
    missingId: {
      id = R.id.btn_add_emojy;
      AppCompatButton btnAddEmojy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEmojy == null) {
        break missingId;
      }

      id = R.id.btn_chat_group_login;
      Button btnChatGroupLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnChatGroupLogin == null) {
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
      LinearLayout lnBtn = ViewBindings.findChildViewById(rootView, id);
      if (lnBtn == null) {
        break missingId;
      }

      id = R.id.ln_emoji;
      LinearLayoutCompat lnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (lnEmoji == null) {
        break missingId;
      }

      id = R.id.rcy_chat;
      RecyclerView rcyChat = ViewBindings.findChildViewById(rootView, id);
      if (rcyChat == null) {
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

      // This resource ID is spelled with a double underscore, while the field name rcyRightFrids
      // has none.
      id = R.id.rcy__right_frids;
      RecyclerView rcyRightFrids = ViewBindings.findChildViewById(rootView, id);
      if (rcyRightFrids == null) {
        break missingId;
      }

      id = R.id.tv_bnner_msg;
      TextBannerView tvBnnerMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBnnerMsg == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new FragmentGroupChatBinding((ConstraintLayout) rootView, btnAddEmojy,
          btnChatGroupLogin, btnSend, etInput, ibAdd, ibImoji, lnBtn, lnEmoji, rcyChat,
          rcyEmojDetail, rcyEmojiPack, rcyRightFrids, tvBnnerMsg);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, because every public field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
