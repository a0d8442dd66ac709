package com.elterel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.R;

import java.util.ArrayList;

/**
 * 图片浏览：从position开始翻看imagePath中的图片，可删除当前图片，
 * 删除后以RESULT_OK返回剩下的imagePath
 */
public class ImageShowActivity extends BaseActivity {

    private static final int MENU_DELETE = 1;

    private ArrayList<String> mImagePath;
    private ViewPager mViewPager;
    private ImagePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_image_show);
        mImagePath = getIntent().getStringArrayListExtra("imagePath");
        mViewPager = (ViewPager) findViewById(R.id.base_vp_image);
        mAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.base_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            deleteCurrentImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 删除当前图片并设置返回结果，删完时关闭页面
     */
    private void deleteCurrentImage() {
        mImagePath.remove(mViewPager.getCurrentItem());
        mAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putStringArrayListExtra("imagePath", mImagePath);
        setResult(RESULT_OK, data);
        if (mImagePath.isEmpty()) {
            finish();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImagePath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageShowActivity.this);
            Glide.with(ImageShowActivity.this).load(mImagePath.get(position)).fitCenter().into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 删除图片后让ViewPager重建所有页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
