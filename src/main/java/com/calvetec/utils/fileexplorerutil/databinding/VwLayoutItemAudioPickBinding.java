/*
 * Inflates or wraps an audio pick list item and exposes its child views as final typed fields, so
 * callers skip repeated id lookups. Both inflate overloads funnel into bind, which resolves each
 * id under the given root in a fixed order. bind either returns a fully populated instance or
 * throws naming the first absent id. The root must be a RelativeLayout, and the instance only
 * keeps references and never changes the views.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class VwLayoutItemAudioPickBinding implements ViewBinding {
  /**
   * Same object as mainLayout; getRoot returns it for adding the item to a list or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbx;

  @NonNull
  public final ImageView icAudio;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlaudio;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvDuration;

  private VwLayoutItemAudioPickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbx,
      @NonNull ImageView icAudio, @NonNull ImageView ivCheck, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout rlaudio, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.icAudio = icAudio;
    this.ivCheck = ivCheck;
    this.mainLayout = mainLayout;
    this.rlaudio = rlaudio;
    this.tvAudioTitle = tvAudioTitle;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwLayoutItemAudioPickBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container; use the
    // three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwLayoutItemAudioPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // does the attaching. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vw_layout_item_audio_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwLayoutItemAudioPickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.cbx;
      ImageView cbx = rootView.findViewById(id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.ic_audio;
      ImageView icAudio = rootView.findViewById(id);
      if (icAudio == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so no lookup is made and this field never triggers
      // the exception. A root that is not a RelativeLayout fails here with ClassCastException,
      // after the first three lookups.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.rlaudio;
      RelativeLayout rlaudio = rootView.findViewById(id);
      if (rlaudio == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = rootView.findViewById(id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new VwLayoutItemAudioPickBinding((RelativeLayout) rootView, cbx, icAudio, ivCheck,
          mainLayout, rlaudio, tvAudioTitle, tvDuration);
    }
    // Runs only after a break; if both cbx and ic_audio are absent, id still holds R.id.cbx, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
