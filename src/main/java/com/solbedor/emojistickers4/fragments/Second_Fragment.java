/*
 * Builds the second tab of the sticker catalogue. onCreateView inflates the shared sticker layout,
 * fills lstData from this tab's title array and image-list resource, and then wires up the
 * RecyclerView. Tap and long-press handlers index the same lstData the adapter draws, so a touched
 * position maps to the shown sticker. Each gesture checks two keys in turn, the all-tabs key and
 * then this tab's second-product key. Only when both are locked does the item's pro label pick
 * between opening, sharing, ads and purchase prompts.
 */
package com.solbedor.emojistickers4.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbedor.emojistickers4.MyDataClass;
import com.solbedor.emojistickers4.MyRecyclerViewAdapter;
import com.solbedor.emojistickers4.R;
import com.solbedor.emojistickers4.RecyclerItemClickListener;
import com.solbedor.emojistickers4.ads.AdsManager;
import com.solbedor.emojistickers4.utilities.AwesomeDialogs;
import com.solbedor.emojistickers4.utilities.InAppPurchase;
import com.solbedor.emojistickers4.utilities.Supporter;
import com.solbedor.emojistickers4.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Second_Fragment extends Fragment {
    /**
     * Inflated root. It must be assigned before initRecyclerViewAdapter, which looks the list up
     * inside it.
     */
    View view;
    /**
     * Taken from the container and cast to Activity for billing, ads and dialogs, so a host that
     * is not an Activity makes those casts throw.
     */
    Context context;
    /**
     * Replaced by the displayData result. The adapter and both click handlers share this one list.
     */
    List<MyDataClass> lstData=new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_stickers,container,false);
        context=container.getContext();
        // Billing is prepared before the second-product key is read below and in the click checks.
        InAppPurchase.getInstance().initBilling((Activity) context);

        String[] secondNames = context.getResources().getStringArray(R.array.secondTitleNames);
        String secondImagesJson=context.getResources().getString(R.string.secondImagesNames);
        // Combines the names with the image list string and tags the result with this tab's
        // product key.
        lstData=MyDataClass.displayData(context,secondImagesJson,secondNames,InAppPurchase.getInstance().UNLOCK_SECOND_PRODUCT_KEY);

        // Called last, because it needs both view and the loaded lstData.
        initRecyclerViewAdapter();
        return view;
    }
    private void initRecyclerViewAdapter() {
        recyclerView =  view.findViewById(R.id.myRecyclerview);
        MyRecyclerViewAdapter myAdapter=new MyRecyclerViewAdapter(lstData,context);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // With auto-measure on, the RecyclerView's size follows the flowing rows of stickers.
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);
        // The listener reports taps and long presses with the adapter position, which is used
        // straight as an index into lstData.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A purchase of either key sends the tap directly to the sticker screen, skipping
                // ads and the pro check.
                if (InAppPurchase.getInstance().isUnlocked(InAppPurchase.getInstance().UNLOCK_ALL_PRODUCT_KEY)) {
                    Supporter.gotoEmojiActivity(context, lstData.get(position));
                } else if (InAppPurchase.getInstance().isUnlocked(InAppPurchase.getInstance().UNLOCK_SECOND_PRODUCT_KEY)) {
                    Supporter.gotoEmojiActivity(context, lstData.get(position));
                } else {
                    if (!InAppPurchase.getInstance().isUnlocked(InAppPurchase.getInstance().UNLOCK_SECOND_PRODUCT_KEY)) {
                        // Ads for the tapped item are set up whether it turns out free or pro.
                        AdsManager.getInstance(lstData.get(position)).initAllAds((Activity) context);
                        // A null pro label means free, so the sticker opens. A pro sticker shows
                        // the purchase dialog instead.
                        if(lstData.get(position).getProLabel()==null){
                            Supporter.gotoEmojiActivity(context, lstData.get(position));
                        }
                        else
                        {
                            // Here view is the tapped item's view, not the field. The dialog gets
                            // it along with the second tab's title and product key.
                            AwesomeDialogs.getInstance().inappAwesomeDialog(context, lstData.get(position), context.getString(R.string.secondTabTitle),view,InAppPurchase.getInstance().UNLOCK_SECOND_PRODUCT_KEY);
                        }

                    } else {
                        Supporter.gotoEmojiActivity(context, lstData.get(position));
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Long press follows the same order: with either key unlocked, every sticker gets
                // the share dialog.
                if (InAppPurchase.getInstance().isUnlocked(InAppPurchase.getInstance().UNLOCK_ALL_PRODUCT_KEY)) {
                    SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                } else if (InAppPurchase.getInstance().isUnlocked(InAppPurchase.getInstance().UNLOCK_SECOND_PRODUCT_KEY)) {
                    SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                } else {
                    // Without a purchase, free stickers can still be shared, while pro ones show
                    // the pro-stickers alert.
                    if(lstData.get(position).getProLabel()==null)
                    {
                        SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                    }
                    else  SweetDialogs.getInstance().proStickersSweetAlert(context, lstData.get(position));
                }
            }
        }));

    }

}
