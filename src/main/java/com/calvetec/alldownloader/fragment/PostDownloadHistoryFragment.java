/*
 * Shows downloaded posts in a RecyclerView. Given a directory through newInstance, it lists that
 * directory's entries directly; without one it walks the StatusSaver tree under
 * Utils.RootDirectory recursively, collecting each file plus a parallel list of platform logo
 * drawables taken from the file's sub-folder. Once the RecyclerView is laid out, an adapter is
 * built from the file list, a quarter of the view's width and the logo list, and the empty-state
 * layout is hidden when any file was found.
 */
package com.calvetec.alldownloader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.alldownloader.R;
import com.calvetec.alldownloader.adapter.PostsAdapter;
import com.calvetec.alldownloader.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PostDownloadHistoryFragment extends Fragment {

    private String platformDirectory;
    /**
     * Filled in onViewCreated; in the recursive scan each entry lines up by index with
     * filePlatform.
     */
    ArrayList<File> allFiles = new ArrayList<>();
    /**
     * Created only for the StatusSaver scan; with a platform directory it stays null and the
     * adapter receives null.
     */
    ArrayList<Integer> filePlatform;

    public static PostDownloadHistoryFragment newInstance(String name) {
        PostDownloadHistoryFragment fragment = new PostDownloadHistoryFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putString("platform directory",name);
        fragment.setArguments(args);

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            platformDirectory = getArguments().getString("platform directory");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post_download_history, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvViedo = view.findViewById(R.id.rv_posts);
        // Cleared first because the list belongs to the fragment and onViewCreated can run again
        // when the view is recreated.
        allFiles.clear();
        if (platformDirectory != null) {
            // listFiles returns null when the path is missing or not a directory, leaving the list
            // empty; entries are not filtered, so subfolders are listed too.
            File[] files = new File(platformDirectory).listFiles();
            if (files != null) {
                allFiles.addAll(Arrays.asList(files));
            }
        } else {
            filePlatform = new ArrayList<>();
            getAllFiles(Utils.RootDirectory+"/StatusSaver");
        }

        // Posting defers adapter creation until after layout, when getWidth returns the measured
        // width instead of 0; a 1080-pixel-wide list passes 270.
        rvViedo.post(() -> {
            PostsAdapter adapter = new PostsAdapter(allFiles, rvViedo.getWidth() / 4, filePlatform);
            rvViedo.setAdapter(adapter);
        });

        // Runs right after the synchronous scan, before the posted adapter, so it reflects the
        // files collected above.
        if (!allFiles.isEmpty())
            view.findViewById(R.id.no_download_layout).setVisibility(View.GONE);
    }

    void getAllFiles(String path) {
        try {
            File directory = new File(path);
            // A null from listFiles throws inside the try and ends only this call; files already
            // added and loops in callers higher up the recursion continue.
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    getAllFiles(file.getAbsolutePath());
                } else {
                    allFiles.add(file);
                    String fileTemp = file.getPath();
                    // Sub-folder name right after "StatusSaver/" identifies the platform
                    int nameEnd = fileTemp.lastIndexOf("/");
                    // Skips the 12 characters of "StatusSaver/" to reach the platform folder, so
                    // ".../StatusSaver/Moj/a.mp4" yields "Moj"; for a file directly inside
                    // StatusSaver the start passes nameEnd, so Math.min gives an empty string that
                    // falls to the default branch.
                    String substring = fileTemp.substring(Math.min(fileTemp.indexOf("StatusSaver") + 12, nameEnd), nameEnd);
                    switch (substring) {
                        case "Moj":
                            filePlatform.add(R.drawable.moj_logo);
                            break;
                        case "Facebook":
                            filePlatform.add(R.drawable.facebook_logo);
                            break;
                        case "ShareChat":
                            filePlatform.add(R.drawable.sharechat_logo);
                            break;
                        case "Tiktok":
                            filePlatform.add(R.drawable.tiktok_logo);
                            break;
                        case "Insta":
                            filePlatform.add(R.drawable.instagram_logo);
                            break;
                        case "Twitter":
                            filePlatform.add(R.drawable.twitter_logo);
                            break;
                        case "Whatsapp":
                            filePlatform.add(R.drawable.whatsapp_logo);
                            break;
                        case "Mxtakatak":
                            filePlatform.add(R.drawable.takatak_logo);
                            break;
                        case "Likee":
                            filePlatform.add(R.drawable.likee_logo);
                            break;
                        case "Roposo":
                            filePlatform.add(R.drawable.roposo_logo);
                            break;
                        case "SnackVideo":
                            filePlatform.add(R.drawable.snackvideo_logo);
                            break;
                        case "Josh":
                            filePlatform.add(R.drawable.josh_logo);
                            break;
                        case "Chingari":
                            filePlatform.add(R.drawable.chingari_logo);
                            break;
                        case "Mitron":
                            filePlatform.add(R.drawable.mitron_logo);
                            break;
                        default:
                            // Unknown or nested folders still add an entry of 0, keeping
                            // filePlatform aligned with allFiles; "StatusSaver/Moj/x/a.mp4" gives
                            // "Moj/x" and lands here.
                            filePlatform.add(0);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
