/*
 * Wraps fragment_chat_apply_send. inflate creates the tree, and bind fetches two EditText and two
 * TextView children by id and hands them, with the root, to the private constructor. Every field
 * is final and set once, so a binding always refers to the single tree it was built from.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * 请求发送界面
 */
public final class FragmentChatApplySendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etUsrVali;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView tvSetRemar;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private FragmentChatApplySendBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etRemark, @NonNull EditText etUsrVali, @NonNull TextView textView38,
      @NonNull TextView tvSetRemar) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.etUsrVali = etUsrVali;
    this.textView38 = textView38;
    this.tvSetRemar = tvSetRemar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container at
   * inflate time.
   */
  @NonNull
  public static FragmentChatApplySendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatApplySendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than parent; a true attachToParent
    // is handled by the addView below.
    View root = inflater.inflate(R.layout.fragment_chat_apply_send, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatApplySendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order et_remark, et_usr_vali, textView38, tv_set_remar, and the first
    // null skips the rest.
    missingId: {
      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_usr_vali;
      EditText etUsrVali = ViewBindings.findChildViewById(rootView, id);
      if (etUsrVali == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.tv_set_remar;
      TextView tvSetRemar = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRemar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentChatApplySendBinding((ConstraintLayout) rootView, etRemark, etUsrVali,
          textView38, tvSetRemar);
    }
    // For example, if only tv_set_remar is absent, the first three checks pass, and the exception
    // names id/tv_set_remar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
