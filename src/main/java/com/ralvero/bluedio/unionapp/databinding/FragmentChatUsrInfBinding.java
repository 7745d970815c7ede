/*
 * Wraps fragment_chat_usr_inf, which needs a button, a CircleIV and a TextView under a
 * ConstraintLayout root. inflate builds the tree and bind looks up the three views by id, throwing
 * a NullPointerException that names the first one absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;

/**
 * 成员详细信息界面
 */
public final class FragmentChatUsrInfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendMsg;

  /**
   * Declared as the project's CircleIV, so the view with id iv_head must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleIV ivHead;

  @NonNull
  public final TextView tvUsrName;

  /**
   * Private; only bind creates instances, passing views it has checked for null.
   */
  private FragmentChatUsrInfBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendMsg, @NonNull CircleIV ivHead, @NonNull TextView tvUsrName) {
    this.rootView = rootView;
    this.btnSendMsg = btnSendMsg;
    this.ivHead = ivHead;
    this.tvUsrName = tvUsrName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatUsrInfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatUsrInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root itself rather than parent; attaching happens
    // below when asked for.
    View root = inflater.inflate(R.layout.fragment_chat_usr_inf, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatUsrInfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_send_msg;
      Button btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The generic lookup is cast to CircleIV on assignment, so a view of another class with this
      // id throws ClassCastException instead of being reported missing.
      CircleIV ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_usr_name;
      TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrName == null) {
        break missingId;
      }

      // Reached only when all three are found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentChatUsrInfBinding((ConstraintLayout) rootView, btnSendMsg, ivHead,
          tvUsrName);
    }
    // For example, with btn_send_msg present and iv_head absent, the message ends in id/iv_head,
    // and tv_usr_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
