/*
 * Shows one camera's cloud photos in a swipeable gallery. onCreate finds the camera by the uid
 * extra and resets its event count. It then fills the static pathsrcs list from the photos extra
 * and starts a cached download for each path. GalleryAdapter reports a huge item count for two or
 * more photos and folds each position back with a modulo, so swiping wraps around. Each getView
 * builds a new MyImageView, updates the header title and passes the downloaded bitmap to the view
 * through a Handler. A pinch gesture resizes the selected view, and the options menu shares the
 * saved file of the selected photo.
 */
package com.calvirio.commonlib.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.controller.MyGallery;
import com.calvirio.commonlib.controller.MyImageView;
import com.calvirio.commonlib.util.DownloadImageUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.view.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudPhotoShowActivity extends BaseActivity  implements View.OnTouchListener {

    private GalleryAdapter galleryAdapter;
    private File[] files;
    private MyGallery gallery;
    /**
     * Starting photo index, added to the large offset passed to setSelection.
     */
    private int mposition;//当前的position
    private static final int OPT_MENU_ITEM_SHARE = Menu.FIRST;
    private static final int OPT_MENU_ITEM_DELETE = Menu.FIRST + 1;
    private int height;
    private int width;
    private String dev_uid;
    /**
     * Display size in pixels, filled at the end of onCreate and passed to every MyImageView that
     * getView builds.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Photo paths shared with GalleryAdapter; each onCreate replaces the list with a new one.
     */
    public static List<String> pathsrcs;
    /**
     * Index of the photo that getView built most recently, always in 0 to pathsrcs.size() - 1.
     */
    public int currentposition = 0;
    ImageFetcher imageFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.needConnect = false;

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Bundle bundle = getIntent().getExtras();
        dev_uid = bundle.getString("camera_uid");
        // The first camera whose uid matches, ignoring case, becomes camera and has its event
        // count cleared. If none matches, camera keeps its earlier value, and that value is passed
        // to every download below.
        for (IMyCamera myCamera : TwsDataValue.cameraList()) {
            if (myCamera.getUid().equalsIgnoreCase(dev_uid)) {
                camera = myCamera;
                camera.clearEventNum(this, 0);
                break;
            }
        }

        setContentView(R.layout.activity_cloud_photo_show);

        initView();

        Bundle b = this.getIntent().getExtras();
        String[] photos = b.getStringArray("photos");
        width = b.getInt("width");
        height = b.getInt("height");

        pathsrcs = new ArrayList<String>();
        DownloadImageUtil downloadImage = new DownloadImageUtil();
        // Paths are added in order, and each download starts with a null callback, so files are
        // fetched into the cache before display; the keyHex extra is passed for every file.
        if (photos != null && photos.length > 0)
            for (int i = 0; i < photos.length; i++) {
                pathsrcs.add(photos[i]);
                String filepath = photos[i];
                downloadImage.DownloadCache(this, camera, filepath,b.getString("keyHex"),  null);
            }
        gallery = (MyGallery) findViewById(R.id.gallery);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        galleryAdapter = new GalleryAdapter(this);
        gallery.setAdapter(galleryAdapter);
        mposition = 0 ;
        // Starting at 200 times the list size puts the first photo far from position zero, so the
        // user can also swipe left. With 3 photos the selection is 600, and 600 % 3 = 0 shows the
        // first photo.
        gallery.setSelection(mposition + pathsrcs.size() * 200);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    HeaderView title;
    @Override
    protected void initView() {
        super.initView();
        title = (HeaderView) findViewById(R.id.header);
        title.setTitle("");
        title.setTitleTextSize(14);
    }


    public void doClick(View v) {


        if ( v.getId() == R.id.btn_back) {
            finish();
        }
    }


    /**
     * Pinch state: finger distance at the last scale step, newest distance, whether a pinch is
     * active, and the running scale factor, which starts at 1.
     */
    float beforeLenght = 0.0f;
    float afterLenght = 0.0f;
    boolean isScale = false;
    float currentScale = 1.0F;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_MASK removes the pointer index, so second-finger down and up events match these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only if the two fingers are more than 5 pixels apart when the
                // second one touches.
                beforeLenght = spacing(event);
                if(beforeLenght>5f)
                    isScale = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isScale = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(isScale) {
                    float tempf = spacing(event);
                    afterLenght = tempf;
                    if (tempf < 5)
                        return false;
                    // Each step adds the change in finger distance divided by 854 to currentScale.
                    // For example, fingers moving from 200 to 627 pixels apart add 427 / 854 =
                    // 0.5, so a scale of 1.0 becomes 1.5 and the selected view is resized to 720
                    // by 1281 pixels.
                    float gapLenght = afterLenght - beforeLenght;

                    if (gapLenght == 0)
                        return false;

                    if (Math.abs(gapLenght) > 5f) {
                        float scale = gapLenght / 854;
                        Animation animation = new ScaleAnimation(currentScale, scale + currentScale, currentScale, currentScale + scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(100);

                        animation.setFillAfter(true);
                        animation.setFillEnabled(true);
                        currentScale += scale;

                        View image = gallery.getSelectedView();
                        image.setLayoutParams(new Gallery.LayoutParams((int) (480 * currentScale), (int) (854 * currentScale)));
                        // Later steps are measured from this distance. Changes of 5 pixels or less
                        // do not update it, so they add up until one step passes 5 pixels.
                        beforeLenght = afterLenght;
                    }
                    // Returning true consumes the move while pinching, including the small steps
                    // skipped above.
                    return true;
                }

                break;
        }
        return false;
    }

    //计算两点间的距离
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1. This is called only on a second-finger down or while scaling,
        // and a pinch ends on any pointer up, so at least two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //menu类型，添加分享和删除按钮
    public boolean onCreateOptionsMenu(Menu menu) {
        //add()方法的四个参数，依次是：1.组别，如果不分组的话就写Menu.NONE,2.Id，这个很重要，Android根据这个Id来确定不同的菜单
        //3.顺序，那个菜单现在在前面由这个参数的大小决定
        //4.文本，菜单的显示文本
        menu.add(Menu.NONE, OPT_MENU_ITEM_SHARE, 1, "share").setIcon(android.R.drawable.ic_menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, OPT_MENU_ITEM_DELETE, 2, "delete").setIcon(android.R.drawable.ic_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case OPT_MENU_ITEM_SHARE:
                // the picture on screen, as DownloadImageUtil saved it
                File shown = DownloadImageUtil.getSavedFile(pathsrcs.get(gallery.getSelectedItemPosition() % pathsrcs.size()));
                if (shown != null && shown.exists()) {
                    TwsTools.showShare(this, false, null, false, shown.getPath(), null);
                }
                break;
            case OPT_MENU_ITEM_DELETE:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with no data to the caller.
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    public class GalleryAdapter extends BaseAdapter {
        private Context context;

        public GalleryAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            // A single photo is not looped. Otherwise the count is Integer.MAX_VALUE and getView
            // maps each position back with a modulo; an empty list has a count of zero.
            return pathsrcs.size() <= 1 ? pathsrcs.size() : Integer.MAX_VALUE;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Created together with the adapter in onCreate, so setImageBitmap runs on that thread's
         * looper. Message 0 carries a view and its bitmap as a pair.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Object[] curView = (Object[]) msg.obj;
                    ((MyImageView)curView[0]).setImageBitmap(((Bitmap)curView[1]));
                }
                super.handleMessage(msg);
            }
        };
        public View getView(int position, View convertView, ViewGroup parent) {

            // Folds the looped position back into the list; for example, position 601 with 3
            // photos gives 1.
            position = position % pathsrcs.size();
            // getView also drives the title, so it follows the most recently built view.
            currentposition = position;
            String curpath = pathsrcs.get(currentposition);
            int curHeight = height;
            int curWidth = width;
            // A new view is built for each call; convertView is not reused.
            final MyImageView view = new MyImageView(context, curWidth, curHeight, screenWidth, screenHeight);
            view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
            String filename ="";
            // Takes the text between the last slash before the last "?" and that "?", so
            // "a/b/c.jpg?x=1" gives "c.jpg". Without a query, it takes everything after the last
            // slash. A "?" at index 0 counts as no query.
            if (curpath.lastIndexOf("?") > 0 )
                filename = curpath.substring(curpath.lastIndexOf("/", curpath.lastIndexOf("?")) + 1, curpath.lastIndexOf("?"));
            else
                filename = curpath.substring(curpath.lastIndexOf("/") + 1);

            // The title reads like "c.jpg(2/5)": the filename, then the 1-based index and the
            // total.
            title.setTitle( filename + "(" + (currentposition + 1) + "/" + pathsrcs.size() +")");
            DownloadImageUtil downloadImage = new DownloadImageUtil();
            // The callback ignores its position argument and posts the bitmap to the handler,
            // which sets it on the view captured here.
            downloadImage.DownloadCache(CloudPhotoShowActivity.this, camera, curpath,getIntent().getStringExtra("keyHex"), new DownloadImageUtil.DownloadCompletedCallback() {

                        @Override
                        public void downloadCompleted(int position, Bitmap bitmap) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = new Object[] { view, bitmap };
                            handler.sendMessage(message);
                        }
                    });

            return view;
        }

    }

}
