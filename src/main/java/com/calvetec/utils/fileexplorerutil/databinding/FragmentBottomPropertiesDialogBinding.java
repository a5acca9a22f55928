/*
 * Binds the fragment_bottom_properties_dialog layout, a ConstraintLayout root with a colour
 * slider, a colour list, two seek bars and two text views. inflate builds the tree and optionally
 * attaches it. bind resolves six ids in order and returns the binding. If an id is absent, bind
 * throws, naming the first missing one.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public final class FragmentBottomPropertiesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorSeekBar colorSlider;

  @NonNull
  public final RecyclerView rvColors;

  /**
   * A plain SeekBar, while sbSize is an AppCompatSeekBar. Each field's type must match its view in
   * the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final TextView txtBrushSize;

  @NonNull
  public final TextView txtOpacity;

  private FragmentBottomPropertiesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorSeekBar colorSlider, @NonNull RecyclerView rvColors,
      @NonNull SeekBar sbOpacity, @NonNull AppCompatSeekBar sbSize,
      @NonNull TextView txtBrushSize, @NonNull TextView txtOpacity) {
    this.rootView = rootView;
    this.colorSlider = colorSlider;
    this.rvColors = rvColors;
    this.sbOpacity = sbOpacity;
    this.sbSize = sbSize;
    this.txtBrushSize = txtBrushSize;
    this.txtOpacity = txtOpacity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached by hand below, and a true flag with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_bottom_properties_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPropertiesDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    // Lookups run in field order. The first null breaks out with id still set to it, so any later
    // ids are skipped.
    missingId: {
      // Shares the colorSlider id name with AddTextDialogBinding. findViewById searches only this
      // root's tree, so the two layouts do not clash.
      id = R.id.colorSlider;
      ColorSeekBar colorSlider = rootView.findViewById(id);
      if (colorSlider == null) {
        break missingId;
      }

      id = R.id.rvColors;
      RecyclerView rvColors = rootView.findViewById(id);
      if (rvColors == null) {
        break missingId;
      }

      id = R.id.sbOpacity;
      SeekBar sbOpacity = rootView.findViewById(id);
      if (sbOpacity == null) {
        break missingId;
      }

      id = R.id.sbSize;
      AppCompatSeekBar sbSize = rootView.findViewById(id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.txtBrushSize;
      TextView txtBrushSize = rootView.findViewById(id);
      if (txtBrushSize == null) {
        break missingId;
      }

      id = R.id.txtOpacity;
      TextView txtOpacity = rootView.findViewById(id);
      if (txtOpacity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBottomPropertiesDialogBinding((ConstraintLayout) rootView, colorSlider,
          rvColors, sbOpacity, sbSize, txtBrushSize, txtOpacity);
    }
    // For example, if sbSize is missing, colorSlider, rvColors and sbOpacity were found, the
    // message names sbSize, and both text views go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
