/*
 * Binds a caller-owned list of Folder objects to RecyclerView rows, showing each name with its
 * first letter capitalised and a video count. It also tracks a multi-selection of rows by adapter
 * position. removeItem changes the shared list in place and then notifies the view. The selection
 * methods update a SparseBooleanArray and request a rebind, so that onBindViewHolder can call the
 * holder's activate or deactivate hook for each row.
 */
package com.fenrolia.newvideopalyer.player.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolia.newvideopalyer.R;
import com.fenrolia.newvideopalyer.player.gettersetter.Folder;

import java.util.ArrayList;
import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.FolderViewHolder> {

    private Context context;
    private List<Folder> folders;
    /**
     * Holds only selected positions, each mapped to true. Unselected positions are absent rather
     * than stored as false, so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;

    public FoldersAdapter(Context context, List<Folder> folders) {

        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.folders = folders;
    }


    @Override
    public FoldersAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoldersAdapter.FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(FoldersAdapter.FolderViewHolder holder, int position) {
        Folder folder = folders.get(position);
        // a folder named "0" is shown as the storage root
        if (folder.getName().equals("0")) {
            holder.tvFolderName.setText("Internal Storage");
        } else {
            holder.tvFolderName.setText(capitalFirstLatter(folder.getName()));
        }

        // A count of 0 or 1 takes the singular, so 1 gives "1 Video" and 0 gives "0 Video", while
        // 2 gives "2 Videos".
        if (folder.getTotalVideos() <= 1) {
            holder.tvTotalVideos.setText(folder.getTotalVideos() + " Video");
        } else {
            holder.tvTotalVideos.setText(folder.getTotalVideos() + " Videos");
        }
        // The false default means a position that was never toggled binds as deactivated.
        if (selectedItems.get(position, false)) {
            holder.setItemActivated();
        } else {
            holder.setItemDeactivated();
        }

        if(folder.getNewFolder()==true){
            holder.ivFolderNew.setVisibility(View.GONE);
        }else {
            holder.ivFolderNew.setVisibility(View.GONE);
        }


    }

    /**
     * The list is changed before notifying so RecyclerView sees the new size. A position outside
     * the list throws IndexOutOfBoundsException. Selection keys are positions and are not re-keyed
     * here.
     */
    public void removeItem(int position) {
        folders.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Deleting the key instead of storing false keeps getSelectedItemCount equal to the number of
     * selected rows. Only the toggled row is rebound.
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Any row may have been activated, so the whole list is rebound rather than single items.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so toggling 5 and then 2 returns [2,
     * 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Upper-cases only the first character in the default locale and keeps the rest as is. An
     * empty string comes back unchanged, and a null argument's exception is swallowed, so null is
     * returned.
     */
    private String capitalFirstLatter(String string) {
        try {
            if (string.length() > 0) {
                string = string.substring(0, 1).toUpperCase() + string.substring(1);
            }
        } catch (Exception e) {
        }
        return string;
    }

    /**
     * Looks up the row's child views once per inflated folder_item, so binding does not repeat
     * findViewById.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlytFolderItemLayout;
        TextView tvFolderName;
        TextView tvTotalVideos;
        ImageView ivFolderNew;

        FolderViewHolder(View itemView) {
            super(itemView);
            rlytFolderItemLayout = itemView.findViewById(R.id.folder_item_layout);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            tvTotalVideos = itemView.findViewById(R.id.tv_total_videos);
            ivFolderNew = itemView.findViewById(R.id.tv_folder_new);

        }

        /**
         * Called from onBindViewHolder for rows whose position is in the selection.
         */
        public void setItemActivated(){
        }

        public void setItemDeactivated(){
        }
    }
}
