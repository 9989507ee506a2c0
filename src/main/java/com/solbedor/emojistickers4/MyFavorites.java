/*
 * Shows single stickers the user saved as favourites, loaded as JSON from shared preferences under
 * the sharedPrefferenceFavImages key into a flowing RecyclerView. A tap shares the tapped
 * sticker's view. On API 23 and up it first checks the permission through Supporter and asks for
 * it if missing. A long press hands the position, list, RecyclerView and adapter to a removal
 * dialog that works on the same list object the adapter shows. Toolbar navigation and Back show an
 * interstitial ad before closing, and the home menu item opens MainActivity on top.
 */
package com.solbedor.emojistickers4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.solbedor.emojistickers4.ads.AdsManager;
import com.solbedor.emojistickers4.ads.FacebookAds;
import com.solbedor.emojistickers4.ads.StartAppAds;
import com.solbedor.emojistickers4.utilities.InAppPurchase;
import com.solbedor.emojistickers4.utilities.Supporter;
import com.solbedor.emojistickers4.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyFavorites extends AppCompatActivity {
    Context context;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        // Kept as the activity itself; initBilling below casts it to Activity.
        context = MyFavorites.this;
        setTitle("My Favorite Stickers");
        view = getWindow().getDecorView().getRootView();


        //start --calling in app purchase init function
        InAppPurchase.getInstance().initBilling((Activity) context);
        //end --calling in app purchase init function

        //start -- setting up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is requested before finish() while the activity is still valid.
                AdsManager.getInstance().showInterstitialAds(context);
                finish();
            }
        });
        //end -- setting up toolbar


        // start -- retreiving favorite stickers from shared prefference
        String json = Supporter.retreiveFromSharedPreference(context, getString(R.string.sharedPrefferenceFavImages));
        List<MyDataClass> favLst;

        // No saved JSON means no favourites yet. An empty list keeps getItemCount at zero rather
        // than failing on null.
        if (json != null) {
            favLst = Supporter.fromJson(json);
        } else {
            favLst = new ArrayList<>();
        }
        // end -- retreiving favorite stickers from shared prefference


        //start -- calling recycler view to show the list
        initRecyclerViewAdapter(favLst);
        //end - calling recylerview to show the list

        //start -- setting up ads
        StartAppAds.getInstance().splashStartApp();
        // The banner is placed using the window's root decor view captured in onCreate.
        FacebookAds.getInstance().showBannerFB(context, view);
        AdsManager.getInstance().initInterstitialAds(this);
        //end -- setting up ads

    }

    @Override
    public void onBackPressed() {
        // The ad call precedes super.onBackPressed(), which finishes the activity.
        AdsManager.getInstance().showInterstitialAds(context);
        super.onBackPressed();
    }

    //start -- setting up menu with callback function on selecting menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fav_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.homePage:
                // MainActivity is launched without finishing this screen, so Back from it returns
                // here.
                MyFavorites.this.startActivity(new Intent(context, MainActivity.class));
                // Re-enables the StartApp auto interstitial when leaving for the home screen.
                StartAppAds.getInstance().autoStitialEnable();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }//end -- callback menu selected item


    private void initRecyclerViewAdapter(List<MyDataClass> lstData) {
        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);
        // Unlike the pack screen, the sticker adapter gets only the list, with no context.
        final EmojiRecyclerviewAdapter mAdapter = new EmojiRecyclerviewAdapter(lstData);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Counter-based, so an ad appears only after AdsManager's tap count is reached.
                AdsManager.getInstance().showInterstitialAdsWithCounter(context);
                // Runtime permissions exist from Marshmallow (API 23). Below that, sharing goes
                // ahead directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(MyFavorites.this)) {
                        Supporter.shareStickerWB(context, view);
                    } else {
                        // Only the request is made on this tap. The sticker is shared on a later
                        // tap once permission has been granted.
                        Supporter.requestPermission(MyFavorites.this);
                    }
                } else {
                    // The tapped child view itself is passed, so the share works from the view on
                    // screen, not from the list entry.
                    Supporter.shareStickerWB(context, view);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //start -- removed from favorite sweet alert
                SweetDialogs.getInstance().deleteWithSweetDialog(position, context, lstData,
                        recyclerView, mAdapter);
                //end -- removed from favorite sweet alert
            }

        }));

    }


}
