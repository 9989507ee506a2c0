/*
 * Static helpers used across screens. Favourites are kept in default shared preferences as Gson
 * JSON of MyDataClass lists: read with retreiveFromSharedPreference plus fromJson, and written
 * with toJson plus saveToSharedPreference. Sharing renders or decodes a bitmap, writes it as a PNG
 * into the cache folder and exposes it through FileProvider to a chooser. developerSupport depends
 * on setApplicationContext having run first, since it is given no context of its own.
 */
package com.solbedor.emojistickers4.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbedor.emojistickers4.EmojiActivity;
import com.solbedor.emojistickers4.MyDataClass;
import com.solbedor.emojistickers4.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by every screen: saved favourites, screen size, toasts, opening a pack and
 * sharing.
 */
public class Supporter {
    public static String DEVELOPER_EMAIL = "developer@example.com";
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Null until setApplicationContext runs; developerSupport dereferences it.
     */
    private static Context applicationContext;

    /**
     * Keeps the application context for developerSupport, which is called without one. The app's
     * start gives it once.
     */
    public static void setApplicationContext(Context context) {
        // Storing the application context rather than the caller's means this static field does
        // not keep an Activity alive.
        applicationContext = context.getApplicationContext();
    }

    /**
     * Returns null when nothing is saved under key.
     */
    public static String retreiveFromSharedPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void saveToSharedPreference(Context context, String json, String key) {
        // apply writes asynchronously, but later reads in this process already see the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, json).apply();
    }

    public static String toJson(Context context, List<MyDataClass> lstData) {
        return new Gson().toJson(lstData);
    }

    public static List<MyDataClass> fromJson(String json) {
        // The TypeToken carries the generic element type, so Gson builds MyDataClass objects
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<MyDataClass>>() {
        }.getType());
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1080 × 1920 px at 400 dpi on both axes gives 2.7 and 4.8 inches, and hypot
        // returns about 5.51.
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void gotoEmojiActivity(Context context, MyDataClass myDataClass) {
        Intent intent = new Intent(context, EmojiActivity.class);
        // getTempImages is an ArrayList and MyDataClass is Serializable, so the list goes in as a
        // serializable extra, which EmojiActivity reads back with getSerializableExtra.
        intent.putExtra("emojiList", myDataClass.getTempImages());
        intent.putExtra("emojiTitle", myDataClass.getImgName());
        context.startActivity(intent);
    }

    /**
     * Whether writing to storage, which sharing a sticker needs, is granted.
     */
    public static boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Shares the sticker as the view shows it.
     */
    public static void shareStickerWB(Context context, View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        shareImage(context, bitmap, new Intent(Intent.ACTION_SEND), "Share Sticker");
    }

    /**
     * Shares the app's store link with its icon.
     */
    public static void shareMyAppWithIcon(Context context, int iconRes) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "Try " + context.getString(R.string.app_name)
                        + ": http://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareImage(context, BitmapFactory.decodeResource(context.getResources(), iconRes), intent, "Share App");
    }

    /**
     * Saves the image in the app's cache and offers it through a chooser, readable by the app
     * that is chosen.
     */
    private static void shareImage(Context context, Bitmap bitmap, Intent intent, String title) {
        // The file name comes from the title, so every sticker share writes to the same
        // Share_Sticker.png and replaces the previous one.
        File file = new File(context.getCacheDir(), title.replace(' ', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showToast(context, "The image could not be saved for sharing");
            return;
        }
        // The authority must match a FileProvider declared in the manifest whose paths include the
        // cache folder; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // The read grant lets the chosen app open the content URI without any storage permission
        // of its own.
        intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Sends feedback to the developer by e-mail.
     */
    public static void developerSupport(String feedback) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + DEVELOPER_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, applicationContext.getString(R.string.app_name) + " Feedback")
                .putExtra(Intent.EXTRA_TEXT, feedback)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
    }
}
