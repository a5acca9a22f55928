/*
 * Binds the activity_whats_app layout, a LinearLayout root holding a toolbar, a ViewPager2 and a
 * TabLayout. inflate builds the tree and passes the root to bind. bind checks the three ids in
 * order and wraps the toolbar's subtree in its own LayoutToolbarLeftBinding. It then returns the
 * finished binding or throws, naming the first id not found.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.utils.fileexplorerutil.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWhatsAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding rather than a raw view, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityWhatsAppBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarLeftBinding myToolbar, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching happens below. A true
    // flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_whats_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // Looked up as a plain View because it is only needed as the root for the nested binding.
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // The nested bind is called directly, so anything it throws propagates as is rather than
      // through the missing-id message below.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityWhatsAppBinding((LinearLayout) rootView, binding_myToolbar, pager,
          tabLayout);
    }
    // Reached only by a break. id names the failed lookup; for example, it is tab_layout if
    // my_toolbar and pager were found but the tabs were not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
