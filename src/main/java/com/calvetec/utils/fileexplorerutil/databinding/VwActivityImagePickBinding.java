/*
 * Gives typed access to the vw_activity_image_pick screen: an included toolbar, a progress bar and
 * a recycler view under a RelativeLayout root. inflate inflates it detached, optionally attaches
 * it, and calls bind. bind finds the toolbar's root and binds it through LayoutToolbarLeftBinding,
 * then finds the remaining views. A missing view ends in a NullPointerException naming its id.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwActivityImagePickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final ProgressBar pbFilePick;

  @NonNull
  public final RelativeLayout photoPicker;

  @NonNull
  public final RecyclerView rvImagePick;

  private VwActivityImagePickBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutToolbarLeftBinding myToolbar, @NonNull ProgressBar pbFilePick,
      @NonNull RelativeLayout photoPicker, @NonNull RecyclerView rvImagePick) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pbFilePick = pbFilePick;
    this.photoPicker = photoPicker;
    this.rvImagePick = rvImagePick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwActivityImagePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwActivityImagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the RelativeLayout root, which bind casts twice.
    View root = inflater.inflate(R.layout.vw_activity_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwActivityImagePickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // The included toolbar is fetched as a plain View because it is bound separately on the next
      // line.
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // LayoutToolbarLeftBinding.bind casts this view to Toolbar and checks its children. If one
      // is missing, it throws with its own message before pb_file_pick is checked.
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.pb_file_pick;
      ProgressBar pbFilePick = rootView.findViewById(id);
      if (pbFilePick == null) {
        break missingId;
      }

      // photoPicker is the root itself, so no lookup is needed and it cannot fail.
      RelativeLayout photoPicker = (RelativeLayout) rootView;

      id = R.id.rv_image_pick;
      RecyclerView rvImagePick = rootView.findViewById(id);
      if (rvImagePick == null) {
        break missingId;
      }

      return new VwActivityImagePickBinding((RelativeLayout) rootView, binding_myToolbar, pbFilePick,
          photoPicker, rvImagePick);
    }
    // Only the my_toolbar, pb_file_pick or rv_image_pick lookups can lead here, and id holds
    // whichever of them came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
