/*
 * Robolectric tests of app launch. The splash hands over to the main screen, whose first tab lists
 * three packs with titles and counts, and a pro label only on the third. One test combines a Back
 * press and a rotation during the splash and checks that exactly one main screen starts. Another
 * switches screen qualifiers and checks that the splash logo and pack thumbnail widths change with
 * screen size. The first test also renders the whole window to target/main-screen.png.
 */
package com.solbedor.emojistickers4;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue: the splash, then the main screen with its three tabs of packs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void splashOpensMainScreenWithThreeTabsOfPacks() throws Exception {
        MainActivity activity = startApp();
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(3, viewPager.getAdapter().getCount());
        // getPageTitle reads from TAB_TITLES, so this checks the second tab's string resource.
        assertEquals("Animals", viewPager.getAdapter().getPageTitle(1));

        RecyclerView packs = tab(activity, 0);
        assertEquals(3, packs.getAdapter().getItemCount());
        View card = packs.getLayoutManager().findViewByPosition(0);
        assertEquals("Happy Faces", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("3 Stickers", ((TextView) card.findViewById(R.id.count)).getText().toString());
        // The label's visibility follows the proLabel from displayData: hidden on the first pack,
        // shown on the third.
        assertEquals(View.GONE, card.findViewById(R.id.prolabel).getVisibility());
        View proCard = packs.getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, proCard.findViewById(R.id.prolabel).getVisibility());

        View root = activity.getWindow().getDecorView();
        // setup has already measured the decor view, so its size is non-zero here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void backOrRotationDuringSplashLeavesOneMainScreen() throws Exception {
        // The first splash is left with Back and torn down before its delay ends; the second is
        // recreated, which destroys and rebuilds it.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Robolectric.buildActivity(SplashScreen.class).setup().recreate();
        // Three seconds covers the splash delay, so any start that either splash would make has
        // happened by now.
        Thread.sleep(3000);
        nextStarted(MainActivity.class);
        // Exactly one MainActivity start: nextStarted consumed it, and the queue is empty
        // afterwards.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Runs the app on a screen and returns the widths of the splash's logo and of the first
     * pack's thumbnail, in dp (the default density is 1).
     */
    private static int[] logoAndThumbnailWidths(String qualifiers) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(qualifiers);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The logo is read as the first child of the splash layout's root, so this relies on that
        // layout order.
        int logo = ((ViewGroup) content.getChildAt(0)).getChildAt(0).getLayoutParams().width;
        // The splash was already built above, so this waits for its pending start instead of
        // launching another splash.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashIntentOfRunningSplash()).setup().get();
        View card = tab(activity, 0).getLayoutManager().findViewByPosition(0);
        return new int[]{logo, card.findViewById(R.id.thumbnail).getLayoutParams().width};
    }

    @Test
    public void layoutsFollowTheScreenSize() throws Exception {
        // Each pair is {logo, thumbnail} in dp for one qualifier set. For example, going from
        // w320dp to w360dp keeps the logo at 120 while the thumbnail grows from 64 to 76.
        assertArrayEquals(new int[]{120, 64}, logoAndThumbnailWidths("w320dp-h470dp"));
        assertArrayEquals(new int[]{120, 76}, logoAndThumbnailWidths("w360dp-h640dp"));
        assertArrayEquals(new int[]{200, 88}, logoAndThumbnailWidths("w400dp-h720dp"));
        assertArrayEquals(new int[]{200, 128}, logoAndThumbnailWidths("w600dp-h1024dp"));
    }
}
