/*
 * Builds a sectioned side menu from SideMenu.getSideMenu(context). Each SideMenu becomes a section
 * with one heading row and a list of item rows. The base SectionedRecyclerViewAdapter maps flat
 * positions to a section and an index within it. It calls onBindHeaderViewHolder for headings and
 * onBindViewHolder for items, using VIEW_TYPE_HEADER to choose which holder onCreateViewHolder
 * inflates. Item taps report the SideMenu, the item and both indexes to OnMenuItemClickListener.
 * Taps on the sign-up and logout headings go to OnSignupClickListener instead.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.models.HMenuItem;
import com.dorreza.urdutimes.models.SideMenu;

import java.util.ArrayList;
import java.util.List;

public class SideNavAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private List<SideMenu> allData;
    Context context;
    OnMenuItemClickListener listener;
    OnSignupClickListener signupClickListener;


    public SideNavAdapter(Context context, OnMenuItemClickListener listener, OnSignupClickListener signupClickListener) {
        this.context = context;
        // The menu is read once here. Later changes to what getSideMenu would return do not appear
        // unless a new adapter is made.
        allData = SideMenu.getSideMenu(context);
        this.listener = listener;
        this.signupClickListener = signupClickListener;
    }

    @Override
    public int getSectionCount() {
        return allData.size();
    }

    @Override
    public int getItemCount(int section) {
        // A section with no items still shows its heading.
        return allData.get(section).items.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        // The heading title is a string resource id, resolved through getString.
        int stringID = allData.get(section).heading.title;
        HMenuItem menuItem = allData.get(section).heading;
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.sectionTitle.setText(context.getString(stringID));
        sectionViewHolder.sectionItem = menuItem;
        // Gravity is set in both branches because heading holders are reused across sections.
        // Without the else, a recycled heading could keep the centred gravity.
        if (menuItem.identifier == HMenuItem.MenuType.SIGNUP || menuItem.identifier == HMenuItem.MenuType.LOGOUT) {
            sectionViewHolder.sectionTitle.setGravity(Gravity.CENTER);
        } else {
            sectionViewHolder.sectionTitle.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
        ArrayList<HMenuItem> itemsInSection = allData.get(section).items;
        HMenuItem menuItem = itemsInSection.get(relativePosition);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // This is the index within the section, not the absolute position, and it is passed to the
        // listener as itemIndex.
        itemViewHolder.position = relativePosition;
        itemViewHolder.section = section;
        itemViewHolder.menuItem = menuItem;
        itemViewHolder.headItem = allData.get(section);
        itemViewHolder.itemTitle.setText(context.getString(menuItem.title));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // VIEW_TYPE_HEADER comes from the base class, and every other type is treated as a menu
        // item.
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_menu_heading, parent, false);
            holder = new SectionViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_menu_item, parent, false);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView itemTitle;
        HMenuItem menuItem;
        SideMenu headItem;
        int position;
        int section;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.menu_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (headItem != null && menuItem != null && listener != null) {
                // The order of the arguments follows the interface: the item index comes before
                // the section index.
                listener.onMenuItemClick(headItem, menuItem, position, section);
            }
        }
    }


    public interface OnMenuItemClickListener {
        void onMenuItemClick(SideMenu headItem, HMenuItem menuItem, int itemIndex, int headIndex);
    }

    public interface OnSignupClickListener {
        /**
         * True when the logout heading was tapped, and false for sign-up.
         */
        void onSignupClick(boolean isLogout);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView sectionTitle;
        HMenuItem sectionItem;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(R.id.menu_heading);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Matches on the title resource id rather than on identifier, and any other heading
            // ignores taps. signupClickListener must be non-null whenever a logout or sign-up
            // heading can be tapped.
            if (sectionItem != null && sectionItem.title == R.string.logout) {
                signupClickListener.onSignupClick(true);
            }
            if (sectionItem != null && sectionItem.title == R.string.signup) {
                signupClickListener.onSignupClick(false);
            }
        }
    }
}
