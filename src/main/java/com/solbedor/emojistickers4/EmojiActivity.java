/*
 * Shows one pack's stickers in a flowing grid and handles touches on them. onCreate reads the
 * sticker list and title from the intent, then sets up the toolbar, billing, a banner and
 * interstitial ads, and passes the list to EmojiRecyclerviewAdapter. The touch listener uses that
 * same list object to look up a long-pressed sticker by position. A tap counts toward an
 * interstitial and then shares the drawn sticker. A long press reads the favourites saved as JSON,
 * appends the sticker unless an equal one is already there, and writes the list back.
 */
package com.solbedor.emojistickers4;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solbedor.emojistickers4.ads.AdsManager;
import com.solbedor.emojistickers4.ads.FacebookAds;
import com.solbedor.emojistickers4.utilities.InAppPurchase;
import com.solbedor.emojistickers4.utilities.Supporter;
import com.solbedor.emojistickers4.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of one pack, given as the extras "emojiList" and "emojiTitle". A tap shares a
 * sticker; a long press adds it to the favourite stickers.
 */
public class EmojiActivity extends AppCompatActivity {
    /**
     * Set in onCreate before any listener can run; the touch callbacks and addToFavorites read it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        context = EmojiActivity.this;
        setTitle(getIntent().getStringExtra("emojiTitle"));
        // Billing starts before the banner and interstitial calls at the end of onCreate, which
        // ask InAppPurchase whether the remove-ads product is owned.
        InAppPurchase.getInstance().initBilling(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra must be present, because the adapter calls size() on this list and long
        // presses index into it. It is the same object the adapter shows, so a position from the
        // touch listener picks the sticker under the finger.
        @SuppressWarnings("unchecked")
        final List<MyDataClass> lstData = (List<MyDataClass>) getIntent().getSerializableExtra("emojiList");
        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new EmojiRecyclerviewAdapter(lstData));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every tap counts toward an interstitial, whether or not the share below goes
                // ahead.
                AdsManager.getInstance().showInterstitialAdsWithCounter(context);
                // As on MyFavorites: from API 23 the sticker is shared only once writing to
                // storage is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Supporter.checkPermission(EmojiActivity.this)) {
                    // view is the tapped item's ImageView, so the sticker is shared exactly as it
                    // is drawn.
                    Supporter.shareStickerWB(context, view);
                } else {
                    Supporter.requestPermission(EmojiActivity.this);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                addToFavorites(lstData.get(position));
            }
        }));

        // The root view is searched for banner_container, so activity_others must contain one
        // unless ads are removed.
        FacebookAds.getInstance().showBannerFB(context, getWindow().getDecorView().getRootView());
        AdsManager.getInstance().initInterstitialAds(this);
    }

    /**
     * Reads, changes and rewrites the whole saved list. With nothing saved it starts empty. An
     * equal sticker (same drawable id and name, other fields null) is refused with a toast, so the
     * saved list holds no duplicates.
     */
    private void addToFavorites(MyDataClass sticker) {
        String key = getString(R.string.sharedPrefferenceFavImages);
        String json = Supporter.retreiveFromSharedPreference(context, key);
        List<MyDataClass> favLst = json != null ? Supporter.fromJson(json) : new ArrayList<MyDataClass>();
        if (favLst.contains(sticker)) {
            Supporter.showToast(context, getString(R.string.favAlreadyAdded));
            return;
        }
        favLst.add(sticker);
        Supporter.saveToSharedPreference(context, Supporter.toJson(context, favLst), key);
        SweetDialogs.getInstance().addedToFavSweetAlert(context, sticker);
    }
}
