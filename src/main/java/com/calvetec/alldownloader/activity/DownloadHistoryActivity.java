/*
 * Shows a tabbed screen of download history by pairing a ViewPager2 with a TabLayout. The pages
 * come from DownloadHistoryAdapter, and TabLayoutMediator sets each tab's label. The mediator
 * matches tabs to pages only by index, so the labels in the switch below must stay in the same
 * order as the fragments the adapter builds for the same positions. The back icon closes the
 * screen.
 */
package com.calvetec.alldownloader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.alldownloader.R;
import com.calvetec.alldownloader.adapter.DownloadHistoryAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class DownloadHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_history);

        // Views are looked up directly by ID rather than through ActivityDownloadHistoryBinding,
        // though both read the same layout.
        ViewPager2 viewPager2 = findViewById(R.id.posts_view_pager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        // The adapter reports 16 pages, so the mediator asks for a label for positions 0 through
        // 15 and no others.
        viewPager2.setAdapter(new DownloadHistoryAdapter(DownloadHistoryActivity.this));
        // attach() has to run after setAdapter, because it builds one tab per adapter page and
        // calls this lambda for each. For example, position 0 gets "All history" and matches the
        // adapter's page created with a null path, and position 1 matches the popular videos
        // directory.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position){
                case 0:
                    tab.setText("All history");
                    break;
                case 1:
                    tab.setText("Popular videos");
                    break;
                case 2:
                    tab.setText("Josh");
                    break;
                case 3:
                    tab.setText("Facebook");
                    break;
                case 4:
                    tab.setText("Twitter");
                    break;
                case 5:
                    tab.setText("TikTok");
                    break;
                case 6:
                    tab.setText("Instagram");
                    break;
                case 7:
                    tab.setText("Roposo");
                    break;
                case 8:
                    tab.setText("MX TakaTak");
                    break;
                case 9:
                    tab.setText("ShareChat");
                    break;
                case 10:
                    tab.setText("WA & WA Business");
                    break;
                case 11:
                    tab.setText("SnackVideo");
                    break;
                case 12:
                    tab.setText("Chingari");
                    break;
                case 13:
                    tab.setText("Mitron");
                    break;
                case 14:
                    tab.setText("Likee");
                    break;
                case 15:
                    tab.setText("Moj");
                    break;
            }
        }).attach();


        // finish() closes this activity and returns to whichever screen started it.
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    }
}
