/*
 * Binds sticker packs to cards whose layout is picked by the screen's diagonal size in inches, and
 * gives each non-pro pack an overflow menu. The menu's add-favourite action reloads the saved
 * favourite packs from shared preferences, checks for a duplicate by hashCode, then appends the
 * pack and writes the whole list back as JSON. lstFavPack is first filled in the constructor and
 * refreshed before each add. This way packs saved meanwhile elsewhere are merged, not overwritten.
 * Packs carrying a pro label show the label and ignore taps on their options icon.
 */
package com.solbedor.emojistickers4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solbedor.emojistickers4.utilities.Supporter;
import com.solbedor.emojistickers4.utilities.SweetDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {

    /**
     * The list being displayed. It is held by reference, so callers that change it change the
     * adapter's data.
     */
    List<MyDataClass> lstItem;
    /**
     * Working copy of the saved favourite packs, serialised in full on each successful add.
     */
    List<MyDataClass> lstFavPack;
    Context mContext;

    public MyRecyclerViewAdapter(List<MyDataClass> lstItem, Context mContext) {
        this.lstItem = lstItem;
        this.mContext = mContext;

        // Favorites are read when the adapter is built, and again before each add, so packs saved
        // meanwhile by another screen or dialog are kept.
        String json = Supporter.retreiveFromSharedPreference(mContext, mContext.getString(R.string.favoritePackSharedPrefference));


        // Null means no favourites saved yet. Starting from an empty list lets the first add
        // create the stored JSON.
        if (json != null) {
            lstFavPack = Supporter.fromJson(json);
        } else {
            lstFavPack = new ArrayList<>();
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Default card for screens up to 4 inches. It is kept if the size string below fails to
        // parse.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainpage_4lessinch, parent, false);

        //start -- check screen size and inflate template accordingly
        try {
            // The size is formatted with Locale.US so the decimal separator is a dot, which
            // Double.valueOf can parse. For example, 4.996 becomes "5.00", then 5.0, and the
            // 5-inch template is chosen.
            Double screeinchSize = Double.valueOf(String.format(Locale.US, "%.2f", Supporter.getScreenSize(parent.getContext()))
            );
            // Thresholds are inclusive: 4.0 uses the 4-inch card, 5.5 falls to the 6-inch card,
            // and anything above 6.0 uses the tablet card.
            if (screeinchSize <= 4.0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainpage_4lessinch, parent, false);
            } else if (screeinchSize <= 5.0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainpage_5lessinch, parent, false);
            } else if (screeinchSize <= 6.0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainpage_6lessinch, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_mainpage_tablets, parent, false);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //end -- check screen size and inflate template accordingly


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        // The item is captured as final so the click listener below acts on the pack bound at this
        // position.
        final MyDataClass myDC = lstItem.get(i);
        holder.thumbnailImage.setImageResource(myDC.getImgPath());
        holder.titleText.setText(myDC.getImgName());
        holder.countText.setText(myDC.getCount());

        // The listener is replaced on every bind, so a recycled holder never triggers the menu for
        // a pack it showed earlier.
        holder.optionsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pro packs get no popup, so they cannot be added to favourites from here.
                if (myDC.getProLabel() == null) {
                    showPopupMenu(holder.optionsImage, myDC);
                }

            }
        });


        // Visibility is set in both branches because holders are reused, and a label left visible
        // would carry over to a non-pro pack.
        if (myDC.getProLabel() != null) {
            //start -- displaying pro label on packs
            holder.proLabel.setVisibility(View.VISIBLE);
            //end -- displaying pro label on packs
        } else {

            //start -- hiding pro label on packs
            holder.proLabel.setVisibility(View.GONE);
            //end -- hiding pro label on packs

        }


    }

    public void showPopupMenu(View view, MyDataClass myDC) {

        //creating popup menu
        PopupMenu popup = new PopupMenu(mContext, view);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.option_menu, popup.getMenu());

        // A new listener per popup carries the pack the menu was opened for.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(myDC));

        popup.show();


    }

    @Override
    public int getItemCount() {
        // Counts the live list, so removals made through the shared list show after the adapter is
        // notified.
        return lstItem.size();
    }


    //create class for menu item click
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        MyDataClass myDataClass;

        public MyMenuItemClickListener(MyDataClass myDataClass) {
            this.myDataClass = myDataClass;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {

                case R.id.action_share_app:

                    // shows the screen size in inches
                    Supporter.showToast(mContext, String.format("%.2f", Supporter.getScreenSize(mContext)));

                    return true;

                case R.id.action_add_favourite:

                    // Re-read just before adding. If nothing is stored, the list from the
                    // constructor or from an earlier add in this adapter is kept.
                    String savedJson = Supporter.retreiveFromSharedPreference(mContext, mContext.getString(R.string.favoritePackSharedPrefference));
                    if (savedJson != null) {
                        lstFavPack = Supporter.fromJson(savedJson);
                    }
                    boolean alreadyAdded_FavPack = false;

                    // The loop checks every saved entry and sets the flag on any match. Two packs
                    // count as the same when their hashCode values are equal.
                    for (MyDataClass mdcList : lstFavPack) {
                        if (mdcList.hashCode() == myDataClass.hashCode()) {
                            alreadyAdded_FavPack = true;
                        }
                    }

                    if (alreadyAdded_FavPack == false) {
                        //start --adding selected packs to favourite packs
                        lstFavPack.add(myDataClass);
                        // The whole list, old entries plus the new one, is turned into JSON and
                        // replaces the stored value.
                        String json = Supporter.toJson(mContext, lstFavPack);
                        Supporter.saveToSharedPreference(mContext, json, mContext.getString(R.string.favoritePackSharedPrefference));
                        SweetDialogs.getInstance().addedToFavSweetAlert(mContext, myDataClass);
                        //end --adding selected packs to favourite packs
                    } else {
                        Supporter.showToast(mContext, mContext.getString(R.string.favAlreadyAdded));
                    }

                    return true;

                // Unhandled item ids fall through to return false, leaving them unclaimed.
                default:
            }
            return false;
        }


    }

    /**
     * Every template chosen in onCreateViewHolder must contain these five ids, because
     * findViewById returns null for an absent id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, countText;
        public ImageView optionsImage, thumbnailImage, proLabel;

        public MyViewHolder(View view) {
            super(view);
            thumbnailImage = view.findViewById(R.id.thumbnail);
            optionsImage = view.findViewById(R.id.overflow);
            proLabel = view.findViewById(R.id.prolabel);
            titleText = view.findViewById(R.id.title);
            countText = view.findViewById(R.id.count);

        }
    }

}
