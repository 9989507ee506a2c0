/*
 * Shows the packs the user saved as favourites, reading them as JSON from shared preferences under
 * the favoritePackSharedPrefference key and laying them out in a flowing RecyclerView. A tap opens
 * EmojiActivity with that pack's images and title. A long press passes the position, the list, the
 * RecyclerView and the adapter to a removal dialog. The dialog and the adapter hold the same list
 * object, so changes made there show up in the adapter's data. Back and toolbar navigation both
 * show an interstitial ad before the screen closes.
 */
package com.solbedor.emojistickers4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class MyFavorite_Packs extends AppCompatActivity {
    Context context;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        // The Activity cast passed to initBilling relies on context being this activity.
        context = MyFavorite_Packs.this;
        setTitle("My Favorite Packs");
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
                // The ad call comes before finish(), so the interstitial is requested while this
                // activity is still alive.
                AdsManager.getInstance().showInterstitialAds(context);
                finish();
            }
        });
        //end -- setting up toolbar


        // start -- retreiving favorite packs from shared prefference
        String json = Supporter.retreiveFromSharedPreference(context, getString(R.string.favoritePackSharedPrefference));
        List<MyDataClass> favLst;

        // A null result means nothing has been saved yet. The empty list then gives the adapter
        // zero items instead of a null list.
        if (json != null) {
            favLst = Supporter.fromJson(json);
        } else {
            favLst = new ArrayList<>();
        }
        // end -- retreiving favorite packs from shared prefference


        //start -- calling recycler view to show the list
        initRecyclerViewAdapter(favLst);
        //end - calling recylerview to show the list


        //start -- setting up ads
        StartAppAds.getInstance().splashStartApp();
        // The banner is handed the window's root decor view, captured in onCreate, to place itself
        // in.
        FacebookAds.getInstance().showBannerFB(context, view);
        AdsManager.getInstance().initInterstitialAds(this);
        //end -- setting up ads

    }

    @Override
    public void onBackPressed() {
        // Same order as the toolbar arrow: the ad is requested first, then super closes the
        // activity.
        AdsManager.getInstance().showInterstitialAds(context);
        super.onBackPressed();
    }

    //start -- setting up menu with callback function on selecting menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Both favourites screens inflate the same fav_menu, whose homePage item is handled below.
        inflater.inflate(R.menu.fav_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.homePage:
                // MainActivity is started without finish(), so this screen stays on the back stack
                // under it.
                MyFavorite_Packs.this.startActivity(new Intent(context, MainActivity.class));
                StartAppAds.getInstance().autoStitialEnable();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }//end -- callback menu selected item

    /**
     * lstData is captured by the anonymous listener below. Positions from taps index straight into
     * it, so it must match the adapter's list at all times.
     */
    private void initRecyclerViewAdapter(List<MyDataClass> lstData) {
        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);
        // The pack adapter also loads the saved favourite packs itself. That is used by its
        // add-to-favourites menu, not by this screen.
        final MyRecyclerViewAdapter mAdapter = new MyRecyclerViewAdapter(lstData, context);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Auto-measure lets the flow layout size the RecyclerView from its children when it wraps
        // content.
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The counter variant shows an interstitial only after a number of calls counted
                // by AdsManager, not on every tap.
                AdsManager.getInstance().showInterstitialAdsWithCounter(context);
                Intent intent = new Intent(context, EmojiActivity.class);
                // The two extras carry the pack's image collection and its name, under the keys
                // "emojiList" and "emojiTitle".
                intent.putExtra("emojiList", lstData.get(position).getTempImages());
                intent.putExtra("emojiTitle", lstData.get(position).getImgName());
                startActivity(intent);
            }

            // Long press is detected by RecyclerItemClickListener's gesture detector, separately
            // from the tap path.
            @Override
            public void onItemLongClick(View view, int position) {
                //start -- removed from favorite sweet alert
                SweetDialogs.getInstance().deleteWithSweetDialog_FavPack(position, context, lstData,
                        recyclerView, mAdapter);
                //end -- removed from favorite sweet alert
            }

        }));

    }


}
