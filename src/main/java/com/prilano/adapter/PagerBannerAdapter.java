/*
 * Feeds a ViewPager one fragment per banner. Each fragment holds only the banner's cover URL in
 * its arguments and loads it with Glide into a centre-cropped ImageView.
 */
package com.prilano.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.ilovelibrary.v3.patch1.lampangvc.R;
import com.prilano.services.model.Banner;

import java.util.ArrayList;

/**
 * One page a banner, showing the banner's image.
 */
public class PagerBannerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Banner> banners;

    /**
     * behavior is passed straight to FragmentStatePagerAdapter, which may destroy off-screen pages
     * and rebuild them later from saved state.
     */
    public PagerBannerAdapter(FragmentManager fm, int behavior, ArrayList<Banner> banners) {
        super(fm, behavior);
        this.banners = banners;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The URL travels in the arguments because a fragment rebuilt from saved state gets its
        // arguments back, but not any values given to its constructor.
        Bundle args = new Bundle();
        args.putString("KEY_BUNDLE_URL", banners.get(position).getCoverurl());
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Public, static and with a no-argument constructor, so the framework can recreate it on its
     * own.
     */
    public static class BannerFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(requireArguments().getString("KEY_BUNDLE_URL"))
                    .error(R.drawable.splash_screen)
                    .placeholder(R.drawable.splash_screen)
                    .into(image);
            return image;
        }
    }
}
