/*
 * Describes one installed app as a shareable APK file. It derives the file name, size, timestamp
 * and URI from the given File and wraps them in a Shareable.
 */
package com.calvetec.shareme.model;

import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.calvetec.shareme.util.AppUtils;

import java.io.File;

public class AppModel {

    public String FORMAT = ".apk";

    public String MIME_TYPE = "";

    public String version = "";

    public String packageName = "";

    public String uriString = "";

    public String friendlyName = "";

    public String fileName = "";

    public long lastModified;

    public long size;

    public Uri uri;

    public Shareable shareableFile;

    public boolean isSelected = false;

    public ApplicationInfo appInfo;

    public AppModel(String friendlyName, ApplicationInfo appInfo, String version, String packageName, File file){

        this.friendlyName = friendlyName;
        // FORMAT's initializer has already run by this point, so the name gets the ".apk" suffix;
        // for example, "Notes" and "2.1" give "Notes_2.1.apk".
        this.fileName = friendlyName + "_" + version + FORMAT;
        this.packageName = packageName;
        this.MIME_TYPE = "application/vnd.android.package-archive";

        // Size and modification time are read from the file once, here, and are not refreshed
        // later.
        this.lastModified = file.lastModified();
        this.size = file.length();
        this.uri = Uri.fromFile(file);
        this.uriString = this.uri.toString();
        this.appInfo = appInfo;
        this.version = version;

        // The Shareable's id comes from AppUtils.getUniqueNumber, and its package name and
        // absolute path are filled in afterwards.
        shareableFile = new Shareable(AppUtils.getUniqueNumber(), friendlyName, fileName, MIME_TYPE,
                lastModified, size, uri, true);
        shareableFile.packageName = packageName;
        shareableFile.path = file.getAbsolutePath();

    }

}
