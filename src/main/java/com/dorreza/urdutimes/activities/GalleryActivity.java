package com.dorreza.urdutimes.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.models.Gallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages through the photos passed as JSON in the extra "photos", starting at "position".
 */
public class GalleryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        final List<Gallery> photos = new Gson().fromJson(getIntent().getStringExtra("photos"),
                new TypeToken<List<Gallery>>() {
                }.getType());
        ViewPager pager = (ViewPager) findViewById(R.id.pager_gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                Picasso.with(GalleryActivity.this).load(photos.get(position).getImageUrl())
                        .error(R.drawable.no_image).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
