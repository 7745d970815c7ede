/*
 * Binds the prolist_item layout, whose root is a ConstraintLayout, to an ImageView and three
 * TextViews. The inflate methods create the layout from the resource, attach it to a parent only
 * when asked, and then call bind. bind can also be used on a view that is already inflated. It
 * checks the four ids in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code prolist_item}.
 */
public final class ProlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain ImageView, whereas list_topic_item binds a view with the same id as
   * AppCompatImageView; each binding uses the type from its own layout.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvProEq;

  @NonNull
  public final TextView tvProName;

  @NonNull
  public final TextView tvProType;

  private ProlistItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvProEq, @NonNull TextView tvProName, @NonNull TextView tvProType) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvProEq = tvProEq;
    this.tvProName = tvProName;
    this.tvProType = tvProType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.prolist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProlistItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is imageView, tv_pro_eq, tv_pro_name, tv_pro_type. Each failed lookup breaks out
    // with id set to the view just tried, so only the first missing view is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_pro_eq;
      TextView tvProEq = ViewBindings.findChildViewById(rootView, id);
      if (tvProEq == null) {
        break missingId;
      }

      id = R.id.tv_pro_name;
      TextView tvProName = ViewBindings.findChildViewById(rootView, id);
      if (tvProName == null) {
        break missingId;
      }

      id = R.id.tv_pro_type;
      TextView tvProType = ViewBindings.findChildViewById(rootView, id);
      if (tvProType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ProlistItemBinding((ConstraintLayout) rootView, imageView, tvProEq, tvProName,
          tvProType);
    }
    // For example, if tv_pro_name is missing, id is R.id.tv_pro_name and the message ends with
    // that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
