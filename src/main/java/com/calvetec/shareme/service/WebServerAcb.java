/*
 * Runs an embedded NanoHTTPD web server that gives a browser a page for exchanging files with the
 * device, and answers that page's calls. serve takes the first segment of the request path as a
 * route name. The empty path or any unknown name resets the shared received list and returns
 * index.html filled with the share type and base URL. Named routes take uploads, stream downloads,
 * report counts, cancel transfers, or return assets and thumbnails. Uploads are copied from
 * NanoHTTPD's temporary files into an app-named folder on external storage through
 * resolveReceivedFile, and downloads are looked up through the activity by an index header. The
 * Context passed in must be a ServerAcbActivity: transfer events reach it as Runnables posted to
 * the main looper, while the static receivedFiles list is shared by every instance.
 */
package com.calvetec.shareme.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.calvetec.shareme.R;
import com.calvetec.shareme.activity.ServerAcbActivity;
import com.calvetec.shareme.listeners.SelectedItemsChangeListener;
import com.calvetec.shareme.model.Shareable;
import com.calvetec.shareme.util.MimeIconUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NanoHTTPD runs serve on its own connection threads rather than the main thread, so most activity
 * callbacks here are posted to a main-looper Handler, whereas checkStatus and getFile are called
 * directly on the request thread.
 */
public class WebServerAcb extends NanoHTTPD {


    public final String TAG = "WebServer";
    /**
     * Static, so all server instances see one list; the default route swaps in a new empty list,
     * getFilesLength reports its size, getReceived sends it as JSON and docImage picks thumbnails
     * from it by position.
     */
    public static ArrayList<Shareable> receivedFiles = new ArrayList<>();
    Context mContext;
    /**
     * The same object as mContext, cast in the constructor; it is the target of every transfer
     * callback below.
     */
    ServerAcbActivity serverAcbActivity;
    /**
     * Not given to super, so it only feeds the baseUrl substitution of the page template; the
     * server itself is created from the port alone.
     */
    String hostname;
    AssetManager mAssetManager;
    int port;
    /**
     * May be null; the default route checks it before calling onChange.
     */
    SelectedItemsChangeListener selectedItemsChangeListener;

    /**
     * Reset to 0 whenever the page is served and raised by one per download response.
     */
    int receiveIndex = 0;
    /**
     * Read by getShareType, where myJIO and myIOS get their own labels and anything else is shown
     * as PC.
     */
    private String shareType = "myPC";


    /**
     * The cast throws ClassCastException unless mContext is a ServerAcbActivity, so the server can
     * only be built from that activity. The port is kept as a field because serve needs it again
     * for baseUrl.
     */
    public WebServerAcb(String hostname, int port, Context mContext, String shareType,SelectedItemsChangeListener selectedItemsChangeListener) {
        super(port);
        this.port = port;
        this.mContext = mContext;
        serverAcbActivity = ((ServerAcbActivity) mContext);
        this.hostname = hostname;
        this.shareType = shareType;
        mAssetManager = mContext.getAssets();
        this.selectedItemsChangeListener=selectedItemsChangeListener;
    }


    /**
     * The route is the first path segment and later segments are arguments: "/docImage/3/video"
     * becomes ["docImage", "3", "video"], while "/" fails the length check and leaves an empty
     * array, which selects "default".
     */
    @Override
    public Response serve(IHTTPSession session) {

        String[] pathParts = new String[0];
        if (session.getUri().length() > 1) {
            pathParts = session.getUri().substring(1).split("/");
        }
        String method;
        try {
            if (pathParts.length >= 1) {
                method = pathParts[0];
            } else {
                method = "default";
            }

            Log.d(TAG, "serve: method "+session.getMethod());
            // Browser CORS preflight requests are answered here, before routing, with 202 and
            // permissive headers, so a page from another origin can go on to send the real
            // request; the route name is never looked at for them.
            if (session.getMethod().toString().contains("OPTIONS")) {
                Response preflight = newFixedLengthResponse(Response.Status.ACCEPTED, NanoHTTPD.MIME_PLAINTEXT, "ok");
                preflight.addHeader("Access-Control-Allow-Origin", "*");
                preflight.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                preflight.addHeader("Access-Control-Allow-Headers", "*");
                return preflight;
            }
            Response response;
            switch (method) {
                case "getFilesLength":
                    // The body is the received count and the activity's cancelled list joined by a
                    // comma, so the page gets both in one poll.
                    response = newFixedLengthResponse(receivedFiles.size()+","+serverAcbActivity.getCancelledList());
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    break;

                case "sendFileListInfo":
                    response = sendFileListInfo(session);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    break;

                // Uploads get a wider method list and Allow-Credentials, unlike the other data
                // routes.
                case "sendFromPC":
                    Log.d(TAG, "serve: send from pc");
                    response = sendFromPC(session);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    response.addHeader("Access-Control-Allow-Credentials", "true");


                    break;

                case "sendToOther":
                    response = sendToOther(session);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    break;

                case "getReceived":
                    // The whole static list is serialized with Gson on every call, so its length
                    // drives the response size.
                    String data = new Gson().toJson(receivedFiles);
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/json", data);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");

                    break;
                case "download":
                    response = fileDownload(session);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    break;
                case "cancelTransfer":
                    response = cancelTransfer(session);
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
                    response.addHeader("Access-Control-Allow-Headers", "*");
                    break;

                // Script and style assets go through applyPattern with an empty map, so any
                // ${name} field inside them comes out as the text null; assets without such fields
                // pass through unchanged.
                case "jszip.min.js":
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/javascript", applyPattern(getFieldPattern(), readPage("jszip.min.js"), new HashMap<>()));
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "Origin, Content-Type, X-Auth-Token'");
                    response.addHeader("Access-Control-Allow-Headers", "Authorization");


                    break;
                case "jszip-utils.min.js":
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/javascript", applyPattern(getFieldPattern(), readPage("jszip-utils.min.js"), new HashMap<>()));
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "Origin, Content-Type, X-Auth-Token'");
                    response.addHeader("Access-Control-Allow-Headers", "Authorization");

                    break;
                case "index.js":
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/javascript", applyPattern(getFieldPattern(), readPage("index.js"), new HashMap<>()));
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "Origin, Content-Type, X-Auth-Token'");
                    response.addHeader("Access-Control-Allow-Headers", "Authorization");

                    break;
                case "style.css":
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/css", applyPattern(getFieldPattern(), readPage("style.css"), new HashMap<>()));
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "Origin, Content-Type, X-Auth-Token'");
                    response.addHeader("Access-Control-Allow-Headers", "Authorization");


                    break;
                // On API 21 and later the app logo is PNG-encoded at full quality into memory and
                // sent chunked; the cast requires that drawable to be a BitmapDrawable, otherwise
                // the outer catch answers 406. Older devices get a plain "ok".
                case "favicon":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Bitmap image = ((BitmapDrawable) mContext.getDrawable(R.drawable.applogo)).getBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        ByteArrayInputStream faviconPng = new ByteArrayInputStream(byteArray);
                        response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", faviconPng);

                    } else {
                        response = newFixedLengthResponse(Response.Status.ACCEPTED, NanoHTTPD.MIME_PLAINTEXT, "ok");
                    }

                    break;
                case "docImage":
                    int receivedIndex = -1;
                    // A non-numeric index throws NumberFormatException and the outer catch answers
                    // 406; a missing index stays -1, so checkImageBuffer falls back to the mime
                    // type in the third segment, or to "doc" when that is absent too.
                    if (pathParts.length >= 2) receivedIndex = Integer.parseInt(pathParts[1]);
                    String mimeTypeBy = "";
                    if (pathParts.length >= 3) mimeTypeBy = pathParts[2];
                    response = checkImageBuffer(receivedIndex, mimeTypeBy);
                    break;

                // A first segment of literally "null" gets an empty 200 body instead of the page,
                // so it does not reset the received list.
                case "null":
                    response = newFixedLengthResponse("");
                    break;
                case "images":
                    // Only the last segment is used, so "/images/a/doc.png" opens
                    // webshare/images/doc.png; a missing asset throws IOException and becomes 406.
                    // Every file here is labelled image/png.
                    response = newChunkedResponse(Response.Status.OK, "image/png", openFile("images" + File.separator + pathParts[pathParts.length - 1]));
                    break;


                // Any other route, including the bare root, counts as a fresh page load: it clears
                // received state, then returns index.html filled in.
                default:

                    // Dismissal is posted because Android UI work must run on the main thread; the
                    // post returns at once, so the page is built without waiting for it.
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new Runnable() {

                        @Override
                        public void run() {

                            Log.d("DialogTrace", "Dismiss Called");
                            serverAcbActivity.dismissDialog();
                        }
                    });

                    // A new list is assigned rather than cleared, so a request thread still
                    // serializing the old list keeps that list intact.
                    receivedFiles = new ArrayList<>();
                    receiveIndex = 0;

                    Map<String, String> substitutions = new HashMap<>();
                    substitutions.put("shareType", getShareType());
                    substitutions.put("baseUrl", "http://" + hostname+":"+port+"/");
                    substitutions.put("doc_icon", "images/doc.png");
                    String template = readPage("index.html");
                    response = newFixedLengthResponse(Response.Status.ACCEPTED, "text/html", applyPattern(getFieldPattern(), template, substitutions));
                    response.addHeader("Access-Control-Allow-Origin", "*");
                    response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
                    response.addHeader("Access-Control-Allow-Headers", "Origin, Content-Type, X-Auth-Token'");
                    response.addHeader("Access-Control-Allow-Headers", "Authorization");


                    // The listener runs later on the main thread, after this response has already
                    // been returned.
                    Looper mainLooper1 = Looper.getMainLooper();
                    new Handler(mainLooper1).post(new Runnable() {

                        @Override
                        public void run() {
                            if(selectedItemsChangeListener!=null){
                                selectedItemsChangeListener.onChange();
                            }
                        }
                    });
                    break;

            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
    }

    /**
     * Maps the stored key to the label substituted for ${shareType}: "myJIO" gives "Jio", "myIOS"
     * gives "iOS", and "myPC" or any other value gives "PC". A null key would throw
     * NullPointerException from the String switch.
     */
    public String getShareType() {
        switch (shareType) {
            case "myJIO":
                return "Jio";
            case "myIOS":
                return "iOS";
            case "myPC":
            default:
                return "PC";
        }
    }

    /**
     * Takes the list of files the browser is about to upload and hands it to the activity,
     * answering "ok" as soon as the hand-off is queued.
     */
    private Response sendFileListInfo(IHTTPSession session) {

        ArrayList<Shareable> filesList;
        Map<String, String> files = new HashMap<>();
        try {
            // For a POST whose body is not form-encoded, NanoHTTPD's parseBody puts the raw body
            // in the map under "postData", which must hold a JSON array of Shareable objects.
            session.parseBody(files);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Shareable>>() {
            }.getType();
            Log.d(TAG, "sendFileListInfo: " + files.get("postData"));
            // If "postData" is absent Gson returns null, the loop below throws
            // NullPointerException and the catch answers 406.
            filesList = gson.fromJson(files.get("postData"), type);

            for (Shareable shareable : filesList) {
                Log.d(TAG, "sendFileListInfo: " + shareable.fileName);

            }

            // Posted to the main thread, so "ok" is sent before the activity has handled the list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    serverAcbActivity.receivedFilesFromPC(filesList);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "sendFileListInfo Error: " + e.toString());
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, NanoHTTPD.MIME_PLAINTEXT, e.toString());

        }

        return newFixedLengthResponse(Response.Status.ACCEPTED, NanoHTTPD.MIME_PLAINTEXT, "ok");

    }

    /**
     * Receives one multipart upload and copies it into the app folder in 1 KB chunks, posting
     * progress for each chunk and stopping early when checkStatus(index) returns true. The index
     * header is parsed before the body, so a missing or non-numeric header fails with 406 before
     * anything is stored.
     */
    private Response sendFromPC(IHTTPSession session) {

        Map<String, String> files = new HashMap<>();
        InputStream inStream = null;
        OutputStream outputStream = null;
        try {
            Log.d(TAG, "serve sendFromPC: " + session.getHeaders().toString());

            final int index = Integer.parseInt(session.getHeaders().get("index"));
            session.parseBody(files);
            Log.d(TAG, "sendFromPC: " + files.toString());
            Log.d(TAG, "sendFromPC: " + session.getHeaders().toString());
            Log.d(TAG, "sendFromPC: " + session.getParameters().toString());


            // parseBody has saved the uploaded part in a temporary file; the map gives that file's
            // path, while the "file" parameter below holds the client's file name.
            final String tempFile = files.get("file");

            String name = session.getParameters().get("file").get(0);
            // Names that would resolve outside the app folder are rejected here with IOException,
            // before any file is created.
            final File f = resolveReceivedFile(name);
            File dirs = new File(f.getParent());
            if (!dirs.exists())
                dirs.mkdirs();
            // An existing file with that name is not an error: createNewFile just returns false.
            f.createNewFile();


            ContentResolver contentResolver = mContext.getContentResolver();
            inStream = contentResolver.openInputStream(Uri.fromFile(new File(tempFile)));
            outputStream = contentResolver.openOutputStream(Uri.fromFile(f));


            // Being posted before any progress update, these run on the main thread ahead of every
            // progress Runnable from this upload.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    serverAcbActivity.setTimerForReceivng(index);
                    serverAcbActivity.setUri(Uri.fromFile(f), index);

                }
            });

            byte[] buffer = new byte[1024];
            int length;
            long totalLength = 0;
            // The loop also ends if read returns 0. checkStatus is called on this request thread
            // before each write, so a cancel stops the copy within one chunk; the partly written
            // file stays and the request still answers "ok".
            while ((length = inStream.read(buffer)) > 0) {

                if (serverAcbActivity.checkStatus(index))
                    break;
                outputStream.write(buffer, 0, length);
                outputStream.flush();
                totalLength += length;
                final long finalTotalLength = totalLength;
                final int finalLength = length;
                // Each chunk posts the running total and the chunk size: a 2500-byte upload posts
                // (1024, 1024), (2048, 1024), then (2500, 452).
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {

                        serverAcbActivity.updateProgress(finalTotalLength, finalLength);

                    }
                });

            }
            outputStream.close();
            inStream.close();

            // Posted whether the copy finished or was stopped by checkStatus, so the activity
            // advances its index in both cases.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    serverAcbActivity.increaseCurrentIndex();
                    serverAcbActivity.completeTimeForReceiving();
                }
            });


        } catch (Exception e) {
            // Streams are closed quietly so a failure while closing cannot replace the original
            // exception, which is returned as 406 text.
            Log.d(TAG, "sendFromPC Error: " + e.toString());
            closeQuietly(inStream);
            closeQuietly(outputStream);
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }

        return newFixedLengthResponse(Response.Status.ACCEPTED, NanoHTTPD.MIME_PLAINTEXT, "ok");


    }

    /**
     * Builds the target under the external-storage folder named by the app_name string and
     * compares canonical paths. "sub/a.jpg" passes and callers create sub; "../a.jpg" resolves
     * outside and throws; an empty name resolves to the base itself, which lacks the trailing
     * separator and is rejected too.
     */
    private File resolveReceivedFile(String name) throws IOException {
        File base = new File(Environment.getExternalStorageDirectory() + "/" + mContext.getString(R.string.app_name));
        File f = new File(base, name);
        String basePath = base.getCanonicalPath();
        // The separator is appended so a sibling folder whose name merely starts with the same
        // text, such as the app name plus a suffix, does not pass.
        if (!f.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return f;
    }

    /**
     * Null is ignored and IOException from close is swallowed, letting catch blocks close both
     * streams without throwing again.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Receives a multipart form with any number of files, then redirects the browser back to the
     * page. No progress or cancellation is reported; each file is copied whole and announced by a
     * toast.
     */
    private Response sendToOther(IHTTPSession session) {
        try {

            Map<String, String> files = new HashMap<>();
            session.parseBody(files);

            ArrayList<String> filePaths = new ArrayList<>();
            // Names are matched to uploads by position: with fileNames "a.jpg,b.pdf" the part
            // "file" is written as a.jpg and "file2" as b.pdf. A missing fileNames parameter
            // throws NullPointerException, and fewer names than parts throws
            // ArrayIndexOutOfBoundsException; both end as 406.
            String fileNames[] = session.getParms().get("fileNames").split(",");
            int i = 1;
            // Uploaded files are keyed "file", "file2", "file3", ...
            String fileTag = "file";
            // Collection stops at the first missing key, so parts named file, file2 and file4
            // yield only the first two. i starts at 1, so the pre-increment makes the second key
            // "file2".
            while (files.containsKey(fileTag)) {
                filePaths.add(files.get(fileTag));
                fileTag = "file" + ++i;
            }
            for (int j = 0; j < filePaths.size(); j++) {
                String tempFile = filePaths.get(j);
                final String name = fileNames[j];
                final File f = resolveReceivedFile(name);
                File dirs = new File(f.getParent());
                if (!dirs.exists())
                    dirs.mkdirs();
                f.createNewFile();


                InputStream inStream = null;
                OutputStream outputStream = null;
                try {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    inStream = contentResolver.openInputStream(Uri.fromFile(new File(tempFile)));
                    outputStream = contentResolver.openOutputStream(Uri.fromFile(f));


                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {

                        outputStream.write(buffer, 0, length);
                        outputStream.flush();

                    }

                    // The toast is posted after the copy finishes but before the streams close.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            ServerAcbActivity.Companion.sendToast(mContext, "File Received " + name);

                        }
                    });

                    outputStream.close();
                    inStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(inStream);
                    closeQuietly(outputStream);
                    // Rethrowing lets the outer catch answer 406; files already copied earlier in
                    // this request stay on disk.
                    throw e;
                }
            }
            // REDIRECT is NanoHTTPD's 301; Location "/" sends the browser to the default route,
            // which reloads the page and clears receivedFiles.
            Response res = newFixedLengthResponse(Response.Status.REDIRECT, "text/html", "");
            String url = "/";
            res.addHeader("Location", url);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
    }

    /**
     * Serves one outgoing file chosen by the index header, streaming it from the Shareable's URI.
     */
    private Response fileDownload(IHTTPSession session) {
        Log.d(TAG, "fileDownload: " + session.getHeaders().toString());
        try {
            final int index = Integer.parseInt(session.getHeaders().get("index"));
            // The progress post is queued before the file is looked up, so it goes out even if
            // getFile or opening the stream then fails.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    serverAcbActivity.updateFullProgress(index);
                }
            });
            Shareable file = serverAcbActivity.getFile(index);
            Uri tempFile = file.uri;

            Log.d(TAG, "fileDownload: " + tempFile.getPath() + " receivedIndex : " + index);

            InputStream inputStream = mContext.getContentResolver().openInputStream(tempFile);
            // file.size is declared as the body length, so it must equal the number of bytes the
            // URI yields.
            Response response = newFixedLengthResponse(Response.Status.ACCEPTED, "application/octet-stream", inputStream, file.size);

            // The file name travels in a custom "name" header, since the response carries no other
            // naming header.
            response.addHeader("name", file.fileName);
            receiveIndex++;
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }

    }

    /**
     * Always answers 200 with an empty body; a missing or non-numeric index header is only logged,
     * and the cancel is posted to the activity rather than applied on this thread.
     */
    private Response cancelTransfer(IHTTPSession session) {

        try {
            final int index = Integer.parseInt(session.getHeaders().get("index"));
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    serverAcbActivity.cancelTransfer(index);

                }
            });

        } catch (Exception e) {
            Log.d(TAG, "sendFileListInfo Error: " + e.toString());
            e.printStackTrace();
        }

        return newFixedLengthResponse(Response.Status.ACCEPTED, NanoHTTPD.MIME_PLAINTEXT, "");

    }

    /**
     * Fills layout_not_found.html, replacing ${content} with the explanation and ${detail} with
     * the detail.
     */
    private String makeNotFoundTemplate(String explanation, String detail) {

        Map<String, String> substitutions = new HashMap<>();
        substitutions.put("content", explanation);
        substitutions.put("detail", detail);

        String template = readPage("layout_not_found.html");
        return applyPattern(getFieldPattern(), template, substitutions);
    }

    /**
     * Substitute values for fields in a template document
     * and return a formatted document using them
     *
     * @param fieldpattern The pattern to use for finding fields
     *                     in the template
     * @param template     The template to search for fields
     *                     and substitute values into.
     * @return The template with the values substituted in.
     */
    private static String applyPattern(Pattern fieldpattern, String template, Map<String, String> substitutions) {
        StringBuilder sb = new StringBuilder();
        Matcher matcher = fieldpattern.matcher(template);

        int lastMatchAt = 0;
        // Example: "Hi ${name}!" with name mapped to "Bo" appends "Hi ", then "Bo", then the tail
        // "!", giving "Hi Bo!".
        while (matcher.find()) {
            sb.append(template, lastMatchAt, matcher.start());
            // Fields with no entry in the map append the text null, since Map.get returns null and
            // StringBuilder appends it as "null".
            sb.append(substitutions.get(matcher.group(1)));
            lastMatchAt = matcher.end();
        }

        // Text after the last field is copied only when some remains, so an empty template yields
        // "".
        if (lastMatchAt > -1 && lastMatchAt < template.length())
            sb.append(template, lastMatchAt, template.length());

        return sb.toString();
    }

    /**
     * Creates a pattern that matches our custom template tags
     *
     * @return A Pattern for finding content tags
     */
    private static Pattern getFieldPattern() {
        // Field names are letters and underscores only, so "${doc_icon}" is replaced while
        // "${doc-icon}" or "${icon2}" stays literal. The pattern is compiled again on each call.
        return Pattern.compile("\\$\\{([a-zA-Z_]+)\\}");
    }

    /**
     * Open a file managed by the AssetManager
     *
     * @param filename The path to the file to open, relative to the webshare asset folder
     * @return an InputStream of the file.
     * @throws IOException from the AssetManager
     */
    private InputStream openFile(String filename) throws IOException {
        // For example, "index.html" opens webshare/index.html; AssetManager throws IOException
        // when the asset is absent.
        return mAssetManager.open("webshare" + File.separator + filename);
    }

    /**
     * Read an asset file completely into a String
     *
     * @param filename The path to the file to open, relative to the webshare asset folder
     * @return the file contents, or whatever was read before an error
     */
    private String readPage(String filename) {
        // Reads one byte at a time, then decodes all bytes at the end with the platform default
        // charset. A missing asset yields "" after the stack trace is printed.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try (InputStream fs = openFile(filename)) {
            int datum;
            while ((datum = fs.read()) != -1) {
                os.write(datum);
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return os.toString();
    }

    /**
     * Asks the content resolver for the DISPLAY_NAME column of the first row; when that is absent
     * or empty, it falls back in turn to the last path segment, the encoded path and the whole URI
     * string. A URI ending in "/docs/a.txt" with no display name gives "a.txt".
     */
    String getDisplayNameFromUri(Uri returnUri) {
        Cursor returnCursor =
                mContext.getContentResolver().query(returnUri, null, null, null, null, null);

        /*
         * Get the display name column index,
         * move to the first row in the Cursor
         * and read the name.
         */
        String filename = "";
        if (returnCursor != null && returnCursor.moveToFirst()) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex != -1)
                filename = returnCursor.getString(nameIndex);
        }
        // The cursor is closed on both the found and not-found paths.
        if (returnCursor != null)
            returnCursor.close();
        if (filename.equals("")) {
            filename = returnUri.getLastPathSegment();
            if (filename == null)
                filename = returnUri.getEncodedPath();
            if (filename == null)
                filename = returnUri.toString();
        }
        return filename;
    }

    /**
     * Produces a PNG-labelled thumbnail for the page. An index within receivedFiles takes the type
     * from that entry, with ".apk" names forced to "apk"; otherwise the type comes from the URL,
     * or "doc" when that is empty. Branches test with contains, so "video/mp4" picks the frame
     * branch and "image/jpeg" the image branch.
     */
    Response checkImageBuffer(int receivedIndex, String mimeTypeBy) throws IOException {

        String mimeType = "";

        Shareable sendFile = null;

        // Out-of-range indexes leave sendFile null: a "video" or "image" type then throws
        // NullPointerException and the catch answers with the generic icon for that type, e.g.
        // /docImage/99/video with three entries.
        if (receivedIndex >= 0 && receivedFiles.size() > receivedIndex) {
            final Shareable file = receivedFiles.get(receivedIndex);
            sendFile = file;

            if (file.fileName.endsWith(".apk"))
                mimeType = "apk";
            else {
                mimeType = file.mimeType;
            }


        } else {
            if (mimeTypeBy.isEmpty()) {
                mimeType = "doc";
            } else {
                mimeType = mimeTypeBy;
            }

        }
        MediaMetadataRetriever retriever = null;
        Response response;

        try {
            if (mimeType.contains("video")) {

                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mContext, sendFile.uri);
                // The time is in microseconds, so this asks for the sync frame closest to 1 ms.
                Bitmap bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);
                ByteArrayInputStream stream = new ByteArrayInputStream(pngBytes.toByteArray());
                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", stream);
            } else if (mimeType.contains("image")) {

                // The original bytes are streamed unchanged under image/png, whatever their real
                // format.
                InputStream stream = mContext.getContentResolver().openInputStream(sendFile.uri);


                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", stream);

            } else if (mimeType.contains("sendApk")) {


                Drawable drawable = null;

                // Before API 21 drawable stays null, so the next line throws and the catch
                // supplies the generic icon instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = mContext.getDrawable(R.drawable.ic_android_head_white_24dp);

                }
                // The icon is drawn onto a bitmap at its intrinsic size so that it can be
                // PNG-encoded.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", inputStream);

            } else if (mimeType.contains("apk")) {

                Drawable drawable = null;
                // An APK outside the app folder is read at its URI path directly; one inside it is
                // read only once sentSize equals size, so a partly received archive leaves
                // drawable null.
                if (!sendFile.uri.getPath().contains(mContext.getString(R.string.app_name))) {
                    PackageInfo appInfo = mContext.getPackageManager().getPackageArchiveInfo(sendFile.uri.getPath(), 0);
                    drawable = appInfo.applicationInfo.loadIcon(mContext.getPackageManager());
                } else {
                    if (sendFile.sentSize == sendFile.size) {
                        File apkDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/" + mContext.getString(R.string.app_name) + "/" + sendFile.fileName);
                        PackageInfo appInfo = mContext.getPackageManager().getPackageArchiveInfo(apkDirectory.getAbsolutePath(), 0);
                        // Both source paths point at the archive so loadIcon reads the icon from
                        // that file instead of from an installed package.
                        appInfo.applicationInfo.sourceDir = apkDirectory.getAbsolutePath();
                        appInfo.applicationInfo.publicSourceDir = apkDirectory.getAbsolutePath();
                        Drawable icon = appInfo.applicationInfo.loadIcon(mContext.getPackageManager());
                        drawable = icon;
                    }
                }


                Bitmap bitmap;

                // Without an icon this throws and the generic mime icon is used below
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", inputStream);

            } else {
                Bitmap bitmap;


                // The drawable for the type comes from MimeIconUtils; the cast requires a
                // BitmapDrawable, otherwise the catch below retries the same call and then answers
                // 406.
                bitmap = ((BitmapDrawable) MimeIconUtils.loadMimeIcon(mContext, mimeType)).getBitmap();


                ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(pngBytes.toByteArray());
                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", inputStream);
            }
        } catch (Exception e) {
            // Any failure above falls back to the generic icon for the same type; if that also
            // fails, the retriever is released and a plain-text 406 is returned without CORS
            // headers.
            try {
                Bitmap bitmap = ((BitmapDrawable) MimeIconUtils.loadMimeIcon(mContext, mimeType)).getBitmap();

                ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);

                ByteArrayInputStream inputStream = new ByteArrayInputStream(pngBytes.toByteArray());
                response = newChunkedResponse(Response.Status.ACCEPTED, "image/png", inputStream);
            } catch (Exception e1) {
                if (retriever != null)
                    retriever.release();
                return newFixedLengthResponse(Response.Status.NOT_ACCEPTABLE, "text/plain", e1.toString());
            }
        }

        // Released on every path that reaches here, including the fallback after a video failure.
        if (retriever != null)
            retriever.release();

        // CORS headers are added here because the docImage route in serve adds none itself.
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
        response.addHeader("Access-Control-Allow-Headers", "*");
        return response;
    }


    public Uri getAudioAlbumImageContentUri(Context context, Uri uri) {
        Log.d(TAG, "getAudioContentUri: returned " + uri);
        Cursor cursor = context.getContentResolver().query(
                uri,
                null,
                null,
                null,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
            Uri baseUri = Uri.parse("content://media/external/audio/albumart");

            cursor.close();
            return ContentUris.withAppendedId(baseUri, id);

        } else {
            if (cursor != null)
                cursor.close();
            Log.d(TAG, "getAudioAlbumImageContentUri: returned null");
            return null;

        }
    }

}
