/*
 * Robolectric tests that drive the real screens through the AppTest helpers and check favourite
 * packs both on screen and in the JSON kept under a shared-preference key. Packs are added through
 * the overflow popup (addByMenu) or the long-press dialog, and the tests assert that both paths
 * share one duplicate check. The size assertions rely on each test starting with no saved
 * favourites.
 */
package com.solbedor.emojistickers4;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.solbedor.emojistickers4.utilities.Supporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue: favourite packs, added, listed, opened and deleted.
 */
public class FavoritePacksTest extends AppTest {

    /**
     * Reads storage directly, so assertions check what was persisted, not what an adapter shows.
     */
    private static List<MyDataClass> savedPacks() {
        return Supporter.fromJson(Supporter.retreiveFromSharedPreference(app(), app().getString(R.string.favoritePackSharedPrefference)));
    }

    private static void addByMenu(RecyclerView packs, int position) {
        // findViewByPosition gives null for an item that is not laid out, so position must be on
        // screen in the current tab.
        packs.getLayoutManager().findViewByPosition(position).findViewById(R.id.overflow).performClick();
        // This is the popup the click opened only if the click opened one; otherwise it stays the
        // previous popup.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_add_favourite));
        idle();
    }

    /**
     * Adds the first two packs of the first tab, then opens My Favorite Packs.
     */
    private static MyFavorite_Packs favouriteTwoPacks() throws InterruptedException {
        MainActivity main = startApp();
        RecyclerView packs = tab(main, 0);
        // The favourites list keeps the order of adding, so the pack from position 1 here, Sad
        // Faces, is at list position 1 later.
        addByMenu(packs, 0);
        addByMenu(packs, 1);
        shadowOf(main).clickMenuItem(R.id.favPacks);
        return openNext(MyFavorite_Packs.class);
    }

    @Test
    public void overflowMenuAddsAFreePackOnceAndAProPackHasNoMenu() throws Exception {
        RecyclerView packs = tab(startApp(), 0);
        addByMenu(packs, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        addByMenu(packs, 1);
        assertEquals(app().getString(R.string.favAlreadyAdded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedPacks().size());
        assertEquals("Sad Faces", savedPacks().get(0).getImgName());

        // Position 2 is a pro pack: its overflow click opens no popup, so the latest popup is
        // still the one from the second add above.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        packs.getLayoutManager().findViewByPosition(2).findViewById(R.id.overflow).performClick();
        assertSame(popup, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void aPackIsAddedOnceByTheLongPressDialogAndTheMenuTogether() throws Exception {
        RecyclerView packs = tab(startApp(), 1);
        longPress(packs, 0);
        clickInLatestDialog("Add to Favorites");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        addByMenu(packs, 0);
        assertEquals(app().getString(R.string.favAlreadyAdded), ShadowToast.getTextOfLatestToast());

        addByMenu(packs, 2);
        // Clears the same-text toast from the earlier duplicate, so the next assertion proves that
        // the long-press path toasts too.
        ShadowToast.reset();
        longPress(packs, 2);
        clickInLatestDialog("Add to Favorites");
        assertEquals(app().getString(R.string.favAlreadyAdded), ShadowToast.getTextOfLatestToast());
        assertEquals("Cats", savedPacks().get(0).getImgName());
        assertEquals(2, savedPacks().size());
    }

    @Test
    public void favouritePacksAreListedOpenedAndDeletedOnConfirm() throws Exception {
        MyFavorite_Packs favorites = favouriteTwoPacks();
        RecyclerView recyclerView = list(favorites);
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        tap(recyclerView, 1);
        EmojiActivity emoji = openNext(EmojiActivity.class);
        assertEquals("Sad Faces", emoji.getSupportActionBar().getTitle());
        assertEquals(3, list(emoji).getAdapter().getItemCount());

        // Removing list position 0 must delete that entry: Sad Faces, added second, is what
        // remains in storage.
        longPress(recyclerView, 0);
        clickInLatestDialog("Remove");
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals("Sad Faces", savedPacks().get(0).getImgName());
        assertEquals(1, savedPacks().size());
    }

    @Test
    public void favouritePacksScreenLeavesByArrowAndBackAndGoesHome() throws Exception {
        assertGoesHomeAndLeaves(favouriteTwoPacks());
    }
}
