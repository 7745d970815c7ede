/*
 * Binds the list_item_upimg layout, whose CardView root holds a LinearLayout, a WebView, an image
 * view and a text view. inflate builds the tree and passes it to bind. bind takes the root as the
 * card, finds the four children by id and throws naming the first one missing.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

public final class ListItemUpimgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind fills it with the root itself, so cardView and getRoot() return the
   * same object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout frm;

  @NonNull
  public final WebView gfvv;

  @NonNull
  public final AppCompatImageView imgAdd;

  @NonNull
  public final TextView tv;

  private ListItemUpimgBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout frm, @NonNull WebView gfvv, @NonNull AppCompatImageView imgAdd,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.frm = frm;
    this.gfvv = gfvv;
    this.imgAdd = imgAdd;
    this.tv = tv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUpimgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUpimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; adding to it is a separate step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_upimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUpimgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast straight from rootView, so a root that is not a CardView fails here with a
      // ClassCastException before any lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.frm;
      LinearLayout frm = ViewBindings.findChildViewById(rootView, id);
      if (frm == null) {
        break missingId;
      }

      id = R.id.gfvv;
      // The WebView is found like any other child; this binding only holds the reference and sets
      // nothing on it.
      WebView gfvv = ViewBindings.findChildViewById(rootView, id);
      if (gfvv == null) {
        break missingId;
      }

      id = R.id.img_add;
      AppCompatImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ListItemUpimgBinding((CardView) rootView, cardView, frm, gfvv, imgAdd, tv);
    }
    // id holds whichever lookup failed; for example a missing img_add reports img_add, and tv is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
