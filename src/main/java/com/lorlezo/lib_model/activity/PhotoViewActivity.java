/*
 * A full-screen image viewer opened by router path. It reads a list of image address strings and a
 * start position from the launching intent, pages through them with MyImageAdapter in a
 * PhotoViewPager, and shows a "current/total" counter. CircleItemAdapter opens it with the extras
 * "list" and "currentPosition".
 */
package com.lorlezo.lib_model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.MyImageAdapter;
import com.lorlezo.lib_model.widget.PhotoViewPager;

import java.util.ArrayList;

@Route(path = "/module_model/PhotoViewActivity")
public class PhotoViewActivity extends AppCompatActivity {
    private PhotoViewPager viewPager;
    private MyImageAdapter adapter;
    private TextView textView;
    private int currentPosition;
    private ArrayList<String> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("currentPosition", 0);
            mList = (ArrayList<String>) intent.getSerializableExtra("list");
        }
        viewPager = findViewById(R.id.ViewPager);
        textView = findViewById(R.id.text);
        // Without a list nothing is set up, and both the pager and the counter stay empty.
        if(mList!=null){
            adapter = new MyImageAdapter(mList, PhotoViewActivity.this);
            viewPager.setAdapter(adapter);
            // false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(currentPosition, false);
            // Positions start at 0 and the counter starts at 1: position 2 of 5 items shows "3/5".
            textView.setText((currentPosition + 1) + "/" + mList.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                    textView.setText((currentPosition + 1) + "/" + mList.size());
                }
            });
        }

    }
}
