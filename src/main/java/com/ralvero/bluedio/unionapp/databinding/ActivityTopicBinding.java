/*
 * Binds the topic screen's layout, which holds a swipe-refresh container, a recycler list, tabs, a
 * toolbar and three text views, to typed final fields. Both inflate overloads inflate
 * activity_topic and pass the root to bind. bind resolves eight children beneath that root in a
 * fixed order. It builds the binding only when all eight are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_topic.xml}.
 */
public final class ActivityTopicBinding implements ViewBinding {
  /**
   * Unlike the children, this is not looked up by id but is the view passed to bind, cast to
   * RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lnCenter;

  @NonNull
  public final RecyclerView rcyCommu;

  @NonNull
  public final SwipeRefreshLayout swrfCommu;

  @NonNull
  public final TabLayout tablaoutCommu;

  @NonNull
  public final Toolbar tbCommu;

  @NonNull
  public final TextView tvComAuther;

  @NonNull
  public final TextView tvComDate;

  @NonNull
  public final TextView tvComTitle;

  /**
   * Private, so every instance comes from bind with all nine references checked non-null; since
   * the fields are final, a new view tree needs a new call to bind.
   */
  private ActivityTopicBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lnCenter,
      @NonNull RecyclerView rcyCommu, @NonNull SwipeRefreshLayout swrfCommu,
      @NonNull TabLayout tablaoutCommu, @NonNull Toolbar tbCommu, @NonNull TextView tvComAuther,
      @NonNull TextView tvComDate, @NonNull TextView tvComTitle) {
    this.rootView = rootView;
    this.lnCenter = lnCenter;
    this.rcyCommu = rcyCommu;
    this.swrfCommu = swrfCommu;
    this.tablaoutCommu = tablaoutCommu;
    this.tbCommu = tbCommu;
    this.tvComAuther = tvComAuther;
    this.tvComDate = tvComDate;
    this.tvComTitle = tvComTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout root, not the parent, while the
    // parent still supplies layout params; with attachToParent true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.activity_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a null result breaks out with id still naming that view. For
    // example, if swrf_commu is absent, ln_center and rcy_commu succeed and the exception reports
    // swrf_commu, even when later views are also absent.
    missingId: {
      id = R.id.ln_center;
      LinearLayout lnCenter = ViewBindings.findChildViewById(rootView, id);
      if (lnCenter == null) {
        break missingId;
      }

      id = R.id.rcy_commu;
      RecyclerView rcyCommu = ViewBindings.findChildViewById(rootView, id);
      if (rcyCommu == null) {
        break missingId;
      }

      id = R.id.swrf_commu;
      SwipeRefreshLayout swrfCommu = ViewBindings.findChildViewById(rootView, id);
      if (swrfCommu == null) {
        break missingId;
      }

      id = R.id.tablaout_commu;
      TabLayout tablaoutCommu = ViewBindings.findChildViewById(rootView, id);
      if (tablaoutCommu == null) {
        break missingId;
      }

      id = R.id.tb_commu;
      Toolbar tbCommu = ViewBindings.findChildViewById(rootView, id);
      if (tbCommu == null) {
        break missingId;
      }

      id = R.id.tv_com_auther;
      TextView tvComAuther = ViewBindings.findChildViewById(rootView, id);
      if (tvComAuther == null) {
        break missingId;
      }

      id = R.id.tv_com_date;
      TextView tvComDate = ViewBindings.findChildViewById(rootView, id);
      if (tvComDate == null) {
        break missingId;
      }

      id = R.id.tv_com_title;
      TextView tvComTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ActivityTopicBinding((RelativeLayout) rootView, lnCenter, rcyCommu, swrfCommu,
          tablaoutCommu, tbCommu, tvComAuther, tvComDate, tvComTitle);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
