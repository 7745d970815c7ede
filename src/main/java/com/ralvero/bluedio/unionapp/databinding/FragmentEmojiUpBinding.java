/*
 * Binds the fragment_emoji_up layout to a ConstraintLayout root plus two buttons, a card, an image
 * view, a RecyclerView and a text view. Callers get an instance from inflate, which delegates to
 * bind, or call bind directly on a view they have already inflated. Either way, bind looks up the
 * six ids in a fixed order and throws before constructing anything if one is missing.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class FragmentEmojiUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivPack;

  @NonNull
  public final RecyclerView rcyEmojUp;

  @NonNull
  public final TextView textView112;

  /**
   * Private so that only bind can build an instance, which guarantees every field was checked for
   * null first.
   */
  private FragmentEmojiUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSubmit, @NonNull CardView cardView, @NonNull AppCompatImageView ivPack,
      @NonNull RecyclerView rcyEmojUp, @NonNull TextView textView112) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSubmit = btnSubmit;
    this.cardView = cardView;
    this.ivPack = ivPack;
    this.rcyEmojUp = rcyEmojUp;
    this.textView112 = textView112;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so bind always receives the layout's own
    // root view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_emoji_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces six nested ifs. Each failed lookup breaks out with id still set
    // to that lookup's id, and the trailing throw reports it.
    missingId: {
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_pack;
      AppCompatImageView ivPack = ViewBindings.findChildViewById(rootView, id);
      if (ivPack == null) {
        break missingId;
      }

      id = R.id.rcy_emoj_up;
      RecyclerView rcyEmojUp = ViewBindings.findChildViewById(rootView, id);
      if (rcyEmojUp == null) {
        break missingId;
      }

      id = R.id.textView112;
      TextView textView112 = ViewBindings.findChildViewById(rootView, id);
      if (textView112 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // for example a child view instead of the layout root.
      return new FragmentEmojiUpBinding((ConstraintLayout) rootView, btnCancle, btnSubmit, cardView,
          ivPack, rcyEmojUp, textView112);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
