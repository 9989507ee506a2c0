/*
 * Shared Robolectric base for the app's screen tests. It launches SplashScreen and follows the
 * activity start it records into MainActivity. It reaches into the ViewPager's fragments to get a
 * tab's list, and drives lists with synthetic touch events so the app's item touch listener
 * receives real taps and long presses. nextStarted and sharedIntent each take one recorded start
 * off the application shadow's queue. The dialog and toolbar helpers search view trees by text or
 * by type rather than by id.
 */
package com.solbedor.emojistickers4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbedor.emojistickers4.fragments.First_Fragment;
import com.solbedor.emojistickers4.fragments.Second_Fragment;
import com.solbedor.emojistickers4.fragments.Third_Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as a user starts it, and taps on its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * FileProvider keeps the first cache folder it saw in a static map, and every test has a new
     * one.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, hence the reflection; clearing the map makes the next
        // getUriForFile read the roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Launches SplashScreen and waits for the activity that it starts after its 2 s.
     */
    static Intent splashIntent() throws InterruptedException {
        // The built splash is not kept; only the start it records matters.
        Robolectric.buildActivity(SplashScreen.class).setup();
        return splashIntentOfRunningSplash();
    }

    static Intent splashIntentOfRunningSplash() throws InterruptedException {
        // Polls every 50 ms for up to 10 s. peek leaves the intent in the queue, so nextStarted
        // can still take and check it; on time-out nextStarted fails with "no activity started".
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return nextStarted(MainActivity.class);
    }

    static MainActivity startApp() throws InterruptedException {
        // Passing the splash's intent means MainActivity receives exactly the extras the splash
        // put in.
        return Robolectric.buildActivity(MainActivity.class, splashIntent()).setup().get();
    }

    /**
     * The next activity that was started, which must be of the given class.
     */
    static Intent nextStarted(Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // following start, or null.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The intent inside the chooser that was started last.
     */
    static Intent sharedIntent() {
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; this call also consumes the
        // chooser from the queue.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static <T extends Activity> T openNext(Class<T> activityClass) {
        return open(activityClass, nextStarted(activityClass));
    }

    /**
     * The list of tab index on the main screen.
     */
    static RecyclerView tab(MainActivity activity, int index) {
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        // The page switch is not smooth-scrolled, and idling the main looper afterwards lets the
        // pager attach that page's fragment and create its view.
        viewPager.setCurrentItem(index, false);
        idle();
        // Fragments are matched by exact class rather than by position, because the fragment
        // manager also holds neighbouring pages.
        Class<?> tabClass = new Class<?>[]{First_Fragment.class, Second_Fragment.class, Third_Fragment.class}[index];
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tabClass) {
                return fragment.getView().findViewById(R.id.myRecyclerview);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.myRecyclerview);
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void touch(RecyclerView recyclerView, int position, boolean longPress) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        // Events go to the centre of the child in RecyclerView coordinates, which is what getX and
        // getY give.
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // One second of main-looper time passes between down and up, so timers started on the
            // down event run and the press counts as a long press rather than a tap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event reuses the down time, marking both events as one gesture.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    static void tap(RecyclerView recyclerView, int position) {
        touch(recyclerView, position, false);
    }

    static void longPress(RecyclerView recyclerView, int position) {
        touch(recyclerView, position, true);
    }

    /**
     * A favourites screen: its menu's homePage opens the main screen, its toolbar arrow and Back
     * leave it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> void assertGoesHomeAndLeaves(T favorites) {
        shadowOf(favorites).clickMenuItem(R.id.homePage);
        nextStarted(MainActivity.class);
        clickToolbarArrow(favorites);
        // The arrow only finishes the activity. Back is checked on a fresh instance because the
        // first one is already finishing.
        assertTrue(favorites.isFinishing());

        // The unchecked cast holds because getClass returns the runtime class of T.
        T again = open((Class<T>) favorites.getClass(), new Intent(app(), favorites.getClass()));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    static void clickToolbarArrow(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation arrow is an ImageButton child of the toolbar; every ImageButton found
            // is clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Taps the view that shows text in the latest dialog.
     */
    static void clickInLatestDialog(String text) {
        assertTrue("no " + text, click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        idle();
    }

    private static boolean click(View view, String text) {
        // contentEquals compares characters only, so styled text matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick returns true only when a click listener ran. A matching view without a
            // listener returns false, and the search continues with later views.
            return view.performClick();
        }
        // Searches depth-first with children in order; the first match that handles the click ends
        // the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
