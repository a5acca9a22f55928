/*
 * Gives typed access to the children of the activity_set_profile_accessibility layout: the
 * back_btn FrameLayout, continue_button Button, name_edit_text EditText with its LinearLayout
 * container, and a Toolbar with its title TextView. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every required child in a fixed order and either builds the
 * immutable holder or throws naming the first view it could not find.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ActivitySetProfileAccessibilityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout deviceNameLayout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySetProfileAccessibilityBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout backBtn, @NonNull Button continueButton,
      @NonNull LinearLayout deviceNameLayout, @NonNull EditText nameEditText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueButton = continueButton;
    this.deviceNameLayout = deviceNameLayout;
    this.nameEditText = nameEditText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetProfileAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetProfileAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the root reaches bind the same way in every
    // case; with attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_set_profile_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetProfileAccessibilityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was null: if
    // back_btn is found but continue_button is not, the throw reports continue_button.
    missingId: {
      // back_btn is resolved through a different R class than the other IDs; the recorded id and
      // the lookup use the same one, so the message still names the right view.
      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(com.sharekaro.shareit.R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(R.id.continue_button);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.device_name_layout;
      LinearLayout deviceNameLayout = rootView.findViewById(R.id.device_name_layout);
      if (deviceNameLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = rootView.findViewById(R.id.name_edit_text);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root throws a
      // ClassCastException here.
      return new ActivitySetProfileAccessibilityBinding((ScrollView) rootView, backBtn,
          continueButton, deviceNameLayout, nameEditText, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
