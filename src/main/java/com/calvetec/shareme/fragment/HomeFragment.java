/*
 * Hosts the home screen: a three-page ViewPager2 (home, recent files, profile) that only the
 * bottom navigation bar can move, a feature promotion card and a five-star rating row.
 * onCreateView wires the views, pages and listeners, and resets the stored featureShown index to
 * -1. Clicking ivClose calls setFeature, which picks a random feature different from the stored
 * one and records it. Page changes and menu selections keep each other in step through getItemId
 * and the flag guard. onResume consumes the feed-link and notification preference flags by
 * selecting the second menu item, and the pause, stop and destroy callbacks unregister the rating
 * receiver.
 */
package com.calvetec.shareme.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.qrscanner.MainActivity;
import com.calvetec.shareme.R;
import com.calvetec.shareme.adapter.HomePagerAdapter;
import com.calvetec.shareme.base.App;
import com.calvetec.shareme.listeners.OnRatedListener;
import com.calvetec.shareme.model.TitleSupport;
import com.calvetec.shareme.util.AllDownloaderUtils;
import com.calvetec.shareme.util.AppUtils;
import com.calvetec.shareme.util.SharableFiles;
import com.calvetec.utils.fileexplorerutil.calback.OnBottomBarListener;
import com.calvetec.utils.fileexplorerutil.fragment.RecentFilesFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment implements TitleSupport, OnRatedListener, OnBottomBarListener {

    /**
     * Page order matters: index 0 is home, 1 recent files, 2 profile; getItemId, the menu listener
     * and mRatingRec all rely on these positions.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private HomePagerAdapter adapter;

    BottomNavigationView bottomNavigationView;
    private ViewPager2 mViewPager;

    private RelativeLayout llRateUs;

    private RelativeLayout llFeature;
    private TextView tvRateUs, featureTitle, featureSubTitle, featureCTA;
    private AppCompatImageView ivClose;
    private ImageView featureImage;
    private Dialog dialog;
    private View featureClose;
    /**
     * Guard for the menu listener; it is cleared while a selection is handled, so a nested
     * selection returns false.
     */
    private boolean flag = true;

    /**
     * Parallel to featureTitles, featureSubTitles and featureCTATexts; a feature index from 0 to 2
     * selects one entry in each.
     */
    List<Integer> featureImages = Arrays.asList(R.drawable.ic_cleaner,
            R.drawable.ic_ig_downloader, R.drawable.qr_scanner);
    /**
     * Empty until onCreateView fills them from string resources, because requireContext() needs an
     * attached fragment.
     */
    List<String> featureTitles = Collections.emptyList();
    List<String> featureSubTitles = Collections.emptyList();
    List<String> featureCTATexts = Collections.emptyList();

    private boolean isCrossed = false;
    AppCompatImageView star1, star2, star3, star4, star5;
    int rating = 0;
    private Boolean askedDialog = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        featureTitles = Arrays.asList(requireContext().getString(R.string.clean_title),
                requireContext().getString(R.string.ig_title), requireContext().getString(R.string.qr_title));
        featureSubTitles = Arrays.asList(requireContext().getString(R.string.clean_msg),
                requireContext().getString(R.string.ig_msg), requireContext().getString(R.string.qr_msg));
        featureCTATexts = Arrays.asList(requireContext().getString(R.string.clean_cta), requireContext().getString(R.string.ig_cta), requireContext().getString(R.string.qr_cta));

        bottomNavigationView = view.findViewById(R.id.layout_home_bottom_navigation_view);
        mViewPager = view.findViewById(R.id.layout_home_view_pager);
        llRateUs = view.findViewById(R.id.llRateUs);
        tvRateUs = view.findViewById(R.id.tvRateUs);
        ivClose = view.findViewById(R.id.ivClose);
        llFeature = view.findViewById(R.id.llFeature);
        featureImage = view.findViewById(R.id.featureImage);
        featureTitle = view.findViewById(R.id.featureTitle);
        featureSubTitle = view.findViewById(R.id.featureSubTitle);
        featureCTA = view.findViewById(R.id.featureCTA);
        featureClose = view.findViewById(R.id.featureClose);

        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);

        // Resets the stored index on every view creation, so the first setFeature call may pick
        // any of the three features.
        AppUtils.getDefaultPreferences(this.getContext()).edit().putInt("featureShown", -1).apply();

        SharableFiles.Companion.setOnRatedListener(this);
        fragmentList.clear();
        fragmentList.add(new HomeScreenFragment());
        // The recent-files page is handed this fragment as its OnBottomBarListener.
        fragmentList.add(RecentFilesFragment.Companion.newInstance(this));
        fragmentList.add(new MeListFragment());

        adapter = new HomePagerAdapter(getActivity(), fragmentList);
        mViewPager.setAdapter(adapter);
        // With swiping disabled, pages change only through setCurrentItem in the menu listener.
        mViewPager.setUserInputEnabled(false);
        // A limit of 3 covers every other page from any position, so all three page fragments stay
        // created.
        mViewPager.setOffscreenPageLimit(3);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCrossed = true;
                llRateUs.setVisibility(View.GONE);
                llFeature.setVisibility(View.GONE);
                // Both cards are hidden first, then setFeature makes the feature card visible
                // again with a different feature.
                setFeature();
            }
        });
        featureClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFeature.setVisibility(View.GONE);
            }
        });

        ((App) requireActivity().getApplication()).isPremium.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPremium) {
                if (isPremium) {
                    // Waits 1000 ms on the main thread, then refreshes pages from index 1 on; with
                    // three pages this is notifyItemRangeChanged(1, 2), which leaves the home page
                    // untouched.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mViewPager.getAdapter() != null) {
                                mViewPager.getAdapter().notifyItemRangeChanged(1, mViewPager.getAdapter().getItemCount() - 1);
                            }
                        }
                    }, 1000);
                }
            }
        });

        star1.setOnClickListener(v -> setRatingStars(1));
        star2.setOnClickListener(v -> setRatingStars(2));
        star3.setOnClickListener(v -> setRatingStars(3));
        star4.setOnClickListener(v -> setRatingStars(4));
        star5.setOnClickListener(v -> setRatingStars(5));

        llRateUs.setVisibility(View.GONE);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the menu selection in step with the page; setting the selected id also
                // fires the item-selected listener below.
                bottomNavigationView.setSelectedItemId(getItemId(position));
            }
        });

        bottomNavigationView.setOnItemSelectedListener(item -> {
            try {
                // A selection is refused while flag is false; flag returns to true only after the
                // page change, so an exception between these steps leaves later selections
                // refused.
                if (!flag) return false;
                flag = false;

                int itemId = item.getItemId();
                if (itemId == R.id.files) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                    firebaseAnalytics.logEvent("Files_Tab_Click", null);
                    mViewPager.setCurrentItem(1, false);
                } else if (itemId == R.id.profile) {
                    mFirebaseAnalytics.logEvent("Profile_Tab_Click", null);
                    // Calls the profile page's onResume directly before showing it, so that page
                    // refreshes each time its tab is chosen.
                    fragmentList.get(2).onResume();
                    mViewPager.setCurrentItem(2, false);
                } else {
                    // Any other item, including homeScreen, shows page 0.
                    mViewPager.setCurrentItem(0, false);
                }

                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even after a caught exception, so the menu still marks the item as
            // selected.
            return true;
        });

        // A null tint list draws the menu icons in their own drawable colors.
        bottomNavigationView.setItemIconTintList(null);

        try {
            Intent i = new Intent();
            if (getArguments() != null) {
                i.putExtras(getArguments());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public void setFeature() {
        try {
            // Defaults to -1, which matches no index, so any feature can be picked when nothing is
            // stored.
            int featureShownIndex = AppUtils.getDefaultPreferences(getContext()).getInt("featureShown", -1);
            Random random = new Random();
            // Pick a feature different from the one shown last
            int featureIndex = random.nextInt(3);
            // Redraws until the index differs from the stored one, and the result is saved below
            // for the next call. For example, if 1 is stored, draws of 1 repeat until 0 or 2 comes
            // up; each draw succeeds with probability 2/3.
            while (featureIndex == featureShownIndex) {
                featureIndex = random.nextInt(3);
            }
            AppUtils.getDefaultPreferences(getContext()).edit().putInt("featureShown", featureIndex).apply();
            featureImage.setImageResource(featureImages.get(featureIndex));
            featureTitle.setText(featureTitles.get(featureIndex));
            featureSubTitle.setText(featureSubTitles.get(featureIndex));
            featureCTA.setText(featureCTATexts.get(featureIndex));
            // Copied into an effectively final local so the click listener can capture the chosen
            // index.
            int finalFeatureIndex = featureIndex;
            featureCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 only shows a toast, 1 opens the downloader activity, and 2 starts
                    // MainActivity.
                    switch (finalFeatureIndex) {
                        case 0:
                            Toast.makeText(getContext(), "Coming soon", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            new AllDownloaderUtils(getContext()).openDownloaderActivity();
                            break;
                        case 2:
                            startActivity(new Intent(getContext(), MainActivity.class));
                            break;
                    }
                }
            });
            llFeature.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // On any exception the feature card, if bound, is hidden instead of being left partly
            // filled.
            if (llFeature != null) {
                llFeature.setVisibility(View.GONE);
            }
        }
    }

    public void setRatingStars(int position) {
        // For example, position 3 fills stars 1 to 3 and clears 4 and 5; position 0 clears all,
        // and values above 5 fill all.
        rating = position;
        final List<ImageView> list = Arrays.asList(star1, star2, star3, star4, star5);
        final List<Integer> notFilled = Arrays.asList(R.drawable.start1_not_filled, R.drawable.start2_not_filled,
                R.drawable.start3_not_filled, R.drawable.start4_not_filled, R.drawable.start5_not_filled);
        final List<Integer> filled = Arrays.asList(R.drawable.start1_filled, R.drawable.start2_filled,
                R.drawable.start3_filled, R.drawable.start4_filled, R.drawable.start5_filled);
        for (int i = 0; i < 5; i++) {
            // i is zero-based, so i <= position - 1 means star i+1 lies within the rating.
            if (i <= position - 1) {
                list.get(i).setImageResource(filled.get(i));
            } else {
                list.get(i).setImageResource(notFilled.get(i));
            }
        }
    }

    @Override
    public CharSequence getTitle(@NonNull Context context) {
        return context.getString(R.string.text_home);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only while askedDialog is set; once the permission check passes, the flag is
        // cleared so the refresh, dismiss and analytics event happen once.
        if (askedDialog) {
            try {
                if (SharableFiles.Companion.checkPermission(requireContext())) {
                    askedDialog = false;
                    RecentFilesFragment fragment = (RecentFilesFragment) fragmentList.get(3);
                    fragment.onResume();
                    dialog.dismiss();

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                    mFirebaseAnalytics.logEvent("File_Access_Popup_allow", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (AppUtils.getDefaultPreferences(this.getContext()).getBoolean("forFeedLink", false) ||
                    AppUtils.getDefaultPreferences(this.getContext()).getBoolean("isNotification", false)) {
                // The size check protects getItem(1); selecting that item also moves the pager
                // through the item-selected listener.
                if (bottomNavigationView != null && bottomNavigationView.getMenu().size() > 1)
                    bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
                // Both flags are cleared on a separate thread after the jump, so later resumes
                // skip the redirect until a flag is set again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.getDefaultPreferences(HomeFragment.this.getContext()).edit().putBoolean("isNotification", false).apply();
                        AppUtils.getDefaultPreferences(HomeFragment.this.getContext()).edit().putBoolean("forFeedLink", false).apply();
                    }
                }).start();
            }
            Intent i = new Intent();
            try {
                i.putExtras(getArguments());
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (getActivity() != null) {
                // The getActivity() check keeps requireActivity() from throwing while the fragment
                // is detached; onStop and onDestroy repeat the same guarded unregister.
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mRatingRec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mRatingRec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mRatingRec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRated() {
        // llRateUs is null until onCreateView has run, hence the check.
        if (llRateUs != null)
            llRateUs.setVisibility(View.GONE);
    }

    /**
     * Hides the rating bar and asks the home page to drop its rating layout; the cast relies on
     * index 0 holding the HomeScreenFragment added in onCreateView.
     */
    private BroadcastReceiver mRatingRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                llRateUs.setVisibility(View.GONE);
                HomeScreenFragment homeScreenFragment = (HomeScreenFragment) fragmentList.get(0);
                homeScreenFragment.removeRatingLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Inverse of the page order in fragmentList; positions outside 0 to 2 fall back to the home
     * item.
     */
    int getItemId(int position) {
        switch (position) {
            case 0:
                return R.id.homeScreen;
            case 1:
                return R.id.files;
            case 2:
                return R.id.profile;
            default:
                return R.id.homeScreen;
        }
    }

    @Override
    public void onChangeBottomBar(boolean hide) {
        try {
            // GONE rather than INVISIBLE, so the bar gives up its layout space while hidden.
            if (hide) {
                bottomNavigationView.setVisibility(View.GONE);
            } else {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
