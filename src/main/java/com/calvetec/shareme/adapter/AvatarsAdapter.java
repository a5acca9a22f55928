/*
 * Shows a fixed set of avatar drawables in a paged view, eight per page, and passes the drawable
 * resource id of a tapped avatar to the AvatarListener given to the constructor. The constructor
 * fills the list once. getCount derives the number of pages from the list size, and
 * instantiateItem inflates one page and fills its eight image slots from the matching slice of the
 * list. destroyItem and isViewFromObject let the pager use the inflated page view itself as the
 * page's key object.
 */
package com.calvetec.shareme.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calvetec.shareme.R;
import com.calvetec.shareme.listeners.AvatarListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AvatarsAdapter extends PagerAdapter {

    /**
     * Drawable resource ids in display order; page p shows entries 8p through 8p+7.
     */
    private List<Integer> avatarsList;
    /**
     * Receives the resource id of whichever avatar is tapped; it is only called from click
     * handlers, so it is first used when the user taps.
     */
    private AvatarListener avatarListener;

    public AvatarsAdapter(AvatarListener avatarListener) {
        this.avatarListener = avatarListener;
        // Eight entries are added, so getCount returns 1 and every slot on that single page is
        // filled.
        avatarsList = new ArrayList<>();
        avatarsList.add(R.drawable.ic_myavatar);
        avatarsList.add(R.drawable.ic_myavatar_2);
        avatarsList.add(R.drawable.ic_myavatar_3);
        avatarsList.add(R.drawable.ic_myavatar_4);
        avatarsList.add(R.drawable.ic_myavatar_5);
        avatarsList.add(R.drawable.ic_myavatar_6);
        avatarsList.add(R.drawable.ic_myavatar_7);
        avatarsList.add(R.drawable.ic_myavatar_9);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View layout = inflater.inflate(R.layout.item_avatar, container, false);
        CircleImageView ivAvatar = layout.findViewById(R.id.ivAvatar);
        CircleImageView ivAvatar2 = layout.findViewById(R.id.ivAvatar2);
        CircleImageView ivAvatar3 = layout.findViewById(R.id.ivAvatar3);
        CircleImageView ivAvatar4 = layout.findViewById(R.id.ivAvatar4);
        CircleImageView ivAvatar5 = layout.findViewById(R.id.ivAvatar5);
        CircleImageView ivAvatar6 = layout.findViewById(R.id.ivAvatar6);
        CircleImageView ivAvatar7 = layout.findViewById(R.id.ivAvatar7);
        CircleImageView ivAvatar8 = layout.findViewById(R.id.ivAvatar8);
        // Each page shows up to eight avatars; unused slots are hidden.
        int index = position * 8;
        // index is the list position of this page's first slot, e.g. page 1 starts at 8; each slot
        // k is filled only when index + k is inside the list.
        if (index < avatarsList.size()) {
            ivAvatar.setImageResource(avatarsList.get(index));
            ivAvatar.setOnClickListener(view -> {
                // The lambda captures index, so a tap reports the same entry whose image was set
                // on the line above.
                avatarListener.changeAvatar(avatarsList.get(index));
            });
        } else {
            // GONE rather than INVISIBLE also removes the empty slot from the layout.
            ivAvatar.setVisibility(View.GONE);
        }
        if (index + 1 < avatarsList.size()) {
            ivAvatar2.setImageResource(avatarsList.get(index + 1));
            ivAvatar2.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 1));
            });
        } else {
            ivAvatar2.setVisibility(View.GONE);
        }
        if (index + 2 < avatarsList.size()) {
            ivAvatar3.setImageResource(avatarsList.get(index + 2));
            ivAvatar3.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 2));
            });
        } else {
            ivAvatar3.setVisibility(View.GONE);
        }
        if (index + 3 < avatarsList.size()) {
            ivAvatar4.setImageResource(avatarsList.get(index + 3));
            ivAvatar4.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 3));
            });
        } else {
            ivAvatar4.setVisibility(View.GONE);
        }
        if (index + 4 < avatarsList.size()) {
            ivAvatar5.setImageResource(avatarsList.get(index + 4));
            ivAvatar5.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 4));
            });
        } else {
            ivAvatar5.setVisibility(View.GONE);
        }
        if (index + 5 < avatarsList.size()) {
            ivAvatar6.setImageResource(avatarsList.get(index + 5));
            ivAvatar6.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 5));
            });
        } else {
            ivAvatar6.setVisibility(View.GONE);
        }
        if (index + 6 < avatarsList.size()) {
            ivAvatar7.setImageResource(avatarsList.get(index + 6));
            ivAvatar7.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 6));
            });
        } else {
            ivAvatar7.setVisibility(View.GONE);
        }
        if (index + 7 < avatarsList.size()) {
            ivAvatar8.setImageResource(avatarsList.get(index + 7));
            ivAvatar8.setOnClickListener(view -> {
                avatarListener.changeAvatar(avatarsList.get(index + 7));
            });
        } else {
            ivAvatar8.setVisibility(View.GONE);
        }
        // A PagerAdapter must add the page view to the container itself; the returned view is the
        // key that destroyItem and isViewFromObject receive.
        container.addView(layout);
        return layout;
    }

    @Override
    public int getCount() {
        // Rounds up so a partly filled last page still counts: 8 entries give 1 page, 9 would give
        // 2.
        return (int) Math.ceil(avatarsList.size() / 8.0);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
