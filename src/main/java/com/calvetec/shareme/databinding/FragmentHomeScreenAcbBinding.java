/*
 * Wraps the home-screen layout's inflated view tree in an object whose final fields hold its root
 * and six inner views, so callers reach them without repeated lookups. Either inflate overload
 * builds the tree from the layout resource and hands its root to bind, which finds each required
 * child by id and fails fast if one is absent. bind can also be called directly on a tree inflated
 * elsewhere. Once built, the object never changes the references it holds.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class FragmentHomeScreenAcbBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final LinearLayout inviteLayoutButton;

  /**
   * Same object as the root view: bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout parentLay;

  @NonNull
  public final LinearLayout receiveLayoutButton;

  @NonNull
  public final LinearLayout sendLayoutButton;

  @NonNull
  public final RelativeLayout topBar;

  private FragmentHomeScreenAcbBinding(@NonNull android.widget.RelativeLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView addBtn,
      @NonNull LinearLayout inviteLayoutButton, @NonNull RelativeLayout parentLay,
      @NonNull LinearLayout receiveLayoutButton, @NonNull LinearLayout sendLayoutButton,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.parentLay = parentLay;
    this.actionsLayout = actionsLayout;
    this.addBtn = addBtn;
    this.inviteLayoutButton = inviteLayoutButton;
    this.receiveLayoutButton = receiveLayoutButton;
    this.sendLayoutButton = sendLayoutButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the returned root
   * gets no layout params from a parent.
   */
  @NonNull
  public static FragmentHomeScreenAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps attaching under this method's
    // control, while still letting the inflater build layout params from a non-null parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_screen_acb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenAcbBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the labelled block it
    // names the first missing view, checked in field order.
    int id;
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.add_btn;
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.inviteLayoutButton;
      LinearLayout inviteLayoutButton = rootView.findViewById(id);
      if (inviteLayoutButton == null) {
        break missingId;
      }

      // No lookup: the root itself must be a RelativeLayout, or this cast throws
      // ClassCastException.
      RelativeLayout parentLay = (RelativeLayout) rootView;

      id = R.id.receiveLayoutButton;
      LinearLayout receiveLayoutButton = rootView.findViewById(id);
      if (receiveLayoutButton == null) {
        break missingId;
      }

      id = R.id.sendLayoutButton;
      LinearLayout sendLayoutButton = rootView.findViewById(id);
      if (sendLayoutButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentHomeScreenAcbBinding((RelativeLayout) rootView, actionsLayout, addBtn,
          inviteLayoutButton, parentLay, receiveLayoutButton, sendLayoutButton, topBar);
    }
    // Turns the numeric id into its resource name, so a tree lacking add_btn reports that name in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
