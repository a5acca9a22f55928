/*
 * Gives typed access to the activity_whatsapp layout: a ConstraintLayout root with a back image, a
 * toolbar RelativeLayout, a TabLayout and a ViewPager2. The inflate methods inflate the layout
 * detached, attach it when asked, and then call bind. bind resolves the four views in order and
 * throws with the resource name of the first one it cannot find.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.alldownloader.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWhatsappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Looked up under R.id.view_pager, not an ID spelled like the field; both names must be kept in
   * step if the layout changes.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWhatsappBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull RelativeLayout rlToolbar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlToolbar = rlToolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent for layout parameters only. Adding to the parent happens
    // afterwards, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsappBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being looked up, so a break leaves it set to the ID that failed. For
    // example, if the TabLayout is absent, ivBack and rlToolbar succeed and the error names
    // tabLayout.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Assigning the result to a TabLayout casts it, so a different view class under this ID
      // gives a ClassCastException, not the missing-view path.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The arguments follow the
      // constructor's parameter order.
      return new ActivityWhatsappBinding((ConstraintLayout) rootView, ivBack, rlToolbar, tabLayout,
          viewPager);
    }
    // Only reached through a break; the resource name of the missing ID is put into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
