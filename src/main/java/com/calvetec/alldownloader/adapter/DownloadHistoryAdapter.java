/*
 * Supplies the history pages for the ViewPager2. Each of the 16 positions gets a
 * PostDownloadHistoryFragment built either with null or with the absolute path of one download
 * directory held as a static field on Utils. DownloadHistoryActivity labels its tabs by the same
 * positions, so adding, removing or reordering a case here needs the matching change to its tab
 * labels and to getItemCount.
 */
package com.calvetec.alldownloader.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calvetec.alldownloader.fragment.PostDownloadHistoryFragment;
import com.calvetec.alldownloader.util.Utils;

public class DownloadHistoryAdapter extends FragmentStateAdapter {
    /**
     * Passing the FragmentActivity makes the pages live in that activity's FragmentManager and
     * follow its lifecycle.
     */
    public DownloadHistoryAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this on demand for the page at a position, so each call
        // builds a new fragment rather than reusing one. Position 0 passes null instead of a
        // directory path.
        switch (position){
            case 0:
                return PostDownloadHistoryFragment.newInstance(null);
            case 1:
                // getAbsolutePath is read when the page is created, so each fragment receives the
                // directory path as a String and not the File itself.
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryPopularVideos.getAbsolutePath());
            case 2:
                return PostDownloadHistoryFragment.newInstance(Utils.ROOTDIRECTORYJOSHSHOW.getAbsolutePath());
            case 3:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryFacebookShow.getAbsolutePath());
            case 4:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryTwitterShow.getAbsolutePath());
            case 5:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryTikTokShow.getAbsolutePath());
            case 6:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryInstaShow.getAbsolutePath());
            case 7:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryRoposoShow.getAbsolutePath());
            case 8:
                return PostDownloadHistoryFragment.newInstance(Utils.ROOTDIRECTORYMXSHOW.getAbsolutePath());
            case 9:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryShareChatShow.getAbsolutePath());
            case 10:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryWhatsappShow.getAbsolutePath());
            case 11:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectorySnackVideoShow.getAbsolutePath());
            case 12:
                return PostDownloadHistoryFragment.newInstance(Utils.ROOTDIRECTORYCHINGARISHOW.getAbsolutePath());
            case 13:
                return PostDownloadHistoryFragment.newInstance(Utils.ROOTDIRECTORYMITRONSHOW.getAbsolutePath());
            case 14:
                return PostDownloadHistoryFragment.newInstance(Utils.RootDirectoryLikeeShow.getAbsolutePath());
            case 15:
                return PostDownloadHistoryFragment.newInstance(Utils.ROOTDIRECTORYMOJSHOW.getAbsolutePath());
            // The default branch also passes null, so any position outside 0 to 15 would get the
            // same page as position 0. With getItemCount at 16, the pager never asks for such a
            // position.
            default:
                return PostDownloadHistoryFragment.newInstance(null);
        }
    }

    @Override
    public int getItemCount() {
        // This must equal the number of cases above and of tab labels in DownloadHistoryActivity.
        // Raising it without new cases would add pages built by the default branch and tabs with
        // no text.
        return 16;
    }
}
