/*
 * Binds the add_text_dialog layout, a RelativeLayout root with a text field, a colour picker list
 * and a RelativeLayout named for it, a ColorSeekBar slider and two image views. inflate turns the
 * layout into views and passes the root to bind. bind resolves six child ids in order and either
 * builds the binding or throws, naming the first missing id. The result gives direct, typed access
 * to each of these views.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public final class AddTextDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView addTextColorPickerRecyclerView;

  @NonNull
  public final RelativeLayout addTextColorPickerRelativeLayout;

  @NonNull
  public final AppCompatImageView addTextDoneTv;

  @NonNull
  public final EditText addTextEditText;

  /**
   * ColorSeekBar comes from the rtugeek colour seek bar library. The same colorSlider id name also
   * appears in FragmentBottomPropertiesDialogBinding, but each bind searches only its own root.
   */
  @NonNull
  public final ColorSeekBar colorSlider;

  @NonNull
  public final AppCompatImageView ivClose;

  private AddTextDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addTextColorPickerRecyclerView,
      @NonNull RelativeLayout addTextColorPickerRelativeLayout,
      @NonNull AppCompatImageView addTextDoneTv, @NonNull EditText addTextEditText,
      @NonNull ColorSeekBar colorSlider, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.addTextColorPickerRecyclerView = addTextColorPickerRecyclerView;
    this.addTextColorPickerRelativeLayout = addTextColorPickerRelativeLayout;
    this.addTextDoneTv = addTextDoneTv;
    this.addTextEditText = addTextEditText;
    this.colorSlider = colorSlider;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached by hand below, and a true flag with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.add_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTextDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. The
    // remaining ids are then skipped.
    missingId: {
      id = R.id.add_text_color_picker_recycler_view;
      RecyclerView addTextColorPickerRecyclerView = rootView.findViewById(id);
      if (addTextColorPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_text_color_picker_relative_layout;
      // Found by id, unlike rootView, which is cast from the argument. The two share a type but
      // are reached by different paths.
      RelativeLayout addTextColorPickerRelativeLayout = rootView.findViewById(id);
      if (addTextColorPickerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.add_text_done_tv;
      AppCompatImageView addTextDoneTv = rootView.findViewById(id);
      if (addTextDoneTv == null) {
        break missingId;
      }

      id = R.id.add_text_edit_text;
      // A view of a different type under add_text_edit_text throws ClassCastException at this
      // assignment instead of reaching the error path.
      EditText addTextEditText = rootView.findViewById(id);
      if (addTextEditText == null) {
        break missingId;
      }

      id = R.id.colorSlider;
      ColorSeekBar colorSlider = rootView.findViewById(id);
      if (colorSlider == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AddTextDialogBinding((RelativeLayout) rootView, addTextColorPickerRecyclerView,
          addTextColorPickerRelativeLayout, addTextDoneTv, addTextEditText, colorSlider, ivClose);
    }
    // For example, if colorSlider is missing, the four lookups before it succeeded, the message
    // names colorSlider, and ivClose is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
