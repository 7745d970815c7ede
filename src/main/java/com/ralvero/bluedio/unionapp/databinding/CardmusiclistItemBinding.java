/*
 * Wraps the cardmusiclist_item layout, whose LinearLayout root holds three TextViews, in an object
 * with one final field per view. inflate expands the layout and calls bind; bind finds each
 * TextView by ID, and a missing one aborts with a NullPointerException carrying its resource name
 * instead of returning a partly filled binding.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class CardmusiclistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicAritst;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicTime;

  /**
   * Arguments arrive in the order bind found them: musicAritst, musicName, musicTime.
   */
  private CardmusiclistItemBinding(@NonNull LinearLayout rootView, @NonNull TextView musicAritst,
      @NonNull TextView musicName, @NonNull TextView musicTime) {
    this.rootView = rootView;
    this.musicAritst = musicAritst;
    this.musicName = musicName;
    this.musicTime = musicTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardmusiclistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardmusiclistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false attaches nothing yet; the branch below adds the view when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cardmusiclist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardmusiclistItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // If this first lookup fails, id already names musicAritst, so the message reports it
      // without checking the other two.
      id = R.id.musicAritst;
      TextView musicAritst = ViewBindings.findChildViewById(rootView, id);
      if (musicAritst == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicTime;
      TextView musicTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTime == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException
      // before an instance exists.
      return new CardmusiclistItemBinding((LinearLayout) rootView, musicAritst, musicName,
          musicTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
