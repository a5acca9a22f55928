/*
 * Gives typed access to the sixteen child views of the select-file layout, which include two
 * RecyclerViews, several LinearLayout containers, TextViews, ImageViews and a ProgressBar. Each
 * inflate overload turns R.layout.layout_select_file into a view tree and hands the root to bind.
 * bind resolves each child by id in a fixed order and stops at the first one absent, reporting it
 * by resource name. Only when all are found does it call the private constructor. After that the
 * fields are final, and getRoot returns the root the binding was made from.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSelectFileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, the single method the ViewBinding interface
   * demands.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentContainer;

  @NonNull
  public final TextView documentCount;

  @NonNull
  public final LinearLayout ebookContainer;

  @NonNull
  public final TextView ebookCount;

  @NonNull
  public final LinearLayout filesContainer;

  @NonNull
  public final RecyclerView filesRecycler;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final ImageView homeMenu;

  @NonNull
  public final LinearLayout homeStorage;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final RecyclerView pathRecycler;

  @NonNull
  public final TextView spaceDen;

  @NonNull
  public final TextView spaceNum;

  @NonNull
  public final LinearLayout zipContainer;

  @NonNull
  public final TextView zipCount;

  /**
   * Reached only from bind, so each of the sixteen arguments is known to be non-null here.
   */
  private LayoutSelectFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentContainer, @NonNull TextView documentCount,
      @NonNull LinearLayout ebookContainer, @NonNull TextView ebookCount,
      @NonNull LinearLayout filesContainer, @NonNull RecyclerView filesRecycler,
      @NonNull ImageView homeImage, @NonNull ImageView homeMenu,
      @NonNull LinearLayout homeStorage, @NonNull LinearLayout listContainer,
      @NonNull ProgressBar pBar, @NonNull RecyclerView pathRecycler, @NonNull TextView spaceDen,
      @NonNull TextView spaceNum, @NonNull LinearLayout zipContainer, @NonNull TextView zipCount) {
    this.rootView = rootView;
    this.documentContainer = documentContainer;
    this.documentCount = documentCount;
    this.ebookContainer = ebookContainer;
    this.ebookCount = ebookCount;
    this.filesContainer = filesContainer;
    this.filesRecycler = filesRecycler;
    this.homeImage = homeImage;
    this.homeMenu = homeMenu;
    this.homeStorage = homeStorage;
    this.listContainer = listContainer;
    this.pBar = pBar;
    this.pathRecycler = pathRecycler;
    this.spaceDen = spaceDen;
    this.spaceNum = spaceNum;
    this.zipContainer = zipContainer;
    this.zipCount = zipCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot to a container itself if it is to be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater itself, so the returned View is the layout
    // root and not the parent; that is what bind expects to receive.
    View root = inflater.inflate(R.layout.layout_select_file, parent, false);
    // Attaching requires a non-null parent, since a null one fails at addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.documentContainer;
      // findViewById is generic, so the declared type is an unchecked cast; a view with this id
      // but another class throws ClassCastException rather than returning null.
      LinearLayout documentContainer = rootView.findViewById(id);
      if (documentContainer == null) {
        break missingId;
      }

      id = R.id.documentCount;
      TextView documentCount = rootView.findViewById(id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.ebookContainer;
      LinearLayout ebookContainer = rootView.findViewById(id);
      if (ebookContainer == null) {
        break missingId;
      }

      id = R.id.ebookCount;
      TextView ebookCount = rootView.findViewById(id);
      if (ebookCount == null) {
        break missingId;
      }

      id = R.id.filesContainer;
      LinearLayout filesContainer = rootView.findViewById(id);
      if (filesContainer == null) {
        break missingId;
      }

      id = R.id.filesRecycler;
      RecyclerView filesRecycler = rootView.findViewById(id);
      if (filesRecycler == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ImageView homeImage = rootView.findViewById(id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.homeMenu;
      ImageView homeMenu = rootView.findViewById(id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.homeStorage;
      LinearLayout homeStorage = rootView.findViewById(id);
      if (homeStorage == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      // The field name pBar matches the resource id exactly, so no renaming applies to this
      // lookup.
      id = R.id.pBar;
      ProgressBar pBar = rootView.findViewById(id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.pathRecycler;
      RecyclerView pathRecycler = rootView.findViewById(id);
      if (pathRecycler == null) {
        break missingId;
      }

      id = R.id.spaceDen;
      TextView spaceDen = rootView.findViewById(id);
      if (spaceDen == null) {
        break missingId;
      }

      id = R.id.spaceNum;
      TextView spaceNum = rootView.findViewById(id);
      if (spaceNum == null) {
        break missingId;
      }

      id = R.id.zipContainer;
      LinearLayout zipContainer = rootView.findViewById(id);
      if (zipContainer == null) {
        break missingId;
      }

      id = R.id.zipCount;
      TextView zipCount = rootView.findViewById(id);
      if (zipCount == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast further requires the
      // root itself to be a LinearLayout.
      return new LayoutSelectFileBinding((LinearLayout) rootView, documentContainer, documentCount,
          ebookContainer, ebookCount, filesContainer, filesRecycler, homeImage, homeMenu,
          homeStorage, listContainer, pBar, pathRecycler, spaceDen, spaceNum, zipContainer,
          zipCount);
    }
    // Names the missing view, e.g. with documentContainer through listContainer found but pBar
    // absent, id is R.id.pBar and the message ends in id/pBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
