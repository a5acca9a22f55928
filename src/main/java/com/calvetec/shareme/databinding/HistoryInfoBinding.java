/*
 * Binds one history entry layout: a LinearLayout root holding a delete image, a circular image
 * inside a frame, a progress bar and four text views. inflate builds the tree and passes its root
 * to bind. bind resolves each child by id in a fixed order and throws a NullPointerException
 * naming the first one absent; otherwise it stores every reference in final fields. The root is
 * exposed twice, through getRoot and through historyLayout.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HistoryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  /**
   * Same object as the root; bind casts the root instead of searching by id.
   */
  @NonNull
  public final LinearLayout historyLayout;

  /**
   * A CircleImageView from the hdodenhof library, so the view with id infoImage must be of that
   * class for the lookup's assignment to succeed.
   */
  @NonNull
  public final CircleImageView infoImage;

  @NonNull
  public final FrameLayout infoLayoutImage;

  @NonNull
  public final ProgressBar infoProgressBar;

  @NonNull
  public final TextView infoReceive;

  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView text3;

  private HistoryInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull LinearLayout historyLayout, @NonNull CircleImageView infoImage,
      @NonNull FrameLayout infoLayoutImage, @NonNull ProgressBar infoProgressBar,
      @NonNull TextView infoReceive, @NonNull TextView infoText1, @NonNull TextView infoText2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.delete = delete;
    this.historyLayout = historyLayout;
    this.infoImage = infoImage;
    this.infoLayoutImage = infoLayoutImage;
    this.infoProgressBar = infoProgressBar;
    this.infoReceive = infoReceive;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates history_info detached; with attachToParent true the root is added to parent
    // afterwards, so parent must then be given.
    View root = inflater.inflate(R.layout.history_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies which id was not found.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // No lookup and no change to id: if the root is not a LinearLayout this throws
      // ClassCastException instead of the missing-view error.
      LinearLayout historyLayout = (LinearLayout) rootView;

      id = R.id.infoImage;
      CircleImageView infoImage = rootView.findViewById(id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.infoLayout_image;
      FrameLayout infoLayoutImage = rootView.findViewById(id);
      if (infoLayoutImage == null) {
        break missingId;
      }

      id = R.id.infoProgressBar;
      ProgressBar infoProgressBar = rootView.findViewById(id);
      if (infoProgressBar == null) {
        break missingId;
      }

      id = R.id.infoReceive;
      TextView infoReceive = rootView.findViewById(id);
      if (infoReceive == null) {
        break missingId;
      }

      id = R.id.infoText1;
      TextView infoText1 = rootView.findViewById(id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.infoText2;
      TextView infoText2 = rootView.findViewById(id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root is cast once more for the rootView argument.
      return new HistoryInfoBinding((LinearLayout) rootView, delete, historyLayout, infoImage,
          infoLayoutImage, infoProgressBar, infoReceive, infoText1, infoText2, text3);
    }
    // For example, a root lacking text3 yields a message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
