/*
 * Binds the PDF screen's layout to typed fields. inflate builds the view tree, and bind finds the
 * progress bar and then the PDF view beneath the root before wrapping them with it. A missing
 * child aborts with a NullPointerException naming the first absent id, checked in the order pb,
 * then pdfView.
 */
package com.ralvero.bluedio.unionapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.ralvero.bluedio.unionapp.R;

/**
 * A view binding class for the layout file {@code activity_pdf.xml}.
 */
public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PDFView pdfView;

  private ActivityPdfBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pb = pb;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always gets the layout's own root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ActivityPdfBinding((RelativeLayout) rootView, pb, pdfView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
