/*
 * Binds the activity_insta_login layout to its CoordinatorLayout root and a MyAdvancedWebView.
 * Both inflate paths inflate the layout detached, add it to the parent when asked, and pass the
 * root to bind. bind looks up the web view by ID and throws with its resource name if the view is
 * absent.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;
import com.calvetec.alldownloader.util.MyAdvancedWebView;

public final class ActivityInstaLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind passes the same cast root as both rootView and parentLayout, so these two fields always
   * refer to one object.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final MyAdvancedWebView webView;

  private ActivityInstaLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout parentLayout, @NonNull MyAdvancedWebView webView) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout's root; attaching is done
    // separately, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_insta_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstaLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This step needs no lookup and cannot break out of the block. Only a root that is not a
      // CoordinatorLayout makes it fail, with a ClassCastException rather than the missing-view
      // error.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;
      id = R.id.webView;
      // findViewById searches the root and its descendants, and the result is cast to
      // MyAdvancedWebView on assignment. A view of another type under this ID throws a
      // ClassCastException here.
      MyAdvancedWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityInstaLoginBinding((CoordinatorLayout) rootView, parentLayout, webView);
    }
    // Reached only when the web view lookup returns null; the resource name of that ID goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
