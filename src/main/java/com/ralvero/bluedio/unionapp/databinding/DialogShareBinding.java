/*
 * Inflates or binds the dialog_share layout and exposes its ScrollView root plus eleven required
 * child views: a button, a LinearLayoutCompat, text views, two untyped views and four image
 * buttons. Both inflate overloads delegate to bind, and only bind reaches the private constructor,
 * so an instance always carries all eleven references. bind checks the ids in field order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnToVip;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView16;

  /**
   * Typed as plain View, so the lookup accepts any widget with this id, and callers must cast
   * before using TextView methods.
   */
  @NonNull
  public final View textView22;

  /**
   * Same as textView22: only View methods are available without a cast.
   */
  @NonNull
  public final View textView23;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final AppCompatImageButton tvFb;

  @NonNull
  public final AppCompatImageButton tvMore;

  @NonNull
  public final AppCompatImageButton tvTw;

  @NonNull
  public final AppCompatImageButton tvWx;

  private DialogShareBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnToVip,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull TextView textView13,
      @NonNull TextView textView16, @NonNull View textView22, @NonNull View textView23,
      @NonNull TextView textView9, @NonNull AppCompatImageButton tvFb,
      @NonNull AppCompatImageButton tvMore, @NonNull AppCompatImageButton tvTw,
      @NonNull AppCompatImageButton tvWx) {
    this.rootView = rootView;
    this.btnToVip = btnToVip;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.textView13 = textView13;
    this.textView16 = textView16;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView9 = textView9;
    this.tvFb = tvFb;
    this.tvMore = tvMore;
    this.tvTw = tvTw;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached every time. A non-null parent still determines the root's layout params,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eleven lookups run in order and the first failure breaks out. If btn_to_vip and tv_wx are
      // both missing, the message names btn_to_vip only.
      id = R.id.btn_to_vip;
      AppCompatButton btnToVip = ViewBindings.findChildViewById(rootView, id);
      if (btnToVip == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView22;
      // The result is kept as View, so the check only proves the id exists, not what kind of
      // widget it is.
      View textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      View textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_fb;
      AppCompatImageButton tvFb = ViewBindings.findChildViewById(rootView, id);
      if (tvFb == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatImageButton tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_tw;
      AppCompatImageButton tvTw = ViewBindings.findChildViewById(rootView, id);
      if (tvTw == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      AppCompatImageButton tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even when all eleven
      // children were found.
      return new DialogShareBinding((ScrollView) rootView, btnToVip, linearLayoutCompat2, textView13,
          textView16, textView22, textView23, textView9, tvFb, tvMore, tvTw, tvWx);
    }
    // id still holds the value set before the break, so the message names the failing view as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
