/*
 * Wraps fragment_chat_group_create, which has nine required children: a button, an EditText, an
 * image view, two radio buttons, a RadioGroup, a SeekBar and two text views. inflate builds the
 * tree and hands its root to bind, which finds each view by id in a fixed order and fails on the
 * first one that is absent. The binding holds only final references, so reading widget state such
 * as the checked button, the seek progress or the entered text is left to callers through these
 * fields.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * related数据界面——创建组群
 */
public final class FragmentChatGroupCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final EditText etGoupName;

  @NonNull
  public final AppCompatImageView ivGroupHead;

  /**
   * rbMusic and rbOffice are held apart from rdg, so a caller can query or set either button
   * directly as well as through the group.
   */
  @NonNull
  public final AppCompatRadioButton rbMusic;

  @NonNull
  public final AppCompatRadioButton rbOffice;

  @NonNull
  public final RadioGroup rdg;

  /**
   * Only the reference is kept; the bar's range and progress come from the layout and from
   * callers.
   */
  @NonNull
  public final SeekBar sbIsjoin;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView tvIsjoinHint;

  /**
   * Private, so the only way to get an instance is through bind, which supplies all nine views
   * non-null.
   */
  private FragmentChatGroupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnYes, @NonNull EditText etGoupName,
      @NonNull AppCompatImageView ivGroupHead, @NonNull AppCompatRadioButton rbMusic,
      @NonNull AppCompatRadioButton rbOffice, @NonNull RadioGroup rdg, @NonNull SeekBar sbIsjoin,
      @NonNull TextView textView42, @NonNull TextView tvIsjoinHint) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.etGoupName = etGoupName;
    this.ivGroupHead = ivGroupHead;
    this.rbMusic = rbMusic;
    this.rbOffice = rbOffice;
    this.rdg = rdg;
    this.sbIsjoin = sbIsjoin;
    this.textView42 = textView42;
    this.tvIsjoinHint = tvIsjoinHint;
  }

  /**
   * Returns the same ConstraintLayout for the binding's whole life; no method replaces it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, not parent, which bind needs. parent
    // still lends layout params.
    View root = inflater.inflate(R.layout.fragment_chat_group_create, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nine lookups run in field order, and id is overwritten before each one, so only the
    // failing id reaches the message below.
    missingId: {
      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.et_goup_name;
      EditText etGoupName = ViewBindings.findChildViewById(rootView, id);
      if (etGoupName == null) {
        break missingId;
      }

      id = R.id.iv_group_head;
      AppCompatImageView ivGroupHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupHead == null) {
        break missingId;
      }

      id = R.id.rb_music;
      AppCompatRadioButton rbMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbMusic == null) {
        break missingId;
      }

      id = R.id.rb_office;
      AppCompatRadioButton rbOffice = ViewBindings.findChildViewById(rootView, id);
      if (rbOffice == null) {
        break missingId;
      }

      // The RadioGroup's id is simply rdg, the same as its field name.
      id = R.id.rdg;
      RadioGroup rdg = ViewBindings.findChildViewById(rootView, id);
      if (rdg == null) {
        break missingId;
      }

      id = R.id.sb_isjoin;
      SeekBar sbIsjoin = ViewBindings.findChildViewById(rootView, id);
      if (sbIsjoin == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.tv_isjoin_hint;
      TextView tvIsjoinHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIsjoinHint == null) {
        break missingId;
      }

      // Reached only once all nine views are found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentChatGroupCreateBinding((ConstraintLayout) rootView, btnYes, etGoupName,
          ivGroupHead, rbMusic, rbOffice, rdg, sbIsjoin, textView42, tvIsjoinHint);
    }
    // For example, if rb_office and sb_isjoin are both missing, rb_office is checked first, so the
    // message ends in id/rb_office and sb_isjoin is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
