/*
 * Binds the fragment_main_recomm layout, whose root is a ScrollView containing a
 * LinearLayoutCompat. bind looks up only lnReco by id. The scrv field receives the root view
 * itself, so rootView and scrv always point to the same ScrollView. inflate creates the tree and
 * funnels into bind.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code fragment_main_recomm.xml}.
 */
public final class FragmentMainRecommBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat lnReco;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ScrollView scrv;

  private FragmentMainRecommBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat lnReco, @NonNull ScrollView scrv) {
    this.rootView = rootView;
    this.lnReco = lnReco;
    this.scrv = scrv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRecommBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ScrollView root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_main_recomm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecommBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // This is the only lookup. If ln_reco is absent, the NullPointerException names it.
      id = R.id.ln_reco;
      LinearLayoutCompat lnReco = ViewBindings.findChildViewById(rootView, id);
      if (lnReco == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for scrv, so a root that is not a
      // ScrollView fails here with ClassCastException.
      return new FragmentMainRecommBinding((ScrollView) rootView, lnReco, (ScrollView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
