/*
 * Builds two info dialogs from one lazily created instance, and each button hands off to another
 * helper. The unlock dialog offers three ways in: run the ads through AdsManager for the given
 * view, buy this pack's product key, or buy the unlock-all key from InAppPurchase. The favorites
 * dialog loads the saved favorites list from shared preferences as JSON. It then either appends
 * this pack and writes the list back, or shares the app. Both dialogs cast the context to
 * Activity, so callers must pass an Activity.
 */
package com.solbedor.emojistickers4.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solbedor.emojistickers4.MyDataClass;
import com.solbedor.emojistickers4.R;
import com.solbedor.emojistickers4.ads.AdsManager;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

import java.util.ArrayList;
import java.util.List;

public class AwesomeDialogs {
    private static AwesomeDialogs instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AwesomeDialogs getInstance() {
        if (instance == null) {
            instance = new AwesomeDialogs();
        }
        return instance;
    }

    private AwesomeDialogs() {
    }

    /**
     * The view goes only to AdsManager. The product key goes only to the pack purchase. The pack
     * name appears only in the neutral button label.
     */
    public void inappAwesomeDialog(final Context context, final MyDataClass myDataClass, final String packName, final View view, final String product_key) {
        new AwesomeInfoDialog(context)
                .setTitle("Unlock '"+myDataClass.getImgName().toUpperCase()+"'")
                .setMessage("Wait a bit to Load Ads and then Open\nOR\nPurchase it to Permanently Unlock")
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_unlock, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText("Watch Full Ad to Open")
                .setPositiveButtonbackgroundColor(R.color.dialogErrorBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNeutralButtonText("Purchase "+packName+" Pack")
                .setNeutralButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setNeutralButtonTextColor(R.color.white)
                .setNegativeButtonText("Purchase/Unlock All Stickers")
                .setNegativeButtonbackgroundColor(R.color.dialogSuccessBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // The cast needs an Activity context; any other Context throws
                        // ClassCastException when the button is pressed.
                        AdsManager.getInstance(myDataClass).runAllAds((Activity) context, view);
                    }
                })
                .setNeutralButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // InAppPurchase.initBilling must have run before this, because
                        // purchaseProduct uses the billing processor that initBilling creates.
                        InAppPurchase.getInstance().purchaseProduct((Activity) context, product_key);
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Unlike the neutral button, this ignores the product key passed in and
                        // always buys the shared unlock-all key.
                        InAppPurchase.getInstance().purchaseProduct((Activity) context, InAppPurchase.getInstance().UNLOCK_ALL_PRODUCT_KEY);
                    }
                })
                .show();
    }

    public void addshareAwesomeDialog(final Context context, final MyDataClass myDataClass) {

        // A null result means nothing has been saved under this key yet, so an empty list is used
        // instead.
        String favJson = Supporter.retreiveFromSharedPreference(context,context.getString(R.string.favoritePackSharedPrefference));
        // The list is read once, when the dialog is built, and the click handler later adds to
        // that same snapshot.
        final List<MyDataClass> lstFavPack;
        if (favJson != null){
            lstFavPack = Supporter.fromJson(favJson);
        }else {
            lstFavPack = new ArrayList<>();
        }

        new AwesomeInfoDialog(context)
                .setTitle("Add to Favorites OR Share with Friends")
                .setMessage("Add this Sticker's Pack to Favorites\nAND\nShare this App with Friends")
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText("Add to Favorites")
                .setPositiveButtonbackgroundColor(R.color.dialogErrorBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText("Share with Friends")
                .setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        boolean isFavAlreadyAdded = false;
                        // The loop has no early exit, so every stored entry is compared even after
                        // a match is found.
                        for (MyDataClass mdc : lstFavPack){
                            // Two packs count as the same favorite when their hashCode values are
                            // equal.
                            if (mdc.hashCode() == myDataClass.hashCode()){
                                isFavAlreadyAdded = true;
                            }
                        }

                        if (!isFavAlreadyAdded){
                            // For example, with two stored packs and no match, the list grows to
                            // three. It is then serialised again and overwrites the value under
                            // the same preference key.
                            lstFavPack.add(myDataClass);
                            String favJson = Supporter.toJson(context,lstFavPack);
                            Supporter.saveToSharedPreference(context,favJson,context.getString(R.string.favoritePackSharedPrefference));

                            SweetDialogs.getInstance().addedToFavSweetAlert(context,myDataClass);

                        }else
                            Supporter.showToast(context,context.getString(R.string.favAlreadyAdded));

                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Shares the app using the launcher icon resource as the attached image.
                        Supporter.shareMyAppWithIcon(context,R.mipmap.ic_launcher);
                    }
                })
                .show();
    }
}
