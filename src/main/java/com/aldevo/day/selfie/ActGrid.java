/*
 * Shows a three-column grid of photo frames and opens MainActivity with the tapped cell's
 * position. The first three cells are always bundled thumbnails, followed by images from a folder
 * on external storage or names fetched from a remote listing. The static mainlist holds one entry
 * per cell and is shared by onCreate, the two display methods, GetList and both adapters. Each
 * time mainlist is rebuilt, a new adapter is set, because both adapters read mainlist on every
 * call. Offline, only the folder can be shown; online, "load more" replaces the grid with the
 * server's files.
 */
package com.aldevo.day.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralledor.lib.LodingDialog;

import java.io.File;
import java.util.ArrayList;

public class ActGrid extends Activity {
    /**
     * Holds the latest file names, taken either from the storage folder or from the server
     * listing, without the "sd" prefix.
     */
    public static String[] PhotoList;
    /**
     * One entry per grid cell: indexes 0 to 2 are blank placeholders for the bundled frames, and
     * later entries are either "sd" plus a local file name or a bare remote file name.
     */
    public static ArrayList<String> mainlist;
    /**
     * Static so the adapters can reach it; it is built in onCreate before any adapter is set.
     */
    static DisplayImageOptions options;
    GridView gridView;
    Global global;
    int pading = 0;
    public String[] PhotoListSDCARD;
    /**
     * Indexed directly by grid positions 0 to 2, so it must keep exactly three entries in the same
     * order as sdimg.
     */
    public int[] th_sdimg = {R.drawable.th_f1, R.drawable.th_f2, R.drawable.th_f3};
    /**
     * Full-size frames listed in the same order as the thumbnails in th_sdimg.
     */
    public static int[] sdimg = {R.drawable.f1, R.drawable.f2, R.drawable.f3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        this.global = (Global) getApplicationContext();
        this.global.setCounter(0);
        mainlist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mainlist.add("");
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad view is shown only once an ad has loaded.
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // Creates the folder when it is absent, so the listing in displayFROMSDCARD and
        // displayFROMSDCARD2 finds a directory.
        if (!new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.framehiddenfolder)).exists()) {
            new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.framehiddenfolder)).mkdirs();
        }
        // A missing URI shows the noimage drawable; images are cached in memory and on disk;
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimage).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Worked example: a screen 1080 px wide gives (1080 - 30) / 3 = 350.
        int screenWidth = metrics.widthPixels - 30;
        this.pading = screenWidth / 3;
        this.gridView = (GridView) findViewById(R.id.gridView1);
        // Both branches first show only local files. Online, ImageAdapter is used so that remote
        // names added later by GetList can also render; offline, the adapter only decodes local
        // files.
        if (Constants.isOnline(this)) {
            displayFROMSDCARD2();
            this.gridView.setAdapter(new ImageAdapter());
        } else {
            displayFROMSDCARD();
            this.gridView.setAdapter(new ImageAdapterSDCARD());
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked grid position is stored as a string in the application object, and
                // MainActivity is started after it.
                ActGrid.this.global.setSelected_path(String.valueOf(position));
                Intent intent = new Intent(ActGrid.this, MainActivity.class);
                ActGrid.this.startActivity(intent);
            }
        });
    }

    /**
     * Starts GetList only when a connection exists; otherwise it shows a toast and leaves the grid
     * unchanged.
     */
    public void onclickloadmore(View v) {
        if (Constants.isOnline(this)) {
            new GetList().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds mainlist from the folder and sets the offline adapter. Example: a folder holding
     * a.png and b.png gives ["", "", "", "sda.png", "sdb.png"], which is five cells.
     */
    public void displayFROMSDCARD() {
        File root = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.framehiddenfolder));
        mainlist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mainlist.add("");
        }
        if (root.exists()) {
            // The folder is listed twice, into an instance array and into the static PhotoList.
            // The order is whatever File.list returns, which is not sorted.
            this.PhotoListSDCARD = root.list();
            PhotoList = root.list();
            for (int k = 0; k < this.PhotoListSDCARD.length; k++) {
                mainlist.add("sd" + this.PhotoListSDCARD[k]);
            }
            this.gridView.setAdapter(new ImageAdapterSDCARD());
        }
    }

    /**
     * Builds the same list as displayFROMSDCARD but sets no adapter, so the caller must set one
     * afterwards.
     */
    public void displayFROMSDCARD2() {
        File root = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.framehiddenfolder));
        mainlist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mainlist.add("");
        }
        if (root.exists()) {
            this.PhotoListSDCARD = root.list();
            PhotoList = root.list();
            for (int k = 0; k < this.PhotoListSDCARD.length; k++) {
                mainlist.add("sd" + this.PhotoListSDCARD[k]);
            }
        }
    }

    /**
     * onPreExecute runs on the UI thread and prepares the request and dialog. doInBackground
     * fetches the listing on a worker thread. onPostExecute runs back on the UI thread and
     * rebuilds the grid.
     */
    public class GetList extends AsyncTask<Void, Void, Void> {
        WebAPIRequest ApiCall;
        LodingDialog pd;
        String Response = "";

        GetList() {
        }

        @Override
        protected void onPreExecute() {
            this.ApiCall = new WebAPIRequest();
            this.pd = new LodingDialog(ActGrid.this, "Loading...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The response is kept in a field, because doInBackground returns nothing and
            // onPostExecute reads it from there.
            this.Response = this.ApiCall.performGet("http://media-host.example/Android_App/Chrismas_Coll/v_selfie/th/listfile.php");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is hidden before the length check, so an early return does not leave it
            // on screen.
            this.pd.hide();
            Log.e("test", this.Response);
            // Drops the listing's own entry, then the last five characters, and splits the rest on
            // "<br>". A failed request or a listing shorter than that leaves the grid as it was.
            this.Response = this.Response.replace("listfile.php<br>", "");
            if (this.Response.length() < 5) {
                return;
            }
            ActGrid.PhotoList = this.Response.substring(0, this.Response.length() - 5).split("<br>");
            // Replaces mainlist with three placeholders followed by bare remote names. Files from
            // the folder that were listed before are no longer shown. Because the names carry no
            // "sd" prefix, ImageAdapter loads them from the server.
            ActGrid.mainlist = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                ActGrid.mainlist.add("");
            }
            for (int k = 0; k < ActGrid.PhotoList.length; k++) {
                ActGrid.mainlist.add(ActGrid.PhotoList[k]);
            }
            // A new adapter is set because the old one still reflects the previous list size.
            ActGrid.this.gridView.setAdapter(new ImageAdapter());
            super.onPostExecute(result);
        }
    }

    public void onclickinfo(View v) {
        // Opens this app's store page through a market URI built from the package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
    }

    /**
     * Online adapter with three kinds of cell: bundled thumbnail, local file with the "sd" prefix,
     * and remote image loaded asynchronously.
     */
    public class ImageAdapter extends BaseAdapter {
        public ImageAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the static list on each call, so the count follows whichever list was built
            // last.
            return ActGrid.mainlist.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Cells are recycled, so a pending remote load is cancelled and every branch below
            // resets the tag, spinner and image before reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActGrid.this).inflate(R.layout.item_pager_image_simple, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.spinner = (ImageView) convertView.findViewById(R.id.loading);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            // Positions 0 to 2 decode the bundled thumbnail at the same index.
            if (position < 3) {
                holder.image.setTag(Integer.valueOf(position));
                holder.spinner.setImageBitmap(null);
                holder.spinner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.trans);
                DisplayMetrics metrics = ActGrid.this.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                // Each cell is a third of the screen wide and the width divided by 2.5 tall. For
                // example, 1080 px gives 360 by 432.
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, (int) (screenWidth / 2.5d)));
                holder.image.setImageBitmap(BitmapFactory.decodeResource(ActGrid.this.getResources(), ActGrid.this.th_sdimg[position]));
            } else if (ActGrid.mainlist.get(position).startsWith("sd")) {
                holder.image.setTag(Integer.valueOf(position));
                holder.spinner.setImageBitmap(null);
                holder.spinner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.trans);
                DisplayMetrics metrics = ActGrid.this.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, (int) (screenWidth / 2.5d)));
                holder.image.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + ActGrid.this.getString(R.string.framehiddenfolder) + "/" + ActGrid.mainlist.get(position).substring(2)));
            } else {
                holder.image.setTag(Integer.valueOf(position));
                holder.spinner.setImageBitmap(null);
                holder.spinner.setImageResource(R.anim.loding);
                holder.spinner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cast requires the loding resource to be an animation-list drawable.
                final AnimationDrawable Anim = (AnimationDrawable) holder.spinner.getDrawable();
                // The animation is started in a posted runnable so that it begins after the view
                // is attached to the window.
                holder.spinner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Anim != null) {
                            Anim.start();
                        }
                    }
                });
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.trans);
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The entry name is appended to the server's thumbnail folder path. The load is
                // asynchronous, and it is the task cancelled above when the cell is reused.
                imageLoader.displayImage("http://media-host.example/Android_App/Chrismas_Coll/v_selfie/th/" + ActGrid.mainlist.get(position), holder.image, ActGrid.options);
                DisplayMetrics metrics = ActGrid.this.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, (int) (screenWidth / 2.5d)));
            }
            return convertView;
        }

        /**
         * Caches the cell's two image views in the view's tag, so recycled cells skip
         * findViewById.
         */
        class ViewHolder {
            public ImageView image;
            public ImageView spinner;

            ViewHolder() {
            }
        }
    }

    /**
     * Offline adapter that never touches the network, so it has no display task to cancel when a
     * cell is reused.
     */
    public class ImageAdapterSDCARD extends BaseAdapter {
        public ImageAdapterSDCARD() {
        }

        @Override
        public int getCount() {
            return ActGrid.mainlist.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ActGrid.this).inflate(R.layout.item_pager_image_simple, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.spinner = (ImageView) convertView.findViewById(R.id.loading);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions 0 to 2 show the bundled thumbnails, exactly as in ImageAdapter.
            if (position < 3) {
                holder.image.setTag(Integer.valueOf(position));
                holder.spinner.setImageBitmap(null);
                holder.spinner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.trans);
                DisplayMetrics metrics = ActGrid.this.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, (int) (screenWidth / 2.5d)));
                holder.image.setImageBitmap(BitmapFactory.decodeResource(ActGrid.this.getResources(), ActGrid.this.th_sdimg[position]));
            } else {
                holder.image.setTag(Integer.valueOf(position));
                holder.spinner.setImageBitmap(null);
                holder.spinner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setImageResource(R.drawable.trans);
                DisplayMetrics metrics = ActGrid.this.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3, (int) (screenWidth / 2.5d)));
                // substring(2) drops the "sd" prefix to recover the file name inside the folder.
                holder.image.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + ActGrid.this.getString(R.string.framehiddenfolder) + "/" + ActGrid.mainlist.get(position).substring(2)));
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView image;
            public ImageView spinner;

            ViewHolder() {
            }
        }
    }
}
