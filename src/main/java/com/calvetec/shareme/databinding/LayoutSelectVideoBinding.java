/*
 * Binds the select-video layout, giving typed access to twelve views. These are two filter groups,
 * each with an "all" and a "folder" TextView, a video RecyclerView inside a RelativeLayout, a
 * no-result group with its icon and text, and a ProgressBar. The inflate overloads build
 * R.layout.layout_select_video and pass its root to bind. bind checks each view by id and
 * constructs the binding only if none is missing; otherwise it throws with that id's resource
 * name. Fields are final and set only by the private constructor.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSelectVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageAll;

  @NonNull
  public final LinearLayout imageFilter;

  @NonNull
  public final TextView imageFolder;

  @NonNull
  public final LinearLayout noResult;

  /**
   * Typed as AppCompatImageView, so the view under noResultIcon must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView noResultIcon;

  @NonNull
  public final AppCompatTextView noResultText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView videoAll;

  @NonNull
  public final LinearLayout videoFilter;

  @NonNull
  public final TextView videoFolder;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final RecyclerView videoRecycler;

  /**
   * Called only from bind after all twelve lookups succeed, so none of these arguments is null.
   */
  private LayoutSelectVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView imageAll,
      @NonNull LinearLayout imageFilter, @NonNull TextView imageFolder,
      @NonNull LinearLayout noResult, @NonNull AppCompatImageView noResultIcon,
      @NonNull AppCompatTextView noResultText, @NonNull ProgressBar progress,
      @NonNull TextView videoAll, @NonNull LinearLayout videoFilter,
      @NonNull TextView videoFolder, @NonNull RelativeLayout videoLayout,
      @NonNull RecyclerView videoRecycler) {
    this.rootView = rootView;
    this.imageAll = imageAll;
    this.imageFilter = imageFilter;
    this.imageFolder = imageFolder;
    this.noResult = noResult;
    this.noResultIcon = noResultIcon;
    this.noResultText = noResultText;
    this.progress = progress;
    this.videoAll = videoAll;
    this.videoFilter = videoFilter;
    this.videoFolder = videoFolder;
    this.videoLayout = videoLayout;
    this.videoRecycler = videoRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout handed to bind, which is the inflated root when created through
    // inflate.
    return rootView;
  }

  @NonNull
  public static LayoutSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root and not the parent;
    // attaching happens afterwards only when asked.
    View root = inflater.inflate(R.layout.layout_select_video, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the throw below, with id left at the view that failed; checks
    // run in field-name order from imageAll to videoRecycler.
    missingId: {
      id = R.id.imageAll;
      TextView imageAll = rootView.findViewById(id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.imageFilter;
      LinearLayout imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      // Mixed id styles: image_folder, video_all and video_folder use underscores, while imageAll,
      // imageFilter, videoFilter and the rest match their field names.
      id = R.id.image_folder;
      TextView imageFolder = rootView.findViewById(id);
      if (imageFolder == null) {
        break missingId;
      }

      // noResult and progress ids also appear in other layouts, but the lookup is confined to this
      // rootView's subtree.
      id = R.id.noResult;
      LinearLayout noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.noResultIcon;
      AppCompatImageView noResultIcon = rootView.findViewById(id);
      if (noResultIcon == null) {
        break missingId;
      }

      id = R.id.noResultText;
      AppCompatTextView noResultText = rootView.findViewById(id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.video_all;
      TextView videoAll = rootView.findViewById(id);
      if (videoAll == null) {
        break missingId;
      }

      id = R.id.videoFilter;
      LinearLayout videoFilter = rootView.findViewById(id);
      if (videoFilter == null) {
        break missingId;
      }

      id = R.id.video_folder;
      TextView videoFolder = rootView.findViewById(id);
      if (videoFolder == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoRecycler;
      RecyclerView videoRecycler = rootView.findViewById(id);
      if (videoRecycler == null) {
        break missingId;
      }

      // The root-type cast happens only here, after all twelve views were found; a
      // non-LinearLayout root throws ClassCastException.
      return new LayoutSelectVideoBinding((LinearLayout) rootView, imageAll, imageFilter,
          imageFolder, noResult, noResultIcon, noResultText, progress, videoAll, videoFilter,
          videoFolder, videoLayout, videoRecycler);
    }
    // E.g. with imageAll and imageFilter found but image_folder absent, id is R.id.image_folder
    // and the message ends in id/image_folder, the XML name rather than the field name
    // imageFolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
