/*
 * Robolectric tests for the sticker screens: EmojiActivity, opened by tapping a pack, and the
 * favourites list MyFavorites. Tapping a sticker shares its image only after
 * WRITE_EXTERNAL_STORAGE is granted; before that, the tap only requests the permission. A long
 * press favourites a sticker, which is saved as JSON under a shared-preference key that
 * savedStickers() reads back, and duplicates are refused.
 */
package com.solbedor.emojistickers4;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solbedor.emojistickers4.utilities.Supporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue: open a pack, share a sticker, favourite stickers.
 */
public class StickersTest extends AppTest {

    /**
     * Takes the MainActivity so that a caller can still use its menu after the pack opens, as
     * favouriteTwoStickers does.
     */
    private static EmojiActivity openFirstPack(MainActivity main) {
        tap(tab(main, 0), 0);
        return openNext(EmojiActivity.class);
    }

    private static EmojiActivity openFirstPack() throws InterruptedException {
        return openFirstPack(startApp());
    }

    /**
     * Favourites the first two stickers of the first pack, then opens My Favorite Stickers.
     */
    private static MyFavorites favouriteTwoStickers() throws InterruptedException {
        MainActivity main = startApp();
        EmojiActivity emoji = openFirstPack(main);
        // Each long press favourites that sticker, so positions 0 and 1 give two entries.
        longPress(list(emoji), 0);
        longPress(list(emoji), 1);
        shadowOf(main).clickMenuItem(R.id.favStickers);
        return openNext(MyFavorites.class);
    }

    private static List<MyDataClass> savedStickers() {
        return Supporter.fromJson(Supporter.retreiveFromSharedPreference(app(), app().getString(R.string.sharedPrefferenceFavImages)));
    }

    @Test
    public void tappingAFreePackOpensItsStickers() throws Exception {
        EmojiActivity activity = openFirstPack();
        assertEquals("Happy Faces", activity.getSupportActionBar().getTitle());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // Position 2 being laid out means all three stickers were bound.
        assertNotNull(list(activity).getLayoutManager().findViewByPosition(2));
        clickToolbarArrow(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAStickerSharesItsImageOnceStorageIsGranted() throws Exception {
        EmojiActivity activity = openFirstPack();
        tap(list(activity), 1);
        // Without the permission the tap only asks for it: the only started activity is the
        // permission request, and the null next one means nothing was shared.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // Once the permission is granted, the same tap sends the image.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list(activity), 1);
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressedStickersAreFavouritedOnceAndListed() throws Exception {
        EmojiActivity activity = openFirstPack();
        longPress(list(activity), 0);
        // The first long press shows a success dialog; pressing position 0 again only toasts, so
        // two stickers are saved, not three.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        longPress(list(activity), 2);
        longPress(list(activity), 0);
        assertEquals(app().getString(R.string.favAlreadyAdded), ShadowToast.getTextOfLatestToast());
        assertEquals(2, savedStickers().size());
    }

    @Test
    public void favouriteStickersAreListedSharedAndDeletedOnConfirm() throws Exception {
        MyFavorites favorites = favouriteTwoStickers();
        RecyclerView recyclerView = list(favorites);
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        // The permission is granted first, so the tap shares instead of requesting it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(recyclerView, 0);
        assertNotNull(sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));

        // Taken before the removal: deleting list position 0 must leave this second saved sticker
        // at the front of storage.
        MyDataClass kept = savedStickers().get(1);
        longPress(recyclerView, 0);
        clickInLatestDialog("Remove");
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals(kept, savedStickers().get(0));
        assertEquals(1, savedStickers().size());
    }

    @Test
    public void cancelledDeleteKeepsTheSticker() throws Exception {
        MyFavorites favorites = favouriteTwoStickers();
        longPress(list(favorites), 1);
        // Cancel leaves both the list and storage at two stickers.
        clickInLatestDialog("Cancel");
        assertEquals(2, list(favorites).getAdapter().getItemCount());
        assertEquals(2, savedStickers().size());
    }

    @Test
    public void favouritesScreenLeavesByArrowAndBackAndGoesHome() throws Exception {
        assertGoesHomeAndLeaves(favouriteTwoStickers());
    }
}
