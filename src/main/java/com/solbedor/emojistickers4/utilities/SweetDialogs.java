/*
 * Builds the app's SweetAlert dialogs: a success notice after adding a favourite, a warning that a
 * pack is pro, and a confirm-before-delete used by both favourites screens. The two delete entry
 * points differ only in preference key and adapter type. Both call deleteFavorite, which on
 * confirmation changes the caller's list, notifies the adapter and saves the shortened list. The
 * add/share dialog is passed on unchanged.
 */
package com.solbedor.emojistickers4.utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.solbedor.emojistickers4.EmojiRecyclerviewAdapter;
import com.solbedor.emojistickers4.MyDataClass;
import com.solbedor.emojistickers4.MyRecyclerViewAdapter;
import com.solbedor.emojistickers4.R;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public class SweetDialogs {
    private static SweetDialogs instance;

    public static SweetDialogs getInstance() {
        if (instance == null) {
            instance = new SweetDialogs();
        }
        return instance;
    }

    private SweetDialogs() {
    }

    public void addedToFavSweetAlert(Context context, MyDataClass myDataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Added to Favorites")
                .setContentText("'" + myDataClass.getImgName() + "' is in your Favorites now")
                .show();
    }

    public void proStickersSweetAlert(Context context, MyDataClass myDataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("'" + myDataClass.getImgName().toUpperCase() + "' is a Pro Pack")
                .setContentText("Tap it to unlock it first, by watching an ad or by a purchase")
                .show();
    }

    /**
     * The add/share dialog of a pack is AwesomeDialogs' one.
     */
    public void addshareSweetDialog(Context context, MyDataClass myDataClass) {
        AwesomeDialogs.getInstance().addshareAwesomeDialog(context, myDataClass);
    }

    public void deleteWithSweetDialog(int position, Context context, List<MyDataClass> lstData, RecyclerView recyclerView, EmojiRecyclerviewAdapter adapter) {
        // Favourite stickers are saved under sharedPrefferenceFavImages, the same key
        // EmojiActivity writes.
        deleteFavorite(position, context, lstData, adapter, context.getString(R.string.sharedPrefferenceFavImages));
    }

    public void deleteWithSweetDialog_FavPack(int position, Context context, List<MyDataClass> lstData, RecyclerView recyclerView, MyRecyclerViewAdapter adapter) {
        // Favourite packs have their own key, so the two favourites lists never mix.
        deleteFavorite(position, context, lstData, adapter, context.getString(R.string.favoritePackSharedPrefference));
    }

    /**
     * Asks first; on confirm removes the item from the list, the adapter and the list saved
     * under key.
     */
    private void deleteFavorite(final int position, final Context context, final List<MyDataClass> lstData, final RecyclerView.Adapter adapter, final String key) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Remove from Favorites?")
                .setContentText("'" + lstData.get(position).getImgName() + "' will be removed")
                .setCancelText("Cancel")
                .setConfirmText("Remove")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The list shrinks before notifyItemRemoved, so the adapter's count
                        // already matches. Then the whole remaining list is saved back under key;
                        // for example, removing position 1 of [a, b, c] saves [a, c].
                        lstData.remove(position);
                        adapter.notifyItemRemoved(position);
                        Supporter.saveToSharedPreference(context, Supporter.toJson(context, lstData), key);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
}
