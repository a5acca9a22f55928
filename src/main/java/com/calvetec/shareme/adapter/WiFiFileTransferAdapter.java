/*
 * Shows one RecyclerView row per Shareable during a transfer: the name, a progress bar, the sent
 * and total sizes, and buttons to cancel the transfer or open the file. The host fills the list
 * through addSelectedFiles or updateList, changes progress fields on the Shareables, and asks the
 * adapter to rebind. onBindViewHolder picks a cancelled look from status -4, an in-progress look
 * when sentSize is below size, and a finished look otherwise. A finished row counts as received
 * when its uri path contains the app name, and as sent otherwise. showFeatureCard and hideCancel
 * both clear showCancel, which hides cancel buttons on all rows at their next bind.
 */
package com.calvetec.shareme.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.MediaPlayActivity;
import com.calvetec.shareme.activity.ServerAcbActivity;
import com.calvetec.shareme.model.Shareable;
import com.calvetec.shareme.util.MimeIconUtils;
import com.calvetec.shareme.util.SharableFiles;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WiFiFileTransferAdapter extends RecyclerView.Adapter<WiFiFileTransferAdapter.TransferViewHolder> {

    /**
     * addSelectedFiles copies items into this list. updateList swaps in the caller's list instead.
     */
    ArrayList<Shareable> files = new ArrayList<Shareable>();
    final String TAG = "WiFiFileTransferAdapter";
    final int FILE = 0, RATING = 1;
    /**
     * Set to false by showFeatureCard and hideCancel. Nothing in the adapter sets it back to true.
     */
    boolean showCancel = true;
    Context context;
    String otherEndpointId = "";

    public WiFiFileTransferAdapter(Context context) {
        this.context = context;
    }

    public void addEndpointId(String endpointId){
        this.otherEndpointId = endpointId;
    }

    @Override
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + getItemViewType(viewType) + getItemViewType(viewType));
        // Inflates with the parent for layout params but does not attach the view, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transfer_peer, parent, false);
        return new TransferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransferViewHolder holder, int position) {
        Shareable shareable = files.get(position);

        holder.titleText.setText(shareable.friendlyName);
        // The listener captures the bound position and passes it to ServerAcbActivity.cancelTransfer,
        // so this index must match the activity's own transfer order. It switches the row to the
        // same look as status -4.
        holder.tv_cancel_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: cancel Button");
                holder.cancel_file_text.setVisibility(View.VISIBLE);
                holder.tv_cancel_file.setVisibility(View.GONE);
                holder.tvOpenFile.setVisibility(View.GONE);
                // In a host whose name contains QRFileTransfer, the button can appear but a click
                // only changes the row's look.
                if (context.toString().contains("ServerAcbActivity")) {
                    ((ServerAcbActivity) context).cancelTransfer(position);
                }
            }
        });


        // Applied before any branch. A finished sent row later overrides it with 100, while a
        // finished received row keeps shareable.progress.
        holder.progressBar.setProgress(shareable.progress);

        // Status -5, which showFeatureCard sets, is not special here and takes the normal branch.
        if (shareable.status == -4) {
            holder.cancel_file_text.setVisibility(View.VISIBLE);
            holder.tv_cancel_file.setVisibility(View.GONE);
            holder.tvOpenFile.setVisibility(View.GONE);
        } else {
            // In progress: the second line shows the sent and total sizes, each formatted by
            // sizeExpression and joined by a slash.
            if (shareable.sentSize < shareable.size) {
                holder.tvOpenFile.setVisibility(View.GONE);
                holder.cancel_file_text.setVisibility(View.GONE);
                holder.firstText.setText(SharableFiles.Companion.sizeExpression(shareable.sentSize, false) + "/" + SharableFiles.Companion.sizeExpression(shareable.size, false));
                // Cancel is offered only while showCancel is set and the host's name contains
                // QRFileTransfer or ServerAcbActivity.
                if (showCancel && (context.toString().contains("QRFileTransfer") || context.toString().contains("ServerAcbActivity"))) {
                    holder.tv_cancel_file.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_cancel_file.setVisibility(View.GONE);
                }

            } else {
                holder.tv_cancel_file.setVisibility(View.GONE);
                holder.cancel_file_text.setVisibility(View.GONE);
                holder.tvOpenFile.setVisibility(View.VISIBLE);
                try {
                    // A uri path containing the app name means the file was received. A null uri
                    // or path throws, and the catch labels the row "File Sent".
                    if (shareable.uri.getPath().contains(holder.itemView.getContext().getString(R.string.app_name)))
                        holder.firstText.setText("File Received");
                    else {
                        holder.progressBar.setProgress(100);
                        holder.firstText.setText("File Sent");
                    }
                } catch (Exception e) {
                    holder.firstText.setText("File Sent");
                }
                // The listener is set again on every finished bind so it acts on the Shareable
                // currently bound.
                holder.tvOpenFile.setOnClickListener(v -> {
                    try {
                        // Picks the action in order: audio, video and image open
                        // MediaPlayActivity, an .apk name goes to installAPK, and anything else
                        // needs both mimeType and uri to open. A null fileName throws here, and
                        // the error is logged and reported through addException.
                        if ((shareable.mimeType != null &&
                                (shareable.mimeType.contains("video") || shareable.mimeType.contains("audio") || shareable.mimeType.contains("image")))) {
                            Intent intent = new Intent(holder.itemView.getContext(), MediaPlayActivity.class);
                            intent.putExtra("uri", shareable.uri.toString());
                            intent.putExtra("type", shareable.mimeType);
                            holder.itemView.getContext().startActivity(intent);
                        } else if (shareable.fileName.endsWith(".apk")) {
                            SharableFiles.Companion.installAPK(holder.itemView.getContext(), shareable.fileName);
                        } else if (shareable.mimeType != null && shareable.uri != null)
                            SharableFiles.Companion.openUri(holder.itemView.getContext(), shareable.uri);
                        else
                            Toast.makeText(holder.itemView.getContext(), "Unable to open file", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.d(TAG, "onBindViewHolder Error: " + e);
                        e.printStackTrace();
                        SharableFiles.Companion.addException(context, e, "Click", "WiFiFileTransferAdapter");
                    }


                });
            }
        }

        // The open label and thumbnail are set only when the row last showed another item, near
        // the start (under 10 bytes sent) or at completion, so progress rebinds do not restart a
        // Glide load each time.
        if (holder.boundItem != shareable || shareable.sentSize < 10 || shareable.sentSize == shareable.size) {
            // The comparison above is by identity, so boundItem must be the same object the list
            // holds for the skip to work.
            holder.boundItem = shareable;
            setOpenButton(shareable, holder);

            setThumbnail(shareable, holder);
        }
    }

    /**
     * Acts only when there are at least two items. With three items, files[2].status becomes -5
     * and the cancel buttons disappear on every row.
     */
    public void showFeatureCard() {
        try {
            if (getItemCount() > 1) {
                showCancel = false;
                files.get(getItemCount() - 1).status = -5;
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void hideCancel() {

        showCancel = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * If selectedFiles is null, addAll throws after the clear. The exception is swallowed and the
     * list is left empty before the notify.
     */
    public void addSelectedFiles(List<Shareable> selectedFiles) {

        try {
            files.clear();
            files.addAll(selectedFiles);
        } catch (Exception ignored) {

        }
        notifyDataSetChanged();

    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ImageView image, sIcon;
        ImageView thumbnail;
        TextView firstText, thirdText, tv_cancel_file, cancel_file_text;
        TextView tvOpenFile, titleText;
        /**
         * The Shareable last given a thumbnail and open label, compared in onBindViewHolder to
         * skip repeated loads.
         */
        Shareable boundItem;

        public TransferViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            image = (ImageView) itemView.findViewById(R.id.transferImage);
            sIcon = (ImageView) itemView.findViewById(R.id.statusIcon);
            tvOpenFile = (TextView) itemView.findViewById(R.id.tv_open_file);
            titleText = (TextView) itemView.findViewById(R.id.text);
            firstText = (TextView) itemView.findViewById(R.id.text2);
            thirdText = (TextView) itemView.findViewById(R.id.text4);
            tv_cancel_file = (TextView) itemView.findViewById(R.id.tv_cancel_file);
            cancel_file_text = (TextView) itemView.findViewById(R.id.cancel_file_text);
        }
    }

    /**
     * Sets the label to Done for an apk being sent and Install for a received apk or when the path
     * check fails. Audio and video get Play and everything else gets Open. A null fileName leaves
     * the previous label on a recycled row.
     */
    public void setOpenButton(Shareable shareable, TransferViewHolder holder) {
        if (shareable.fileName != null) {
            if (shareable.fileName.endsWith(".apk")) {
                try {
                    if (!shareable.uri.getPath().contains(holder.itemView.getContext().getString(R.string.app_name)))
                        holder.tvOpenFile.setText(context.getString(R.string.butn_done));
                    else holder.tvOpenFile.setText(context.getString(R.string.install));
                } catch (Exception e) {
                    holder.tvOpenFile.setText(context.getString(R.string.install));
                }
            } else if ((shareable.mimeType != null && (shareable.mimeType.contains("video")
                    || shareable.mimeType.contains("audio")))) {
                holder.tvOpenFile.setText(context.getString(R.string.play));
            } else {
                holder.tvOpenFile.setText(context.getString(R.string.open_caps));
            }
        }


    }

    public void setThumbnail(Shareable shareable, TransferViewHolder holder) {
        // Glide crops to fill the view and then rounds the corners with a 16-pixel radius.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));

        // Removes any tint left over from another item's use of this recycled view.
        holder.image.clearColorFilter();
        try {
            // A null mimeType throws here and the outer catch skips the load, leaving the image as
            // it was.
            if (shareable.mimeType.contains("video")) {
                Glide.with(holder.itemView.getContext())
                        .load(shareable.uri)
                        .error(R.drawable.videos)
                        .placeholder(R.drawable.videos).apply(requestOptions)
                        .into(holder.image);
            } else if (shareable.mimeType.contains("audio")) {
                // Album art comes from the audio file's album id rather than from the file itself.
                Uri thumbnailAudio = getAudioAlbumImageContentUri(holder.itemView.getContext(), shareable.uri);

                Glide.with(holder.itemView.getContext())
                        .load(thumbnailAudio)
                        .error(R.drawable.music)
                        .placeholder(R.drawable.music).apply(requestOptions)
                        .into(holder.image);
            } else if (shareable.mimeType.contains("image")) {
                Glide.with(holder.itemView.getContext())
                        .load(shareable.uri)
                        .error(R.drawable.images)
                        .placeholder(R.drawable.images).apply(requestOptions)
                        .into(holder.image);
            } else if (shareable.fileName.endsWith(".apk")) {
                // For an apk being sent, the icon is read from its file path, which is resolved
                // from the uri once and cached on the Shareable. For a completed received apk, it
                // is read from the app-name folder in external storage. Any failure leaves icon
                // null, and the generic Android head icon is shown.
                Drawable icon = null;

                try {
                    if (!shareable.uri.getPath().contains(holder.itemView.getContext().getString(R.string.app_name))) {
                        if (shareable.path == null)
                            shareable.path = SharableFiles.Companion.getPathFromUri(context, shareable.uri);
                        icon = holder.itemView.getContext().getPackageManager().getPackageArchiveInfo(shareable.path, 0).applicationInfo
                                .loadIcon(holder.itemView.getContext().getPackageManager());
                    } else if (shareable.sentSize == shareable.size) {
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name) + "/" + shareable.fileName);
                        PackageInfo packageInfo = holder.itemView.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        // Points the archive's source paths at the file so loadIcon can read
                        // resources from an apk that is not installed.
                        packageInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                        packageInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                        icon = packageInfo.applicationInfo.loadIcon(holder.itemView.getContext().getPackageManager());
                    }
                } catch (Exception ignored) {
                }
                Glide.with(holder.itemView.getContext())
                        .load(icon != null ? icon : R.drawable.ic_android_head_white_24dp)
                        .error(R.drawable.ic_android_head_white_24dp)
                        .placeholder(R.drawable.ic_android_head_white_24dp).apply(requestOptions).into(holder.image);
            } else {
                // Other file types try to load the uri and fall back to an icon chosen by
                // loadMimeIcon for the MIME type.
                Glide.with(holder.itemView.getContext())
                        .load(shareable.uri)
                        .error(MimeIconUtils.loadMimeIcon(shareable.mimeType))
                        .placeholder(MimeIconUtils.loadMimeIcon(shareable.mimeType)).apply(requestOptions)
                        .into(holder.image);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method before the rows
     * change.
     */
    public void updateList(ArrayList<Shareable> shareables) {
        this.files = shareables;
    }

    public Uri getAudioAlbumImageContentUri(Context context, Uri audioUri) {
        Log.d(TAG, "getAudioContentUri: returned " + audioUri);
        Uri uri = null;

        // Exceptions from the query are not caught here. They reach setThumbnail's catch, which
        // skips the load.
        Cursor cursor = context.getContentResolver().query(audioUri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), idIndex < 0 ? -1 : cursor.getLong(idIndex));
            }
        } finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            if (cursor != null) cursor.close();
        }
        Log.d(TAG, "getAudioAlbumImageContentUri: returned null");
        return uri;
    }

}
