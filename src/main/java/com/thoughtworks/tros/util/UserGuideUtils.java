/*
 * Builds a full-screen ViewPager from the given page layouts and lays it over the activity's
 * content. The finish button on the last page removes the pager and writes false under
 * barbarian.FIRST_LAUNCH in the barbarian.TROS_ANDROID preferences. All of this runs in one
 * Runnable on the UI thread. The adapter serves pages that were inflated up front and does not
 * create a page for each position.
 */
package com.thoughtworks.tros.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmemex.tros.R;
import com.telmemex.tros.barbarian;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user guide pages in a pager laid over the activity. The finish button closes the guide
 * and records that the first launch is over.
 */
public class UserGuideUtils {

    public static void setUpGuidePager(final Activity activity, final int[] pageLayoutIds, final int finishButtonId) {
        // Plugins call this from the bridge's thread; views are only touched on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with no parent, because addContentView below supplies its layout
                // params.
                final ViewPager guidePager = (ViewPager) inflater.inflate(R.layout.guide_contatiner, null);
                final List<View> pages = new ArrayList<View>();
                for (int pageLayoutId : pageLayoutIds) {
                    // Inflating against the pager with attachToRoot false gives each page the
                    // pager's layout params without adding it yet; the adapter adds a page when it
                    // comes into range.
                    pages.add(inflater.inflate(pageLayoutId, guidePager, false));
                }
                guidePager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return pages.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        container.addView(pages.get(position));
                        // The page view serves as its own key, so isViewFromObject only needs to
                        // compare identities.
                        return pages.get(position);
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }
                });
                activity.addContentView(guidePager, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Precondition: pageLayoutIds must not be empty, and the last layout must contain
                // finishButtonId. With no pages, index -1 throws here; if the button is missing,
                // the next line throws.
                View finishButton = pages.get(pages.size() - 1).findViewById(finishButtonId);
                finishButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((ViewGroup) guidePager.getParent()).removeView(guidePager);
                        // commit writes synchronously, so the flag is stored before the click
                        // handler returns.
                        activity.getSharedPreferences(barbarian.TROS_ANDROID, Context.MODE_PRIVATE)
                                .edit().putBoolean(barbarian.FIRST_LAUNCH, false).commit();
                    }
                });
            }
        });
    }
}
