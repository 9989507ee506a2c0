/*
 * Robolectric tests for unlocking pro packs and for showing ads, run against the local ad classes
 * and a fake billing service. Ads are counted from the lines those classes log under the tag
 * AdStandIn, so each count is an exact message match. Purchases are faked by own(), which every
 * test that needs it calls before startApp(); without it no product is owned and pro packs stay
 * locked. Position 2 of the first tab is the locked pro pack used throughout.
 */
package com.solbedor.emojistickers4;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.solbedor.emojistickers4.utilities.InAppPurchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue: pro packs unlocked by an ad or a purchase, and the ads.
 */
public class ProPacksTest extends AppTest {
    /**
     * The message InterstitialAd logs when shown, "interstitial " plus its placement id; the
     * unlock ad has a different id and is counted separately.
     */
    private static final String INTERSTITIAL = "interstitial YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * The test's own store: a billing service that answers that these products are owned. The
     * real BillingProcessor binds to it and keeps what it answers.
     */
    private static void own(String... productIds) {
        // Shaped like a getPurchases reply of the billing API: one JSON purchase per product,
        // carrying only its productId.
        final Bundle purchases = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        for (String productId : productIds) {
            data.add("{\"productId\":\"" + productId + "\"}");
        }
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        // Proxy for the store's service: getPurchases answers the bundle above, methods returning
        // int answer 0, the billing API's OK code, and every other method answers null.
        Object store = Proxy.newProxyInstance(IInAppBillingService.class.getClassLoader(), new Class<?>[]{IInAppBillingService.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getPurchases") ? purchases : method.getReturnType() == int.class ? 0 : null;
            }
        });
        Binder binder = new Binder();
        // With the interface attached under the AIDL descriptor,
        // IInAppBillingService.Stub.asInterface finds the proxy through queryLocalInterface and
        // calls it directly, with no IPC.
        binder.attachInterface((IInAppBillingService) store, "com.android.vending.billing.IInAppBillingService");
        // Robolectric hands this binder only to a bindService call whose intent matches, so action
        // and package must be the ones BillingProcessor binds with.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Store"), binder);
        BillingProcessor billingProcessor = new BillingProcessor(app(), null, null);
        // Robolectric delivers the service connection through the main looper, so idling here lets
        // the processor bind before it queries.
        idle();
        // Fails the test here, not later, if the processor never reached the proxy.
        assertTrue(billingProcessor.loadOwnedPurchasesFromGoogle());
    }

    /**
     * Returns the pro label's View visibility: 0 is VISIBLE, as the purchase test compares, and
     * GONE marks an unlocked pack.
     */
    private static int proLabelVisibility(RecyclerView packs, int position) {
        return packs.getLayoutManager().findViewByPosition(position).findViewById(R.id.prolabel).getVisibility();
    }

    private static int adsShown(String ad) {
        int count = 0;
        // Robolectric clears its log between tests, so counts start from zero in each test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            count += item.msg.equals(ad) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void watchingTheFullAdOpensALockedProPack() throws Exception {
        RecyclerView packs = tab(startApp(), 0);
        tap(packs, 2);
        // Lets the load that InterstitialAd posted run, so the ad is ready; the next test skips
        // this step and gets a wait toast instead.
        idle();
        clickInLatestDialog("Watch Full Ad to Open");
        assertEquals(1, adsShown("interstitial YOUR_UNLOCK_PLACEMENT_ID"));
        assertEquals("Crazy Faces", openNext(EmojiActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void watchingBeforeTheAdHasLoadedAsksToWait() throws Exception {
        RecyclerView packs = tab(startApp(), 0);
        tap(packs, 2);
        clickInLatestDialog("Watch Full Ad to Open");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("wait"));
        // No screen opens while the ad has not loaded.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void purchaseThatTheStoreDoesNotCompleteLeavesThePackLocked() throws Exception {
        RecyclerView packs = tab(startApp(), 0);
        tap(packs, 2);
        // No store is installed in this test, so neither purchase completes: both products stay
        // locked and the label stays visible.
        clickInLatestDialog("Purchase Smileys Pack");
        tap(packs, 2);
        clickInLatestDialog("Purchase/Unlock All Stickers");
        assertFalse(InAppPurchase.getInstance().isUnlocked("unlockfirst"));
        assertFalse(InAppPurchase.getInstance().isUnlocked("unlockall"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, proLabelVisibility(packs, 2));
    }

    @Test
    public void longPressOnALockedProPackTellsToUnlockIt() throws Exception {
        longPress(tab(startApp(), 0), 2);
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().contains("CRAZY FACES"));
    }

    @Test
    public void anOwnedTabProductUnlocksThatTabOnly() throws Exception {
        own("unlockfirst");
        MainActivity main = startApp();
        // unlockfirst unlocks only the first tab: a pro pack in tab 1 still shows its label, while
        // position 2 here loses it.
        assertEquals(ViewGroup.VISIBLE, proLabelVisibility(tab(main, 1), 1));
        RecyclerView packs = tab(main, 0);
        assertEquals(ViewGroup.GONE, proLabelVisibility(packs, 2));
        tap(packs, 2);
        assertEquals("Crazy Faces", openNext(EmojiActivity.class).getSupportActionBar().getTitle());
        longPress(packs, 2);
        // An unlocked pro pack offers Add to Favorites, just as a free one does.
        clickInLatestDialog("Add to Favorites");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void unlockAllUnlocksEveryTab() throws Exception {
        own("unlockall");
        MainActivity main = startApp();
        assertEquals(ViewGroup.GONE, proLabelVisibility(tab(main, 1), 1));
        RecyclerView packs = tab(main, 2);
        assertEquals(ViewGroup.GONE, proLabelVisibility(packs, 0));
        tap(packs, 0);
        assertEquals("Fruits", openNext(EmojiActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void favouritesScreensShowABannerAndAnInterstitialOnLeaving() throws Exception {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.favStickers);
        MyFavorites favorites = openNext(MyFavorites.class);
        ViewGroup banner = favorites.findViewById(R.id.banner_container);
        // The AdView banner reads Ad once loadAd has run.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        shadowOf(favorites).clickMenuItem(R.id.homePage);
        // Going home logs one auto-interstitial line; leaving by back then logs one interstitial.
        assertEquals(1, adsShown("StartApp auto interstitial enabled"));
        favorites.onBackPressed();
        assertEquals(1, adsShown(INTERSTITIAL));
    }

    @Test
    public void everyThirdTapShowsAnInterstitial() throws Exception {
        MainActivity main = startApp();
        tap(tab(main, 0), 0);
        EmojiActivity emoji = openNext(EmojiActivity.class);
        // Six taps give two interstitials, one on the third tap and one on the sixth; idling after
        // each tap lets any load that InterstitialAd posts finish before the next tap.
        for (int i = 0; i < 6; i++) {
            tap(list(emoji), 0);
            idle();
        }
        assertEquals(2, adsShown(INTERSTITIAL));
    }

    @Test
    public void removedAdsShowNoBannerAndNoInterstitial() throws Exception {
        own("removeads");
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.favPacks);
        MyFavorite_Packs favorites = openNext(MyFavorite_Packs.class);
        // Owning removeads leaves the banner container empty and logs neither kind of
        // interstitial.
        assertEquals(0, ((ViewGroup) favorites.findViewById(R.id.banner_container)).getChildCount());
        shadowOf(favorites).clickMenuItem(R.id.homePage);
        favorites.onBackPressed();
        assertEquals(0, adsShown(INTERSTITIAL));
        assertEquals(0, adsShown("StartApp auto interstitial enabled"));
    }
}
