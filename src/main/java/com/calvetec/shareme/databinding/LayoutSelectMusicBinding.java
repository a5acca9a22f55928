/*
 * Binds the select-music layout to ten typed fields, covering the four music TextViews, a filter
 * bar, a RecyclerView, a no-result group, a ProgressBar and an AppCompatTextView. Callers either
 * inflate R.layout.layout_select_music through one of the two inflate overloads or pass an
 * existing tree to bind. Both paths end in bind's checked lookups, and nothing is built unless
 * every child is present. Only the root is private; the rest are public final fields fixed at
 * construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class LayoutSelectMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicAlbum;

  @NonNull
  public final TextView musicAll;

  @NonNull
  public final TextView musicArtist;

  @NonNull
  public final LinearLayout musicFilter;

  @NonNull
  public final TextView musicFolder;

  @NonNull
  public final RelativeLayout musicLayout;

  @NonNull
  public final RecyclerView musicRecycler;

  @NonNull
  public final LinearLayout noResult;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Private so that instances only come out of bind with all ten views confirmed present.
   */
  private LayoutSelectMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView musicAlbum,
      @NonNull TextView musicAll, @NonNull TextView musicArtist,
      @NonNull LinearLayout musicFilter, @NonNull TextView musicFolder,
      @NonNull RelativeLayout musicLayout, @NonNull RecyclerView musicRecycler,
      @NonNull LinearLayout noResult, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.musicAlbum = musicAlbum;
    this.musicAll = musicAll;
    this.musicArtist = musicArtist;
    this.musicFilter = musicFilter;
    this.musicFolder = musicFolder;
    this.musicLayout = musicLayout;
    this.musicRecycler = musicRecycler;
    this.noResult = noResult;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from its layout params, while the false flag
    // keeps the inflater from attaching it.
    View root = inflater.inflate(R.layout.layout_select_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go musicAlbum through text in field-name order, so the first absent one in that
    // order is the one reported.
    missingId: {
      // Resource ids such as music_album use underscores while the field is camelCase;
      // musicFilter, musicLayout and musicRecycler keep the same spelling in both.
      id = R.id.music_album;
      TextView musicAlbum = rootView.findViewById(id);
      if (musicAlbum == null) {
        break missingId;
      }

      id = R.id.music_all;
      TextView musicAll = rootView.findViewById(id);
      if (musicAll == null) {
        break missingId;
      }

      id = R.id.music_artist;
      TextView musicArtist = rootView.findViewById(id);
      if (musicArtist == null) {
        break missingId;
      }

      id = R.id.musicFilter;
      LinearLayout musicFilter = rootView.findViewById(id);
      if (musicFilter == null) {
        break missingId;
      }

      id = R.id.music_folder;
      TextView musicFolder = rootView.findViewById(id);
      if (musicFolder == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      RelativeLayout musicLayout = rootView.findViewById(id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.musicRecycler;
      RecyclerView musicRecycler = rootView.findViewById(id);
      if (musicRecycler == null) {
        break missingId;
      }

      // noResult, progress and text are id names used in other layouts too; findViewById searches
      // only below this rootView, so it finds this layout's copies.
      id = R.id.noResult;
      LinearLayout noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      // The view must be an AppCompatTextView or a subclass, otherwise the generic cast in
      // findViewById throws ClassCastException.
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new LayoutSelectMusicBinding((LinearLayout) rootView, musicAlbum, musicAll,
          musicArtist, musicFilter, musicFolder, musicLayout, musicRecycler, noResult, progress,
          text);
    }
    // E.g. with musicAlbum, musicAll and musicArtist found but musicFilter absent, the message
    // ends in id/musicFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
