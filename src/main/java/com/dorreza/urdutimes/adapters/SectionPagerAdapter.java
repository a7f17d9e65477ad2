package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnNewsClickListener;
import com.dorreza.urdutimes.models.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per news item of a section, each shown like a news row; a tap on a page reports its
 * news.
 */
public class SectionPagerAdapter extends PagerAdapter {

    Context context;
    private ArrayList<News> allData;
    OnNewsClickListener listener;

    public SectionPagerAdapter(Context context, ArrayList<News> data, OnNewsClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return allData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final News news = allData.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.list_item_main_news, container, false);
        ((TextView) page.findViewById(R.id.title_item_main_news)).setText(news.getTitle());
        ((TextView) page.findViewById(R.id.time_item_main_news)).setText(news.getPosted());
        String url = news.getImagePath();
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).error(R.drawable.no_image)
                    .into((ImageView) page.findViewById(R.id.news_thumb_item_main_news));
        } else {
            ((ImageView) page.findViewById(R.id.news_thumb_item_main_news)).setImageResource(R.drawable.no_image);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNewsClick(news);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
