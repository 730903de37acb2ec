/*
 * Binds a list of Video objects to RecyclerView rows, showing title, duration and resolution text
 * plus a thumbnail. Glide decodes the thumbnail from the video's file path, with a black
 * placeholder while it loads. Row selection is tracked by position as for folders, with toggle,
 * clear and query methods that trigger rebinding. A shared static Picasso instance with a video
 * request handler, the VideoAndView pair and the AsyncLoadThumbs task form a second thumbnail
 * path. On that path the task resolves a thumbnail file path off the main thread, and Picasso then
 * loads it into the paired ImageView.
 */
package com.fenrolia.newvideopalyer.player.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.fenrolia.newvideopalyer.R;
import com.fenrolia.newvideopalyer.player.Utils.ExtractThumbUtility;
import com.fenrolia.newvideopalyer.player.Utils.VideoRequestHandler;
import com.fenrolia.newvideopalyer.player.Widgets.Preferance;
import com.fenrolia.newvideopalyer.player.gettersetter.Video;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    public Context context;
    private List<Video> videos;
    private SparseBooleanArray selectedItems;
    VideoRequestHandler videoRequestHandler;
    /**
     * Static, so one Picasso instance and its request handler are shared by every adapter for the
     * life of the process. The first adapter constructed creates it.
     */
    static Picasso picassoInstance;

    public VideosAdapter(Context context, List<Video> videos) {
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.videos = videos;
        videoRequestHandler = new VideoRequestHandler();
        // This is built once, on the application context so the Picasso instance does not hold
        // the Activity. The added handler lets it serve video requests; AsyncLoadThumbs loads with it.
        if (picassoInstance == null) {
            picassoInstance = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(videoRequestHandler)
                    .build();
        }


    }

    @Override
    public VideosAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideosAdapter.VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public void onBindViewHolder(final VideosAdapter.VideoViewHolder holder, final int position) {

        // A failure while binding is printed and clears the thumbnail, so a recycled holder shows
        // no other video's picture.
        try {
            Video video = videos.get(position);
            holder.tvTitle.setText(video.getTitle());
            holder.tvDuration.setText(video.getDuration());
            holder.tvResolution.setText(video.getResolution());

            Uri imgUri = ExtractThumbUtility.getVideoContentUri(context, new File(video.getData()));

            final VideoAndView v = new VideoAndView();
            v.uri = imgUri;
            v.imageView = holder.ivVideoThumbnail;


            new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(1000 * 1000), Glide.get(context).getBitmapPool(), DecodeFormat.PREFER_ARGB_8888);

            // Because into() targets the ImageView, Glide replaces any earlier request on that
            // view. A recycled holder therefore does not finish loading its old video's frame over
            // this one.
            Glide.with(context).load(video.getData()).asBitmap().placeholder(R.color.colorblack)
                    .into(holder.ivVideoThumbnail);

            if (selectedItems.get(position, false)) {
                holder.setItemActivated();
            } else {
                holder.setItemDeactivated();
            }
            // The preference key is the video id turned into a string, so id 42 gives the key
            // "42".
            if (Preferance.getIsPalayVideo(context, video.get_ID() + "")) {
                holder.ivTitleNew.setVisibility(View.GONE);
            } else {
                holder.ivTitleNew.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Glide.clear(holder.ivVideoThumbnail);
        }
    }

    /**
     * Carries a Uri together with the ImageView that should receive its thumbnail. The background
     * task can then take both in one argument and return the resolved thumbnail path in the same
     * object.
     */
    public class VideoAndView {
        public Uri uri;
        public String thumbnail;
        public ImageView imageView;
    }

    public class AsyncLoadThumbs extends AsyncTask<VideoAndView, Void, VideoAndView> {

        @Override
        public void onPreExecute() {
        }

        @SafeVarargs
        @Override
        public final VideoAndView doInBackground(VideoAndView... params) {

            VideoAndView v = params[0];
            v.thumbnail = ExtractThumbUtility.getThumbnailPathForLocalFile(context, v.uri);
            return v;
        }
        @Override
        public void onPostExecute(VideoAndView result) {

            // A cancelled task skips the load, so a view whose row has moved on is not
            // overwritten.
            if (!isCancelled()) {


                Uri uri = null;

                // A null or empty path goes to the else branch, where loading a null Uri makes
                // Picasso show only the placeholder.
                if (result.thumbnail != null && !result.thumbnail.isEmpty()) {
                    try {
                        // If the File or Uri cannot be built, uri stays null, and Picasso shows
                        // the placeholder as in the empty-path case.
                        uri = Uri.fromFile(new File(result.thumbnail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    picassoInstance

                            .load(uri)

                            .placeholder(R.color.back)

                            .into(result.imageView);
                } else {
                    picassoInstance.load((Uri) null).placeholder(R.color.back).into(result.imageView);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(VideosAdapter.VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Changes the caller's list before notifying. An out-of-range position throws
     * IndexOutOfBoundsException, and selected positions are not shifted.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Deleting rather than storing false keeps the selection count equal to the number of selected
     * rows. Only the toggled row is rebound.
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
     * Every row may have been activated, so the whole list is rebound.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Keys come out in ascending order, so selecting 7 and then 3 returns [3, 7].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Looks up the row's child views once per inflated video_item, so binding does not repeat
     * findViewById.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlytVideoItemLayout;
        TextView tvTitle;
        TextView tvDuration;
        TextView tvResolution;
        ImageView ivVideoThumbnail;
        AsyncLoadThumbs asyncLoadThumbs;
        ImageView ivTitleNew;
        public VideoViewHolder(View itemView) {
            super(itemView);
            rlytVideoItemLayout = itemView.findViewById(R.id.video_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvResolution = itemView.findViewById(R.id.tv_resolution);
            ivVideoThumbnail= itemView.findViewById(R.id.iv_video_thumb);
            ivTitleNew = itemView.findViewById(R.id.tv_title_new);

        }


        public void setItemActivated(){
        }

        public void setItemDeactivated(){
        }
    }
}
