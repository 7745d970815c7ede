/*
 * Holds typed references to every view in the list_group_chat_item layout, so callers skip
 * repeated id lookups. A caller either calls inflate, which inflates the layout and hands the root
 * to bind, or calls bind on a view that is already inflated. bind looks up each child id in a
 * fixed order. Only when every one is found does it build the instance through the private
 * constructor; the first missing id instead ends with a NullPointerException naming that resource.
 * All fields are final and set once, so an instance keeps referring to the views found under the
 * root it was bound to.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;
import com.ralvero.bluedio.unionapp.ui.CircleIV;
import com.ralvero.bluedio.unionapp.ui.MyWebview;

public final class ListGroupChatItemBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot; it is a LinearLayout because bind casts the
   * given view to that type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most views come in Left and Right pairs of matching type, such as frmLeft and frmRight or
   * tvTimeLeft and tvTimeRight; the unpaired ones are headDf, ivMuscCover, ivRight, ivRightHead
   * and tvUnreadMsg. Every public field is non-null because bind creates an instance only after
   * all lookups succeed.
   */
  @NonNull
  public final FrameLayout frmLeft;

  @NonNull
  public final FrameLayout frmRight;

  @NonNull
  public final CircleIV headDf;

  @NonNull
  public final AppCompatImageButton ibPlayLeft;

  @NonNull
  public final AppCompatImageButton ibPlayRight;

  @NonNull
  public final AppCompatImageButton imbLeft;

  @NonNull
  public final AppCompatImageButton imbLeftVd;

  @NonNull
  public final AppCompatImageButton imbRight;

  @NonNull
  public final AppCompatImageButton imbRightVd;

  @NonNull
  public final AppCompatImageView ivMuscCover;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final CircleIV ivRightHead;

  @NonNull
  public final AppCompatImageView ivVipLeft;

  @NonNull
  public final AppCompatImageView ivVipRight;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayoutCompat leftLnPer;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final LinearLayoutCompat lnMusicLeft;

  @NonNull
  public final LinearLayoutCompat lnMusicRight;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final LinearLayoutCompat rightLnPer;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final TextView tvNameLeft;

  @NonNull
  public final TextView tvNameRight;

  @NonNull
  public final TextView tvNickLeft;

  @NonNull
  public final TextView tvNickRight;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTimeRight;

  @NonNull
  public final TextView tvUnreadMsg;

  @NonNull
  public final MyWebview wvLeft;

  @NonNull
  public final MyWebview wvRight;

  /**
   * Private, so instances come only from bind; it stores each argument as given without checks,
   * relying on bind having already found every view.
   */
  private ListGroupChatItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frmLeft,
      @NonNull FrameLayout frmRight, @NonNull CircleIV headDf,
      @NonNull AppCompatImageButton ibPlayLeft, @NonNull AppCompatImageButton ibPlayRight,
      @NonNull AppCompatImageButton imbLeft, @NonNull AppCompatImageButton imbLeftVd,
      @NonNull AppCompatImageButton imbRight, @NonNull AppCompatImageButton imbRightVd,
      @NonNull AppCompatImageView ivMuscCover, @NonNull AppCompatImageView ivRight,
      @NonNull CircleIV ivRightHead, @NonNull AppCompatImageView ivVipLeft,
      @NonNull AppCompatImageView ivVipRight, @NonNull RelativeLayout leftLayout,
      @NonNull LinearLayoutCompat leftLnPer, @NonNull TextView leftMsg,
      @NonNull LinearLayoutCompat lnMusicLeft, @NonNull LinearLayoutCompat lnMusicRight,
      @NonNull RelativeLayout rightLayout, @NonNull LinearLayoutCompat rightLnPer,
      @NonNull TextView rightMsg, @NonNull TextView tvNameLeft, @NonNull TextView tvNameRight,
      @NonNull TextView tvNickLeft, @NonNull TextView tvNickRight, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvTimeRight, @NonNull TextView tvUnreadMsg, @NonNull MyWebview wvLeft,
      @NonNull MyWebview wvRight) {
    this.rootView = rootView;
    this.frmLeft = frmLeft;
    this.frmRight = frmRight;
    this.headDf = headDf;
    this.ibPlayLeft = ibPlayLeft;
    this.ibPlayRight = ibPlayRight;
    this.imbLeft = imbLeft;
    this.imbLeftVd = imbLeftVd;
    this.imbRight = imbRight;
    this.imbRightVd = imbRightVd;
    this.ivMuscCover = ivMuscCover;
    this.ivRight = ivRight;
    this.ivRightHead = ivRightHead;
    this.ivVipLeft = ivVipLeft;
    this.ivVipRight = ivVipRight;
    this.leftLayout = leftLayout;
    this.leftLnPer = leftLnPer;
    this.leftMsg = leftMsg;
    this.lnMusicLeft = lnMusicLeft;
    this.lnMusicRight = lnMusicRight;
    this.rightLayout = rightLayout;
    this.rightLnPer = rightLnPer;
    this.rightMsg = rightMsg;
    this.tvNameLeft = tvNameLeft;
    this.tvNameRight = tvNameRight;
    this.tvNickLeft = tvNickLeft;
    this.tvNickRight = tvNickRight;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeRight = tvTimeRight;
    this.tvUnreadMsg = tvUnreadMsg;
    this.wvLeft = wvLeft;
    this.wvRight = wvRight;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is what callers add to a
   * container or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied and the root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static ListGroupChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false so that parent only supplies layout params; attaching
   * inside inflate would make it return the parent instead of the item root, and bind needs the
   * item root.
   */
  @NonNull
  public static ListGroupChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_group_chat_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks an expected id, bind throws after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Searches beneath rootView for each of the 31 ids in the order the fields are declared, casting
   * each result to the declared type of its field. A view that exists under the right id but has
   * another type fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ListGroupChatItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Each step assigns id before searching, so at any break id names exactly the view that was
      // not found. For example, if frm_left exists but frm_right does not, the block is left at
      // the second step with id equal to R.id.frm_right, and no later id is checked.
      id = R.id.frm_left;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root would not be matched here.
      FrameLayout frmLeft = ViewBindings.findChildViewById(rootView, id);
      if (frmLeft == null) {
        break missingId;
      }

      id = R.id.frm_right;
      FrameLayout frmRight = ViewBindings.findChildViewById(rootView, id);
      if (frmRight == null) {
        break missingId;
      }

      id = R.id.head_df;
      CircleIV headDf = ViewBindings.findChildViewById(rootView, id);
      if (headDf == null) {
        break missingId;
      }

      id = R.id.ib_play_left;
      AppCompatImageButton ibPlayLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayLeft == null) {
        break missingId;
      }

      id = R.id.ib_play_right;
      AppCompatImageButton ibPlayRight = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayRight == null) {
        break missingId;
      }

      id = R.id.imb_left;
      AppCompatImageButton imbLeft = ViewBindings.findChildViewById(rootView, id);
      if (imbLeft == null) {
        break missingId;
      }

      id = R.id.imb_left_vd;
      AppCompatImageButton imbLeftVd = ViewBindings.findChildViewById(rootView, id);
      if (imbLeftVd == null) {
        break missingId;
      }

      id = R.id.imb_right;
      AppCompatImageButton imbRight = ViewBindings.findChildViewById(rootView, id);
      if (imbRight == null) {
        break missingId;
      }

      id = R.id.imb_right_vd;
      AppCompatImageButton imbRightVd = ViewBindings.findChildViewById(rootView, id);
      if (imbRightVd == null) {
        break missingId;
      }

      id = R.id.iv_musc_cover;
      AppCompatImageView ivMuscCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMuscCover == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right_head;
      CircleIV ivRightHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_left;
      AppCompatImageView ivVipLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLeft == null) {
        break missingId;
      }

      id = R.id.iv_vip_right;
      AppCompatImageView ivVipRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVipRight == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_ln_per;
      LinearLayoutCompat leftLnPer = ViewBindings.findChildViewById(rootView, id);
      if (leftLnPer == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.ln_music_left;
      LinearLayoutCompat lnMusicLeft = ViewBindings.findChildViewById(rootView, id);
      if (lnMusicLeft == null) {
        break missingId;
      }

      id = R.id.ln_music_right;
      LinearLayoutCompat lnMusicRight = ViewBindings.findChildViewById(rootView, id);
      if (lnMusicRight == null) {
        break missingId;
      }

      id = R.id.right_layout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_ln_per;
      LinearLayoutCompat rightLnPer = ViewBindings.findChildViewById(rootView, id);
      if (rightLnPer == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = R.id.tv_name_left;
      TextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_name_right;
      TextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRight == null) {
        break missingId;
      }

      id = R.id.tv_nick_left;
      TextView tvNickLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNickLeft == null) {
        break missingId;
      }

      id = R.id.tv_nick_right;
      TextView tvNickRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNickRight == null) {
        break missingId;
      }

      id = R.id.tv_time_left;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_time_right;
      TextView tvTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRight == null) {
        break missingId;
      }

      id = R.id.tv_unread_msg;
      TextView tvUnreadMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadMsg == null) {
        break missingId;
      }

      id = R.id.wv_left;
      MyWebview wvLeft = ViewBindings.findChildViewById(rootView, id);
      if (wvLeft == null) {
        break missingId;
      }

      id = R.id.wv_right;
      MyWebview wvRight = ViewBindings.findChildViewById(rootView, id);
      if (wvRight == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded; the cast throws ClassCastException if bind was
      // given a root that is not a LinearLayout.
      return new ListGroupChatItemBinding((LinearLayout) rootView, frmLeft, frmRight, headDf,
          ibPlayLeft, ibPlayRight, imbLeft, imbLeftVd, imbRight, imbRightVd, ivMuscCover, ivRight,
          ivRightHead, ivVipLeft, ivVipRight, leftLayout, leftLnPer, leftMsg, lnMusicLeft,
          lnMusicRight, rightLayout, rightLnPer, rightMsg, tvNameLeft, tvNameRight, tvNickLeft,
          tvNickRight, tvTimeLeft, tvTimeRight, tvUnreadMsg, wvLeft, wvRight);
    }
    // Converts the numeric id into its full resource name, made of package, type and entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view; in the frm_right example the message ends with id/frm_right.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
