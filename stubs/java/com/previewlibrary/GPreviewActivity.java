// Stand-in for the image preview library ZoomPreviewPicture (com.previewlibrary): small working replacement, called members only.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images of the last GPreviewBuilder.start(), each loaded through
 * ZoomMediaLoader's loader into a PhotoView. A tap closes it.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String KEY_INDEX = "position";
    static final String KEY_NUMBER = "is_number";
    static List<IThumbViewInfo> sImages = new ArrayList<>();

    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(mIndicator, params);
        setContentView(root);

        final List<IThumbViewInfo> images = sImages;
        final boolean number = getIntent().getBooleanExtra(KEY_NUMBER, false);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only each item's URL is read here. The thumbnail bounds that ZoomPreviewPicture
                // uses to zoom the picture out from its thumbnail are ignored in this stub, so
                // pages simply appear at full screen.
                return PhotoFragment.newInstance(images.get(position).getUrl());
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, images.size(), number);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), images.size() - 1));
        pager.setCurrentItem(index, false);
        showIndicator(index, images.size(), number);
    }

    private void showIndicator(int position, int count, boolean number) {
        if (count <= 1) {
            mIndicator.setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (number) {
            text.append(position + 1).append('/').append(count);
        } else {
            for (int i = 0; i < count; i++) {
                text.append(i == position ? '\u25CF' : '\u25CB');
            }
        }
        mIndicator.setText(text);
    }

    @Override
    public void finish() {
        super.finish();
        // The window animation is turned off when closing, so the preview vanishes at once. The
        // library's activity instead shrinks the picture back toward its thumbnail before
        // finishing.
        overridePendingTransition(0, 0);
    }

    public static class PhotoFragment extends Fragment {
        private static final String KEY_URL = "url";

        static PhotoFragment newInstance(String url) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final PhotoView photoView = new PhotoView(inflater.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            if (url != null) {
                MySimpleTarget target = new MySimpleTarget() {
                    @Override
                    public void onResourceReady() {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            photoView.setImageDrawable(errorDrawable);
                        }
                    }
                };
                if (url.toLowerCase().endsWith(".gif")) {
                    ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, photoView, target);
                } else {
                    ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, photoView, target);
                }
            }
            return photoView;
        }

        @Override
        public void onStop() {
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
            super.onStop();
        }
    }
}
