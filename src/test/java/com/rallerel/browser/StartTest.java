/*
 * Launches MainActivity fresh through Robolectric and checks the first-run state: the application
 * class, Home in the frame container, the grid adapter holding eight seeded pages plus "Add New",
 * the database holding only those eight, and the "auto_restore_db" preference in "WorldBrowser"
 * set to "old".
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;

import com.rallerel.adapter.GrideAdapterForHomeCategories;
import com.rallerel.adapter.HomeCategoriesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsHomeWithTheEightSeededPagesAndAddNew() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Home);
        GridView grid = activity.findViewById(R.id.home_gridview_categories);
        List<HomeCategoriesData> tiles = ((GrideAdapterForHomeCategories) grid.getAdapter()).getData();
        // Nine entries are the eight stored pages plus the "Add New" entry, which exists only in
        // the adapter data, as the count of 8 from the database shows.
        assertEquals(9, tiles.size());
        assertEquals("Google", tiles.get(0).getTitle());
        assertEquals("https://www.linkedin.com", tiles.get(7).getUrl());
        assertEquals("Add New", tiles.get(8).getTitle());
        assertEquals(8, new DatabaseHandler(activity).getBookmarkPageList().size());
        assertEquals("old", activity.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE)
                .getString("auto_restore_db", null));
    }
}
