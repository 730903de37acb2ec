/*
 * Shows the device's video folders in a vertical list: a tap opens that folder's video list, and a
 * long press starts a contextual action mode for multi-select delete and details. Touches reach a
 * gesture detector through onInterceptTouchEvent, which calls onClick or starts the action mode.
 * While actionMode is non-null, taps toggle selection instead of opening a folder. Deleting
 * removes the selected rows from the adapter and passes their paths to AsyncDeleteFolders, which
 * deletes them off the main thread and then asks MainActivity to reload. Pull-to-refresh refetches
 * folders, refills the shared list and re-sorts it by name.
 */
package com.fenrolia.newvideopalyer.player.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrolia.newvideopalyer.R;
import com.fenrolia.newvideopalyer.player.MainActivity;
import com.fenrolia.newvideopalyer.player.SplashScreen;
import com.fenrolia.newvideopalyer.player.Utils.MyRecyclerView;
import com.fenrolia.newvideopalyer.player.Utils.TheUtility;
import com.fenrolia.newvideopalyer.player.Utils.VideosAndFoldersUtility;
import com.fenrolia.newvideopalyer.player.VideoListActivity;
import com.fenrolia.newvideopalyer.player.adapter.FoldersAdapter;
import com.fenrolia.newvideopalyer.player.gettersetter.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener,
        View.OnClickListener,
        ActionMode.Callback, SwipeRefreshLayout.OnRefreshListener {
    private View view;
    public MyRecyclerView rvFolders;
    public FoldersAdapter foldersAdapter;
    private GestureDetectorCompat gestureDetector;

    /**
     * Non-null only while the contextual action bar is showing. onLongPress sets it and
     * onDestroyActionMode clears it, and onClick uses it to decide between selecting a row and
     * opening a folder.
     */
    public ActionMode actionMode;

    /**
     * Replaced in onCreateView by the list object held in MainActivity.folders, and the adapter is
     * built on that same list, so adapter positions index straight into it.
     */
    public List<Folder> folders = new ArrayList<>();

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static, so every instance shares it and it outlives the fragment; onRefresh sets it to true.
     */
    public static Boolean isrefreshfragment = false;

    private Context context;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The activity context is kept for the adapter and layout manager; it stays null until the
        // view is first created.
        context = getActivity();

        view = inflater.inflate(R.layout.fragment_folders, container, false);
        // This assigns a reference, not a copy, so later clear and addAll calls on folders change
        // the list MainActivity held at this moment.
        folders = MainActivity.folders;

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        FoldersFragment.this.foldersAdapter = new FoldersAdapter(context, folders);

        rvFolders = view.findViewById(R.id.rv_folders);

        LinearLayoutManager layoutManagerFolders = new LinearLayoutManager(context);
        layoutManagerFolders.setOrientation(RecyclerView.VERTICAL);
        rvFolders.setLayoutManager(layoutManagerFolders);
        rvFolders.setHasFixedSize(true);
        rvFolders.setAdapter(foldersAdapter);
        // The fragment watches every touch over the list, and the gesture detector below turns
        // those touches into taps and long presses.
        rvFolders.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting to the view's queue turns the spinner off only after the view is attached and
        // laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        // Finishing the mode runs onDestroyActionMode, which nulls actionMode and clears
        // selections, so a selection does not survive a pause.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }


    @Override
    public void onClick(View view) {

        // The view is null when the tap lands between or below rows, because findChildViewUnder
        // finds no child there.
        if (view != null) {
            try {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                if (view != null && view.getId() == R.id.folder_item) {
                    int position = rvFolders.getChildAdapterPosition(view);
                    // In selection mode a tap only toggles the row, and deselecting the last row
                    // ends the mode.
                    if (actionMode != null) {
                        myToggleSelection(position);
                        if (foldersAdapter.getSelectedItemCount() == 0) {
                            actionMode.finish();
                        }
                        return;
                    } else {
                        // With ads off, the folder's path, name and position go straight to
                        // VideoListActivity.
                        if (!SplashScreen.ads) {
                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                            intent.putExtra("folder_path", folders.get(position).getPath());
                            intent.putExtra("folder_name", folders.get(position).getName());
                            intent.putExtra("folder_position", position);
                            getActivity().startActivity(intent);
                        } else {
                            // Counts folder opens between interstitials. For example, with counter
                            // 3 and increment 1, the first open raises increment to 2 and the
                            // second to 3. The third open matches, so a loaded ad is shown and
                            // increment resets to 1. If no ad has loaded, increment stays at 3, so
                            // the next open tries again.
                            if (SplashScreen.counter == SplashScreen.increment) {
                                if (SplashScreen.adtype.equals("facebook")) {
                                    // When the ad is ready, the video list is started first and
                                    // the ad is then shown. increment resets only when an ad is
                                    // actually shown.
                                    if (SplashScreen.facebookInterstitialAd.isAdLoaded()) {
                                        SplashScreen.increment = 1;
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("folder_path", folders.get(position).getPath());
                                        intent.putExtra("folder_name", folders.get(position).getName());
                                        intent.putExtra("folder_position", position);
                                        getActivity().startActivity(intent);
                                        SplashScreen.facebookInterstitialAd.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("folder_path", folders.get(position).getPath());
                                        intent.putExtra("folder_name", folders.get(position).getName());
                                        intent.putExtra("folder_position", position);
                                        getActivity().startActivity(intent);
                                    }
                                } else if (SplashScreen.adtype.equals("admob")) {
                                    if (SplashScreen.admobInterstitialAd.isLoaded()) {
                                        SplashScreen.increment = 1;
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("folder_path", folders.get(position).getPath());
                                        intent.putExtra("folder_name", folders.get(position).getName());
                                        intent.putExtra("folder_position", position);
                                        getActivity().startActivity(intent);
                                        SplashScreen.admobInterstitialAd.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("folder_path", folders.get(position).getPath());
                                        intent.putExtra("folder_name", folders.get(position).getName());
                                        intent.putExtra("folder_position", position);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            } else {
                                // Opens that do not trigger an ad still count toward the next one.
                                SplashScreen.increment++;
                                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                intent.putExtra("folder_path", folders.get(position).getPath());
                                intent.putExtra("folder_name", folders.get(position).getName());
                                intent.putExtra("folder_position", position);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Requires actionMode to be non-null, because it writes the new selected count into the mode's
     * title.
     */
    public void myToggleSelection(int idx) {
        foldersAdapter.toggleSelection(idx);
        String title = getString(R.string.selected_count, foldersAdapter.getSelectedItemCount());
        actionMode.setTitle(title);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Called once when startActionMode runs; the menu holds the delete and details actions
        // handled below.
        actionMode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The menu never changes during the mode, so nothing needs redrawing.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {

        // This selection is read when an item is tapped and captured by the listeners below. The
        // delete button therefore acts on the rows selected when delete was chosen.
        final List<Integer> selectedItems = foldersAdapter.getSelectedItems();

        switch (menuItem.getItemId()) {
            case R.id.menu_delete:

                View v = LayoutInflater.from(FoldersFragment.this.getActivity()).inflate(R.layout.dialog_box_delete, null);

                TextView messageText = v.findViewById(R.id.message);
                TextView titleText = v.findViewById(R.id.title_text);
                titleText.setText(getResources().getString(R.string.delete_folder));
                messageText.setText(getResources().getString(R.string.this_will_delete_folder));

                final Button btnOk = v.findViewById(R.id.btn_ok);
                Button btnCancel = v.findViewById(R.id.btn_cancel);
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(v);
                dialog.show();

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> folderList = new ArrayList<String>();
                        // Walks the selection from the end and reads each path before its row is
                        // removed. If the positions are in ascending order, removing later rows
                        // first keeps the earlier positions valid.
                        for (int i = selectedItems.size() - 1; i >= 0; i--) {
                            int pos = selectedItems.get(i);
                            folderList.add(folders.get(pos).getPath());
                            FoldersFragment.this.foldersAdapter.removeItem(pos);
                        }
                        try {
                            // The paths are deleted in the background, and its onPostExecute
                            // reloads the lists from MainActivity.
                            new AsyncDeleteFolders().execute(folderList);
                        } catch (Exception e) {

                        }
                        dialog.dismiss();
                        // Ending the mode clears the selection and lets taps open folders again.
                        mode.finish();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return true;

            case R.id.menu_details:

                View v1;
                Button btnOk1;
                // With exactly one folder selected, its name, path, video count and size are
                // shown. With more than one, only the count and the combined size are shown.
                if (foldersAdapter.getSelectedItemCount() == 1) {
                    v1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                    TextView folderName = v1.findViewById(R.id.folder_name);
                    TextView folderPath = v1.findViewById(R.id.folder_path);
                    TextView totalVideos = v1.findViewById(R.id.total_videos);
                    TextView size = v1.findViewById(R.id.size);
                    btnOk1 = v1.findViewById(R.id.btn_ok);

                    int pos;
                    // With one selected item this loop runs once, filling the fields from that
                    // folder.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        pos = selectedItems.get(i);
                        folderName.setText(folders.get(pos).getName());
                        folderPath.setText(folders.get(pos).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device locale.
                        totalVideos.setText(String.format(Locale.US, "%d", folders.get(pos).getTotalVideos()));
                        size.setText(TheUtility.humanReadableByteCount(folders.get(pos).getTotalSize(), false));
                    }
                } else {
                    v1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);
                    TextView videosSize = v1.findViewById(R.id.video_size);
                    btnOk1 = v1.findViewById(R.id.btn_ok);
                    TextView totalSelected = v1.findViewById(R.id.total_selected);
                    totalSelected.setText("" + foldersAdapter.getSelectedItemCount());
                    long sizeLong = 0;
                    // Adds up the byte totals of all selected folders; for example, folders of
                    // 1000 and 500 bytes give 1500 before formatting.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        sizeLong = sizeLong + folders.get(selectedItems.get(i)).getTotalSize();
                    }
                    videosSize.setText(TheUtility.humanReadableByteCount(sizeLong, false));
                }
                //Making the dialog box
                final Dialog detailsDialog = new Dialog(getActivity());
                detailsDialog.setContentView(v1);
                detailsDialog.show();
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        detailsDialog.dismiss();
                    }
                });
                // The details dialog is informational, so the action mode and its selection stay
                // active behind it.
                return false;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // With actionMode null again, taps open folders and a long press can start a new mode.
        this.actionMode = null;
        foldersAdapter.clearSelections();

    }

    /**
     * Runs the folder deletion on a background thread. onRefresh also runs it with an empty path
     * list to reach the reload in onPostExecute.
     */
    public class AsyncDeleteFolders extends AsyncTask<List<String>, Void, Void> {

        @Override
        public void onPreExecute() {
            // The spinner is turned off as the task starts.
            swipeRefreshLayout.setRefreshing(false);
        }

        @SafeVarargs
        @Override
        public final Void doInBackground(List<String>... params) {
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(FoldersFragment.this.getActivity());
            // Only the first list passed to execute is used.
            videosAndFoldersUtility.deleteFolders(params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            try {
                ((MainActivity) getActivity()).loadVideosAndFoldersList(true);
                swipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Turns raw touches from onInterceptTouchEvent into folder taps and selection-mode starts.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                // A tap on empty space passes null, which onClick ignores.
                FoldersFragment.this.onClick(rvFolders.findChildViewUnder(e.getX(), e.getY()));
            } catch (Exception e1) {

            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            // The 70 ms buzz happens on every long press, before the checks below decide whether
            // to start a mode.
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            // API 26 and later need a VibrationEffect; older versions take the duration directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                vibrator.vibrate(70);
            }
            View view = rvFolders.findChildViewUnder(e.getX(), e.getY());
            // A long press during an active mode, or on empty space, only vibrates.
            if (actionMode != null) {
                return;
            }
            if (view == null) {
                return;
            }
            // Start the CAB using the ActionMode.Callback defined above
            actionMode = getActivity().startActionMode(FoldersFragment.this);
            int position = rvFolders.getChildAdapterPosition(view);
            // The pressed row becomes the first selected item and the title shows a count of one.
            myToggleSelection(position);
            super.onLongPress(e);


        }

    }

    /**
     * Refetches videos and folders on the calling thread and replaces both static lists in
     * MainActivity. It then refills this fragment's list from the new folder list and sorts it in
     * place.
     */
    @Override
    public void onRefresh() {


        /*Folders and videos getting refreshed on pulling from top*/
        folders.clear();
        // The static flag is raised before the lists are refetched.
        isrefreshfragment = true;
        VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(getActivity());
        MainActivity.videos = videosAndFoldersUtility.fetchAllVideos();
        MainActivity.folders = videosAndFoldersUtility.fetchAllFolders();
        // Runs the task with no paths, so that its onPostExecute reloads MainActivity's lists and
        // stops the spinner.
        new AsyncDeleteFolders().execute(new ArrayList<String>());


        // The spinner stays on until AsyncDeleteFolders turns it off in onPostExecute.
        swipeRefreshLayout.setRefreshing(true);
        // folders is the list the adapter wraps, so the refetched folders are copied into it
        // rather than assigned.
        folders.addAll(MainActivity.folders);
        foldersAdapter.notifyDataSetChanged();
        // Sorts the same list object the adapter holds, so rows bound from now on follow name
        // order.
        Collections.sort(folders, new FolderNameComparator());
    }


    /**
     * Orders folders by String.compareTo on their names, which is case-sensitive. For example,
     * "Zoo" sorts before "apps" because uppercase letters have lower code points. A folder with a
     * null name would throw here.
     */
    class FolderNameComparator implements Comparator<Folder> {

        @Override
        public int compare(Folder one, Folder another) {
            return one.getName().compareTo(another.getName());
        }


    }
}
