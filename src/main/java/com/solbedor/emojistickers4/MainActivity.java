/*
 * Hosts the main screen: a ViewPager whose three pages are the pack-list fragments, titled from
 * TAB_TITLES, and an options menu that opens the two favourites screens. onCreate also asks
 * SmartAppRate whether to show its rating dialog, every time the activity is created.
 */
package com.solbedor.emojistickers4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.solbedor.emojistickers4.fragments.First_Fragment;
import com.solbedor.emojistickers4.fragments.Second_Fragment;
import com.solbedor.emojistickers4.fragments.Third_Fragment;
import com.solbedor.emojistickers4.utilities.SmartAppRate;

/**
 * Main screen: the three tabs of sticker packs and the menu to the favourites screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * This array sets both the page count and the titles. getItem maps index 0 and 1 to their
     * fragments and any other index to Third_Fragment, so adding a fourth title without a new
     * getItem branch shows a second Third_Fragment.
     */
    private static final int[] TAB_TITLES = {R.string.firstTabTitle, R.string.secondTabTitle, R.string.thirdTabTitle};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // attached yet, so after a rotation the existing fragments are reused instead of
                // these new ones.
                return position == 0 ? new First_Fragment() : position == 1 ? new Second_Fragment() : new Third_Fragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });

        SmartAppRate.getInstance().showRatingDialogAdvance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.favStickers:
                startActivity(new Intent(this, MyFavorites.class));
                return true;
            case R.id.favPacks:
                startActivity(new Intent(this, MyFavorite_Packs.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
