/*
 * Value type for both a pack and a single sticker. It is serializable so that lists of it can pass
 * through intent extras and, via Gson, into saved preferences. displayData turns a tab's JSON
 * description into packs, resolving each image name to a drawable id and setting the pro label
 * from InAppPurchase ownership. equals and hashCode both come from content(), all five fields in
 * order. So two objects built from the same data match in contains and remove, and a pack matches
 * another only if their sticker lists are equal.
 */
package com.solbedor.emojistickers4;

import android.content.Context;

import com.solbedor.emojistickers4.utilities.InAppPurchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sticker pack, or one sticker of a pack (a sticker has no count, label or stickers of its own).
 * Favourites are saved as JSON and compared by hashCode, so equality comes from the content.
 */
public class MyDataClass implements Serializable {
    /**
     * A drawable resource id. For a pack it is the id of its first sticker, used as the pack's
     * thumbnail.
     */
    private int imgPath;
    private String imgName;
    /**
     * Text such as "3 Stickers", built in displayData; null for a single sticker.
     */
    private String count;
    private String proLabel;
    private ArrayList<MyDataClass> tempImages;

    public MyDataClass(int imgPath, String imgName, String count, String proLabel, ArrayList<MyDataClass> tempImages) {
        this.imgPath = imgPath;
        this.imgName = imgName;
        this.count = count;
        this.proLabel = proLabel;
        this.tempImages = tempImages;
    }

    public int getImgPath() {
        return imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public String getCount() {
        return count;
    }

    public String getProLabel() {
        return proLabel;
    }

    public ArrayList<MyDataClass> getTempImages() {
        return tempImages;
    }

    /**
     * Builds a tab's packs: json holds one object a pack, in the order of names, with its sticker
     * drawables ("images") and whether it is a pro pack ("pro"). A pro pack carries its label only
     * while neither productKey nor the all-stickers key is owned.
     */
    public static List<MyDataClass> displayData(Context context, String json, String[] names, String productKey) {
        InAppPurchase inAppPurchase = InAppPurchase.getInstance();
        // Ownership is read once per call, so a tab built before a purchase keeps its labels until
        // displayData runs again.
        boolean unlocked = inAppPurchase.isUnlocked(inAppPurchase.UNLOCK_ALL_PRODUCT_KEY) || inAppPurchase.isUnlocked(productKey);
        List<MyDataClass> lstData = new ArrayList<>();
        try {
            JSONArray packs = new JSONArray(json);
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                JSONArray images = pack.getJSONArray("images");
                ArrayList<MyDataClass> stickers = new ArrayList<>();
                for (int j = 0; j < images.length(); j++) {
                    String name = images.getString(j);
                    // getIdentifier returns 0 for a name with no matching drawable, and that 0 is
                    // stored as the sticker's id.
                    int drawable = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    stickers.add(new MyDataClass(drawable, name, null, null, null));
                }
                // Example: a pack with "pro": true gets "PRO" while nothing relevant is owned, and
                // null once productKey or the unlock-all key is owned.
                String proLabel = pack.getBoolean("pro") && !unlocked ? "PRO" : null;
                // Each pack needs at least one image, because the first sticker supplies the
                // thumbnail. names needs an entry for every pack index. With three images the
                // count reads "3 Stickers".
                lstData.add(new MyDataClass(stickers.get(0).getImgPath(), names[i], stickers.size() + " Stickers", proLabel, stickers));
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing, but the packs built before it are still returned.
            e.printStackTrace();
        }
        return lstData;
    }

    private List<Object> content() {
        // List.equals and hashCode compare element by element and accept nulls, so the unset
        // fields of two stickers compare equal.
        return Arrays.<Object>asList(imgPath, imgName, count, proLabel, tempImages);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyDataClass && content().equals(((MyDataClass) o).content());
    }

    @Override
    public int hashCode() {
        return content().hashCode();
    }
}
