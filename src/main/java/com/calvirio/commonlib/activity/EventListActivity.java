/*
 * Lists a camera's recordings within a chosen time range and opens a tapped one in
 * PlaybackActivity. onCreate finds the camera whose uid matches the "camera_uid" extra and
 * registers the activity as its listener. initView then either asks the device for its time zone
 * or starts a search over the last day. searchEventList clears the shared event list, shows a
 * loading footer, sends a record query and posts an 18 second timeout. Camera callbacks become
 * Messages for the handler, which collects report entries and, on the last report, sorts them,
 * marks day headers and refreshes the adapter. mIsSearchingEvent allows one search at a time, and
 * date and time text goes through convertTimeZoneDate, so the camera's time-zone index must be
 * known first.
 */
package com.calvirio.commonlib.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.adapter.PopItemListAdapter;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.DateUtil;
import com.calvirio.commonlib.util.ImageCache;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TimezoneUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Receives camera callbacks through IIOTCListener. Only receiveSessionInfo and receiveIOCtrlData
 * act: they forward to the handler, and the other callbacks are empty.
 */
public class EventListActivity extends BaseCameraActivity implements IIOTCListener {

    /**
     * Request code for the PlaybackActivity launch; onActivityResult uses it to restart thumbnail
     * loading when playback returns.
     */
    private final static int REQUEST_CODE_EVENT_DETAIL = 0;

    private EventListAdapter adapter;
    /**
     * Events backing EventListAdapter. The record-report handler fills it, and it is cleared when
     * a new search starts and when the session drops. Each single call on the synchronized wrapper
     * takes the list's lock.
     */
    private List<EventInfo> list = Collections.synchronizedList(new ArrayList<EventInfo>());
    private ListView eventListView = null;

    /**
     * Row positions in the range popup, in the same order as arrSearchTimes; position 4 is the
     * custom range dialog.
     */
    private static final int SEARCH_WITHIN_AN_HOUR = 0;
    private static final int SEARCH_WITHIN_HALF_A_DAY = 1;
    private static final int SEARCH_WITHIN_A_DAY = 2;
    private static final int SEARCH_WITHIN_A_WEEK = 3;
    /**
     * Bounds of the current search. Quick picks build them as GMT calendars and the custom dialog
     * as default-zone calendars; only getTimeInMillis is sent, so the calendar's zone does not
     * change the query.
     */
    private Calendar mStartSearchCalendar = null, mStopSearchCalendar = null;

    /**
     * True from searchEventList until the final report or the timeout. While it is set,
     * searchEventList returns at once and the range popup does not open.
     */
    private Boolean mIsSearchingEvent = false;

    /**
     * Hour and minute pairs, both set to 00:00 in initView and read by the record-time popup.
     */
    private AVIOCTRLDEFs.TimePoint mFromCalendar,
            mToCalendar;

    /**
     * Set to true in onCreate, which lets list taps open playback even though isCloudEvent is
     * false.
     */
    private boolean supportPlayback = false;
    /**
     * Subdirectory name passed to ImageCacheParams for the thumbnail cache.
     */
    private static final String IMAGE_CACHE_DIR = "thumbs";
    private int mImageThumbSize, mImageThumbSpacing;
    private ImageFetcher mImageFetcher;
    /**
     * Last range passed to searchEventList, in epoch milliseconds.
     */
    private long startTime_, stopTime_;
    /**
     * Camera matched by uid and registered for callbacks. It stays null when no camera matches and
     * becomes null in quit; searchEventList then shows the dropped-connection toast instead of
     * querying.
     */
    private IMyCamera mCamera;
    private String dev_uid;
    private LayoutInflater mInflater;


    RelativeLayout rl_footerview;
    TextView txt_search_event_time;
    LinearLayout ll_search_event_time;
    PopupWindow popupWindow;
    PopupWindow popupDateWindow;
    /**
     * Record type sent in every query and compared with each report entry; only entries with this
     * type are listed. initView sets it to 1.
     */
    int searchEventType;
    int accSelect = -1;
    PopItemListAdapter timeTypeListadapter;
    /**
     * Either this flag or supportPlayback being true lets list taps start playback.
     */
    Boolean isCloudEvent;
    /**
     * Popup labels; their order must match SEARCH_WITHIN_* so a tapped position maps to the right
     * range.
     */
    String[] arrSearchTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this list is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_event_list);
        arrSearchTimes = new String[]{getString(R.string.option_search_within_an_hour),
                getString(R.string.option_search_within_half_a_day),
                getString(R.string.option_search_within_a_day),
                getString(R.string.option_search_within_a_week),
                getString(R.string.option_search_custom)};
        isCloudEvent = false;
        // requireNonNull throws if the activity was started without extras.
        dev_uid = Objects.requireNonNull(getIntent().getExtras()).getString("camera_uid");
        // Case-insensitive uid match; the first match is registered and the loop stops, so a
        // duplicate uid later in the list is ignored.
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                mCamera = camera;
                // Needed for session and IO-control callbacks to reach this activity; quit removes
                // the registration.
                mCamera.registerIOTCListener(this);
                break;
            }
        }

        adapter = new EventListAdapter(this);
        dev_uid = getIntent().getExtras().getString("camera_uid");
        supportPlayback = true;
        setTitle(getResources().getString(R.string.title_camera_setting_record_timing));
        // The fetcher must exist before the list asks the adapter for rows, because getView loads
        // every thumbnail through it.
        initImageFetcher();
        initView();
    }

    void initImageFetcher() {
        // Thumbnail size and spacing converted from dp to pixels for this screen's density.
        mImageThumbSize = TwsTools.dip2px(this, 100);
        mImageThumbSpacing = TwsTools.dip2px(this, 5);
        // Set memory cache to 25%
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        // Gives the in-memory bitmap cache a quarter of the available memory.
        cacheParams.setMemCacheSizePercent(0.25f);

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        mImageFetcher = new ImageFetcher(this, mImageThumbSize);
        // Decode size of 69 by 52 dp, applied after the constructor's 100 dp size.
        mImageFetcher.setImageSize(TwsTools.dip2px(this, 69), TwsTools.dip2px(this, 52));
        // Placeholder drawn in each row until its thumbnail finishes loading.
        mImageFetcher.setLoadingImage(R.drawable.bg_video);
        // Attaches the cache through the support fragment manager.
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both time points start at 00:00.
        mFromCalendar = new AVIOCTRLDEFs.TimePoint((short) 0, (short) 0);
        mToCalendar = new AVIOCTRLDEFs.TimePoint((short) 0, (short) 0);

        eventListView = (ListView) findViewById(R.id.lstEventList);
        eventListView.setAdapter(adapter);
        eventListView.setOnItemClickListener(listViewOnItemClickListener);

        eventListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mInflater = LayoutInflater.from(this);
        rl_footerview = (RelativeLayout) findViewById(R.id.rl_footerview);
        ll_search_event_time = (LinearLayout) findViewById(R.id.ll_search_event_time);
        timeTypeListadapter = new PopItemListAdapter(this, arrSearchTimes);
        // Opens the range popup. Taps are ignored while a search runs or while the time-zone index
        // is negative, because convertTimeZoneDate indexes TwsDataValue.TimeZoneField with it.
        ll_search_event_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mIsSearchingEvent || ((MyCamera) camera).getTimeZoneIndex() < 0) {
                    return;
                }
                popupWindow = showTimeTypePopupWindow(ll_search_event_time,
                        arrSearchTimes,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                                //自定义时间
                                if (pos == 4) {
                                    showCustomSearch();
                                } else {
                                    // Stop is now and start is moved back. Example: at 14:00 GMT,
                                    // "half a day" gives a start of 02:00 the same day, and "a
                                    // week" gives a start seven days earlier at 14:00.
                                    mStartSearchCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                                    mStopSearchCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
                                    switch (pos) {
                                        case SEARCH_WITHIN_AN_HOUR:
                                            mStartSearchCalendar.add(Calendar.HOUR, -1);
                                            break;
                                        case SEARCH_WITHIN_HALF_A_DAY:
                                            mStartSearchCalendar.add(Calendar.HOUR, -12);
                                            break;
                                        case SEARCH_WITHIN_A_DAY:
                                            mStartSearchCalendar.add(Calendar.DATE, -1);
                                            break;
                                        case SEARCH_WITHIN_A_WEEK:
                                            mStartSearchCalendar.add(Calendar.DATE, -7);
                                            break;
                                    }
                                    long startTime = mStartSearchCalendar.getTimeInMillis();
                                    long stopTime = mStopSearchCalendar.getTimeInMillis();
                                    searchEventList(startTime, stopTime);
                                    // Records the chosen row in the popup adapter after the search
                                    // has been started.
                                    timeTypeListadapter.setPos(pos);
                                }
                                // Closes the popup on every pick, including the custom one whose
                                // dialog is already showing.
                                popupWindow.dismiss();
                            }
                        }, true);
            }
        });

        txt_search_event_time = (TextView) findViewById(R.id.txt_search_event_time);
        // Record type used by every query from this screen until it is changed.
        searchEventType = 1;

        MyCamera myCamera = (MyCamera) camera;

        int timeZone = myCamera.getTimeZoneIndex();
        // A negative index means the camera's time zone is unknown. Both requests go out on
        // channel 0, the first with a one-byte zero payload, and the loading progress stays until
        // the handler receives message 929 or 8233.
        if (timeZone < 0) {
            // time zone not known yet: ask the device before searching
            showLoadingProgress();
            camera.sendIOCtrl(0, 8232, new byte[1]);
            camera.sendIOCtrl(0, 8228, AVIOCTRLDEFs.SMsgAVIoctrlGetTimeReq.parseContent(false));
        } else {
            // Time zone is known, so the default last-day search starts right away.
            initEventSearchTime();
        }

    }

    /**
     * Shows the shared range adapter as a full-width drop-down below anchor, with the given item
     * listener. It returns null when the activity is no longer live or when building or showing
     * the popup throws a RuntimeException; the caller keeps the result so the item listener can
     * dismiss it.
     */
    public PopupWindow showTimeTypePopupWindow(final View anchor, final String[] passShow, AdapterView.OnItemClickListener onItemClickListener, boolean passShowCustomdate) {
        try {
            if (!isLiving()) {
                return null;
            }
            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.pop_window_fullwidth, null);
            ListView listview = (ListView) contentView.findViewById(R.id.listview_itemlist);
            // The full-width row layout has to be set before the adapter is attached so rows
            // inflate with it.
            timeTypeListadapter.setLayout(R.layout.pop_list_item_result_fullwidth);
            listview.setAdapter(timeTypeListadapter);
            timeTypeListadapter.notifyDataSetChanged();

            listview.setOnItemClickListener(onItemClickListener);
            // The popup is created focusable, so it takes key and touch focus while it is open.
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves every touch to the popup's normal handling.
                    return false;
                }
            });
            // A background drawable is required for outside touches to dismiss the popup on older
            // platform versions; without it setOutsideTouchable would have no effect there.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor);
            return popupWindow;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Lets thumbnail tasks run again after onPause told them to stop early.
        mImageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears any pause so queued tasks are not left waiting, then tells them to finish early
        // and flushes the cache while the screen is hidden.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from the camera and cancels the pending timeout before the cache is closed.
        quit();

        mImageFetcher.closeCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from playback re-enables the fetcher, which onPause stopped, and redraws
            // the rows so their thumbnails load again.
            case REQUEST_CODE_EVENT_DETAIL:
                mImageFetcher.setExitTasksEarly(false);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Detaches from the camera before super handles Back and finishes the activity. quit
            // is harmless to repeat because it only acts while mCamera is non-null, and onDestroy
            // calls it again.
            quit();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
    }

    /**
     * Stops callbacks and the pending timeout. Both happen only while mCamera is non-null, so a
     * second call does nothing.
     */
    private void quit() {
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera = null;
            if (handler != null && timeoutRun != null)
                handler.removeCallbacks(timeoutRun);
        }
    }

    /**
     * Row adapter over the outer list. Positions are list indices, and each row shows camera name,
     * time, duration and a thumbnail loaded from disk.
     */
    public class EventListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public EventListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // With no events every row is reported as disabled.
            if (list.size() == 0) {
                return false;
            } else {
                return super.isEnabled(position);
            }
        }

        /**
         * Reuses convertView through the ViewHolder tag so findViewById runs only when a row is
         * first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final EventInfo info = (EventInfo) getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.view_event_list_item, null);
                holder = new ViewHolder();
                holder.txt_event_day = (TextView) convertView
                        .findViewById(R.id.txt_event_day);
                holder.txt_camera_name = (TextView) convertView
                        .findViewById(R.id.txt_camera_name);
                holder.txt_event_time = (TextView) convertView
                        .findViewById(R.id.txt_event_time);
                holder.txt_time = (TextView) convertView
                        .findViewById(R.id.txt_time);
                holder.img_event_image = (ImageView) convertView
                        .findViewById(R.id.img_event_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Events built from a device report carry strings made in the EventInfo constructor;
            // the day label appears only on the rows setListDate marked as the first of their day.
            if (info.EventTime != null) {
                long hm = info.EventTime.getTimeInMillis();
                holder.txt_event_time.setText(info.strTime);

                if (info.isDateFirstItem == true) {
                    holder.txt_event_day.setText(info.strDate);
                    holder.txt_event_day.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_event_day
                            .setVisibility(View.GONE);
                }
            } else {
                // For events without EventTime, Time is shifted to the camera's zone and formatted
                // with SimpleDateFormat's default pattern.
                Calendar dateTime = Calendar.getInstance(TimeZone
                        .getTimeZone("gmt"));
                dateTime.setTimeInMillis(info.Time);
                SimpleDateFormat dateFormat = new SimpleDateFormat();
                dateFormat.setTimeZone(TimeZone.getDefault());

                String timeString = dateFormat.format(convertTimeZoneDate(dateTime.getTime()));

                holder.txt_event_time.setText(timeString);
            }

            // The camera's nickname on each row.
            holder.txt_camera_name.setText(camera.getNickName());
            // dev_totalTime is in seconds, computed from the report's end minus start.
            holder.txt_time.setText(DateUtil.getTimeStrBySecond((int) info.dev_totalTime));
            Bitmap thumb = info.getThumb();

            // The thumbnail path is built from the uid, the type value 1, the event start in
            // milliseconds and the event type. The fetcher loads it asynchronously and shows the
            // placeholder until then.
            String fileName = TwsTools.getFileNameWithTime(dev_uid, 1, info.EventTime.getTimeInMillis(), info.EventType);
            String strFilePath = TwsTools.getFilePath(dev_uid, 1) + "/" + fileName;
            mImageFetcher.loadImage(strFilePath, holder.img_event_image);

            return convertView;
        }

        /**
         * Row view references, cached on convertView's tag.
         */
        private final class ViewHolder {
            public TextView txt_event_day;
            public TextView txt_event_time;
            public TextView txt_camera_name;
            public ImageView img_event_image;
            public TextView txt_time;
        }
    }

    /**
     * Opens the tapped event in PlaybackActivity for a result.
     */
    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (list.size() == 0 || list.size() < arg2)
                return;

            if ((isCloudEvent == true) || (supportPlayback == true)) {
                // ListView positions count header views, so they are removed to get a list index.
                // Example: with one header, position 3 is list index 2.
                arg2 -= eventListView.getHeaderViewsCount();
                if (arg2 < 0)
                    return;
                EventInfo info = EventListActivity.this.list.get(arg2);

                // Rows marked EVENT_NORECORD have nothing to play and are ignored.
                if (info.EventStatus == EventInfo.EVENT_NORECORD)
                    return;

                // Playback receives the uid, type, Time and the instance's random UUID;
                // "event_time2" and "event_total_time" are added only when the event has a device
                // STimeDay.
                Bundle bunde = new Bundle();
                bunde.putString("camera_uid", dev_uid);
                bunde.putInt("event_type", info.EventType);
                bunde.putLong("event_time", info.Time);
                bunde.putString("event_uuid", info.getUUID());

                if (info.EventTime != null) {
                    bunde.putByteArray("event_time2", info.EventTime.toByteArray());
                    bunde.putLong("event_total_time", info.dev_totalTime);
                }

                Intent intent = new Intent();
                intent.putExtras(bunde);
                intent.setClass(EventListActivity.this, PlaybackActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EVENT_DETAIL);

            }
        }
    };

    /**
     * Posted 18 seconds after a query is sent. searchEventList removes it before each new search,
     * and quit removes it on leave.
     */
    Runnable timeoutRun = new Runnable() {
        public void run() {
            // Ends a search that is still running when the timeout fires. "No result" is shown
            // only if nothing has arrived; otherwise the events received so far are kept.
            if (mIsSearchingEvent) {
                mIsSearchingEvent = false;
                if (list.isEmpty()) {
                    addFooterView(R.layout.view_no_result);
                } else {
                    removeFooterView(-1);
                }
                // Re-enables the list that searchEventList disabled while querying.
                eventListView.setEnabled(true);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Created with the activity, so it handles messages on the main thread. msg.what is either a
     * session result code or an IO-control type. For session messages the bundle is empty, so data
     * is null and sessionChannel reads 0.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            int sessionChannel = bundle.getInt("sessionChannel");

            switch (msg.what) {

                // session connected
                case 2: {
                    // sessionChannel is always 0 for session messages, so the check passes
                    // whenever the list has its adapter.
                    if (sessionChannel == 0 && eventListView.getAdapter() != null) {
                        removeFooterView(R.layout.view_camera_is_offline);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }

                // session lost or failed
                case 3:
                case 4:
                case 5:
                case 6:
                case 8: {
                    // A lost session drops all events and their thumbnails and shows the offline
                    // footer in the single footer slot.
                    if (eventListView.getAdapter() != null && eventListView.getFooterViewsCount() == 0) {
                        releaseBitmap();
                        list.clear();
                        addFooterView(R.layout.view_camera_is_offline);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }

                case 929: {
                    // Hides the progress shown while the time zone was requested.
                    dismissLoadingProgress();
                    break;
                }

                case 8233: {
                    // Hides the same progress as the previous case.
                    dismissLoadingProgress();
                    break;
                }

                // record query report
                case 24610: {
                    // Reports that arrive after the search ended, through the timeout or
                    // completion, are dropped.
                    if (mIsSearchingEvent && eventListView.getAdapter() != null) {
                        AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReport stResp = new AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReport(data);
                        Log.i("EventList", "result:" + stResp.getTotalNumber());

                        if (stResp.getCurNumber() > 0) {
                            //在搜索的月里面找到的事件数量
                            for (int i = 0; i < stResp.getCurNumber(); i++) {
                                AVIOCTRLDEFs.SRecordInfo sRecordInfo = stResp.getStRecord()[i];
                                //录像类型
                                byte recordType = (byte) sRecordInfo.getRecordType();
                                // Duration in whole seconds. Example: start 10:00:00 and end
                                // 10:01:30 give 90.
                                long dateTotalTime = (sRecordInfo.getStEndTime().getTimeInMillis() - sRecordInfo.getStStartTime().getTimeInMillis()) / 1000;
                                //录像类型匹配
                                if (searchEventType == recordType) {
                                    EventInfo eventInfo = new EventInfo(EventListActivity.this, recordType,
                                            sRecordInfo.getStStartTime(), EventInfo.EVENT_UNREADED, dateTotalTime);
                                    list.add(eventInfo);
                                }
                            }
                        }

                        // a short page or a full count means the last report has arrived
                        if (stResp.getCurNumber() < 36
                                || list.size() >= stResp.getTotalNumber()) {
                            if (!list.isEmpty()) {
                                // Sorts newest first. The explicit comparison avoids casting a
                                // difference of two longs to int, which could overflow and invert
                                // the order.
                                Collections.sort(list, new Comparator<EventInfo>() {

                                    public int compare(EventInfo arg0, EventInfo arg1) {
                                        long left = arg0.EventTime.getTimeInMillis();
                                        long right = arg1.EventTime.getTimeInMillis();
                                        return left > right ? -1 : (left < right ? 1 : 0);
                                    }
                                });

                                // Must run after sorting, because headers depend on each row's
                                // neighbour.
                                setListDate();
                            }
                            if (list.size() == 0) {
                                addFooterView(R.layout.view_no_result);
                            } else {
                                removeFooterView(-1);
                            }

                            // Completes the search: the list accepts taps again and a new search
                            // may start.
                            eventListView.setEnabled(true);
                            mIsSearchingEvent = false;

                            // Drops events of zero seconds. Decrementing i re-checks the element
                            // that shifted into the removed slot. Example: with durations 0, 0, 5,
                            // both zeros are removed and the 5-second event stays.
                            for (int i = 0; i < list.size(); i++) {
                                EventInfo eventInfo = list.get(i);
                                if (eventInfo != null && eventInfo.dev_totalTime == 0) {
                                    list.remove(i);
                                    i--;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Default search: the last 24 hours ending now. Example: at 09:00 the start is 09:00 the day
     * before.
     */
    private void initEventSearchTime() {
        mStartSearchCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        mStartSearchCalendar.setTime(new Date());
        mStartSearchCalendar.add(Calendar.DATE, -1);

        mStopSearchCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        mStopSearchCalendar.setTime(new Date());

        searchEventList(mStartSearchCalendar.getTimeInMillis(), mStopSearchCalendar.getTimeInMillis());
    }

    /**
     * Formats an epoch time with the date_time_style pattern after shifting it to the camera's
     * zone; needonemonth first moves the time back one calendar month.
     */
    private String getLocalTime(long time, boolean needonemonth) {
        Calendar eventDate = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        eventDate.setTimeInMillis(time);
        SimpleDateFormat eventTimeFormat = new SimpleDateFormat(getString(R.string.date_time_style));
        eventTimeFormat.setTimeZone(TimeZone.getDefault());
        if (needonemonth) {
            eventDate.add(Calendar.MONTH, -1);
        }
        return eventTimeFormat.format(convertTimeZoneDate(eventDate.getTime()));
    }

    /**
     * Time of day as HH:mm:ss in the device's default zone; callers pass dates already shifted to
     * the camera's zone.
     */
    public static String getTimeShort(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }


    /**
     * The footer area holds one view at a time: any current one is removed, and a positive resId
     * inflates a new one into the slot.
     */
    public void addFooterView(int resId) {
        rl_footerview.removeAllViews();
        if (resId > 0) {
            mInflater.inflate(resId, rl_footerview);
        }
    }

    /**
     * With a positive id, removes the first child whose view id equals it. With zero or a negative
     * value, such as -1, it clears the whole footer area.
     */
    public void removeFooterView(int resId) {
        if (resId > 0) {
            for (int i = 0; i < rl_footerview.getChildCount(); i++) {
                if (rl_footerview.getChildAt(i).getId() == resId) {
                    rl_footerview.removeViewAt(i);
                    break;
                }
            }
        } else {
            rl_footerview.removeAllViews();
        }

    }

    /**
     * Starts a search unless one is running. It resets the list and footer, shows the range, then
     * sends the query and starts the timeout, or shows a toast and "no result" when the camera is
     * not connected.
     */
    private void searchEventList(long startTime, long stopTime) {
        if (mIsSearchingEvent) {
            return;
        }
        mIsSearchingEvent = true;

        // Cancels an older timeout so it cannot end this new search early.
        handler.removeCallbacks(timeoutRun);
        // Thumbnails are recycled before the events holding them are dropped.
        releaseBitmap();
        list.clear();
        adapter.notifyDataSetChanged();
        addFooterView(R.layout.view_loading_events);
        String startTimeString = getLocalTime(startTime, false);
        String stopTimeString = getLocalTime(stopTime, false);
        startTime_ = startTime;
        stopTime_ = stopTime;
        txt_search_event_time.setText(startTimeString + " - " + stopTimeString);
        if (mCamera != null && mCamera.isConnected()) {
            eventListView.setEnabled(false);
            searchEventList2(startTime, stopTime);
            // If the final report has not arrived within 18 000 ms, timeoutRun ends the search
            // with whatever arrived.
            handler.postDelayed(timeoutRun, 18 * 1000);
        } else {
            TwsToast.showToast(this, getString(R.string.toast_connect_drop));
            mIsSearchingEvent = false;
            addFooterView(R.layout.view_no_result);
        }
    }

    /**
     * Sends the record query for channel 0 with the range and searchEventType. mCamera must be
     * non-null, which searchEventList checks first.
     */
    private void searchEventList2(long startTime, long stopTime) {
        AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq s = new AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq(0,
                startTime,
                stopTime,
                searchEventType);
        Log.i("EventList", s.toString());
        // record query request
        mCamera.sendIOCtrl(0, 24608, s.parseContent());
    }

    /**
     * Forwards only the result code to the handler. The bundle stays empty, so the handler reads
     * null data and channel 0.
     */
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        Bundle bundle = new Bundle();

        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {
    }

    /**
     * Packs the channel and payload into a Message so the handler handles them on the main thread.
     */
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);

        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Date in the date_style pattern and default zone; used for the day labels and their
     * comparison in setListDate.
     */
    public static String getStringDateShort(Context context, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                context.getString(R.string.date_style));
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    /**
     * Frame, recording and audio callbacks are not used by this list and stay empty.
     */
    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }



    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int arg2, String path) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean init) {
    }

    /**
     * setThumb(null) recycles each event's current thumbnail. It is called before list.clear so no
     * bitmap is dropped unrecycled.
     */
    public void releaseBitmap() {
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                EventInfo event = list.get(i);
                event.setThumb(null);
            }
    }

    /**
     * Little-endian: b[offset] is the low byte. The masks stop sign extension, so a 0x80 byte does
     * not become 0xFFFFFF80. Example: 0x34, 0x12 gives 0x1234. offset + 1 must be within the
     * array.
     */
    public static short byteToShort_HL(final byte[] b, int offset) {
        return (short) ((b[offset] & 0x00FF) |
                ((b[offset + 1] << 8) & 0xFF00));
    }

    /**
     * Little-endian over four bytes. Example: 0x78, 0x56, 0x34, 0x12 gives 0x12345678. offset + 3
     * must be within the array.
     */
    public static int byteToInt_HL(final byte[] b, int offset) {
        return ((b[offset + 0] & 0x000000FF) |
                ((b[offset + 1] << 8) & 0x0000FF00) |
                ((b[offset + 2] << 16) & 0x00FF0000) |
                ((b[offset + 3] << 24) & 0xFF000000));
    }


    private void converList(List<EventInfo> list) {
        int listsize = list.size();
        for (int index = 0; index < listsize; index++)
            this.list.add(0, list.get(index));
    }

    /**
     * Marks the first row and every row whose strDate differs from the row before. Example: day
     * labels A, A, B give true, false, true. This is only correct on a sorted list.
     */
    private void setListDate() {
        for (int index = 0; index < list.size(); index++) {
            if (index == 0) {
                this.list.get(index).isDateFirstItem = true;
            } else {
                list.get(index).isDateFirstItem = !list.get(index).strDate.equals(list.get(index - 1).strDate);
            }

        }
    }

    /**
     * Custom range dialog. Both bounds start at the current minute with seconds zeroed, the four
     * buttons open date and time pickers, and OK runs the search with the chosen bounds and marks
     * popup row 4.
     */
    private void showCustomSearch() {
        final AlertDialog dlg = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();

        View customView = dlg.getLayoutInflater().inflate(R.layout.view_search_event_custom, null);
        dlg.setView(customView);
        final Button btnStartDate = (Button) customView.findViewById(R.id.btnStartDate);
        final Button btnStartTime = (Button) customView.findViewById(R.id.btnStartTime);
        final Button btnStopDate = (Button) customView.findViewById(R.id.btnStopDate);
        final Button btnStopTime = (Button) customView.findViewById(R.id.btnStopTime);
        Button btnOk = (Button) customView.findViewById(R.id.btnOK);
        Button btnCancel = (Button) customView.findViewById(R.id.btnCancel);


        final SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_style));
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        mStartSearchCalendar = Calendar.getInstance();
        mStartSearchCalendar.set(Calendar.SECOND, 0);
        mStopSearchCalendar = Calendar.getInstance();
        mStopSearchCalendar.set(Calendar.SECOND, 0);
        // Button text shows each bound in the camera's zone.
        btnStartDate.setText(dateFormat.format(convertTimeZoneDate(mStartSearchCalendar.getTime())));
        btnStartTime.setText(timeFormat.format(convertTimeZoneDate(mStartSearchCalendar.getTime())));
        btnStopDate.setText(dateFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
        btnStopTime.setText(timeFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
        DatePickerDialog.OnDateSetListener startDateOnDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Edits the start in the camera's zone: the picked year, month and day replace the
                // date while hour and minute are kept, and the resulting millis are written back.
                Calendar date = convertTimeZoneDate(mStartSearchCalendar);

                date.set(year, monthOfYear, dayOfMonth, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), 0);
                mStartSearchCalendar.setTimeInMillis(date.getTimeInMillis());
                btnStartDate.setText(dateFormat.format(convertTimeZoneDate(mStartSearchCalendar.getTime())));
                // A start moved past the stop pushes the stop to the same instant, so the range is
                // never inverted.
                if (mStartSearchCalendar.after(mStopSearchCalendar)) {
                    mStopSearchCalendar.setTimeInMillis(mStartSearchCalendar.getTimeInMillis());
                    btnStopDate.setText(dateFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
                    btnStopTime.setText(timeFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
                }
            }
        };
        DatePickerDialog.OnDateSetListener stopDateOnDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar date = convertTimeZoneDate(mStopSearchCalendar);
                Calendar startDate = convertTimeZoneDate(mStartSearchCalendar);
                date.set(year, monthOfYear, dayOfMonth, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), 0);
                // A stop before the start is ignored and the button keeps its old text; a stop
                // equal to the start is accepted.
                if (!date.after(startDate) && !date.equals(startDate))
                    return;
                mStopSearchCalendar.setTimeInMillis(date.getTimeInMillis());
                btnStopDate.setText(dateFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
            }
        };
        TimePickerDialog.OnTimeSetListener startTimeOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar date = convertTimeZoneDate(mStartSearchCalendar);
                // The five-argument set leaves seconds as they were, which are zero here.
                date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                        hourOfDay, minute);
                mStartSearchCalendar.setTimeInMillis(date.getTimeInMillis());
                btnStartTime.setText(timeFormat.format(convertTimeZoneDate(mStartSearchCalendar.getTime())));
                if (mStartSearchCalendar.after(mStopSearchCalendar)) {
                    mStopSearchCalendar.setTimeInMillis(mStartSearchCalendar.getTimeInMillis());
                    btnStopTime.setText(timeFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
                }
            }
        };
        TimePickerDialog.OnTimeSetListener stopTimeOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar date = convertTimeZoneDate(mStopSearchCalendar);
                Calendar startDate = convertTimeZoneDate(mStartSearchCalendar);
                date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                        hourOfDay, minute, 0);

                if (!date.after(startDate) && !date.equals(startDate))
                    return;
                mStopSearchCalendar.setTimeInMillis(date.getTimeInMillis());
                btnStopTime.setText(timeFormat.format(convertTimeZoneDate(mStopSearchCalendar.getTime())));
            }
        };
        btnStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date in the camera's zone, not on the bound already
                // chosen.
                Calendar c = convertTimeZoneDate(Calendar.getInstance());

                DatePickerDialog dateDialog = new DatePickerDialog(EventListActivity.this, AlertDialog.THEME_HOLO_LIGHT, startDateOnDateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dateDialog.setTitle(R.string.lab_searchevent_from_date);
                dateDialog.show();

            }
        });
        btnStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = convertTimeZoneDate(Calendar.getInstance());
                TimePickerDialog timeDialog = new TimePickerDialog(EventListActivity.this, AlertDialog.THEME_HOLO_LIGHT, startTimeOnTimeSetListener,
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timeDialog.setTitle(R.string.lab_searchevent_from_time);
                timeDialog.show();
            }
        });

        btnStopDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = convertTimeZoneDate(Calendar.getInstance());

                DatePickerDialog dateDialog = new DatePickerDialog(EventListActivity.this, AlertDialog.THEME_HOLO_LIGHT, stopDateOnDateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dateDialog.setTitle(R.string.lab_searchevent_to_date);
                dateDialog.show();

            }
        });

        btnStopTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = convertTimeZoneDate(Calendar.getInstance());
                TimePickerDialog timeDialog = new TimePickerDialog(EventListActivity.this, AlertDialog.THEME_HOLO_LIGHT, stopTimeOnTimeSetListener,
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timeDialog.setTitle(R.string.lab_searchevent_to_time);
                timeDialog.show();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                long startTime = mStartSearchCalendar.getTimeInMillis();
                long stopTime = mStopSearchCalendar.getTimeInMillis();
                searchEventList(startTime, stopTime);
                // Marks the custom row in the range popup.
                timeTypeListadapter.setPos(4);
                dlg.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.show();
    }

    /**
     * One recording row. EventTime and the preformatted strings come from a device report; thumb
     * holds a bitmap that setThumb recycles when it is replaced.
     */
    public class EventInfo {
        private Bitmap thumb;
        /**
         * A new random UUID per instance, sent to playback as "event_uuid".
         */
        private UUID m_uuid = UUID.randomUUID();
        /**
         * GMT calendar used to turn EventTime into milliseconds for formatting.
         */
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        public int EventType;

        public long Time;

        /**
         * Status values; rows with EVENT_NORECORD do not open playback.
         */
        public static final int EVENT_UNREADED = 0x00;
        public static final int EVENT_READED = 0x01;
        public static final int EVENT_NORECORD = 0x02;

        public AVIOCTRLDEFs.STimeDay EventTime;

        public int EventStatus;

        public String dropboxPath;

        /**
         * Duration in seconds.
         */
        public long dev_totalTime;
        /**
         * Day label compared by setListDate to decide where headers go.
         */
        public String strDate;

        public String strTime;
        public boolean isDateFirstItem;

        public EventInfo(int event, long time, int status, String dropboxPath) {
            EventType = event;
            Time = time;
            EventStatus = status;
            this.dropboxPath = dropboxPath;
        }

        /**
         * Builds the date and time strings once here in the camera's zone, so getView only sets
         * text. This needs a known time-zone index, because convertTimeZoneDate indexes with it.
         */
        public EventInfo(Context context, int event, AVIOCTRLDEFs.STimeDay time, int status, long dev_totalTime) {
            EventType = event;
            EventTime = time;
            EventStatus = status;
            this.dev_totalTime = dev_totalTime;
            if (time != null) {
                calendar.setTimeInMillis(time.getTimeInMillis());
                strDate = getStringDateShort(context, convertTimeZoneDate(calendar.getTime()));
                strTime = getTimeShort(convertTimeZoneDate(calendar.getTime()));
                isDateFirstItem = false;
            }
        }

        public Bitmap getThumb() {
            return thumb;
        }

        /**
         * Recycles the previous bitmap, if it is still live, before storing the new one, then
         * requests a garbage collection.
         */
        public void setThumb(Bitmap thumb) {
            if (this.thumb != null && !this.thumb.isRecycled()) {
                this.thumb.recycle();
                this.thumb = null;
                System.gc();
            }
            this.thumb = thumb;
        }

        public String getUUID() {
            return m_uuid.toString();
        }
    }

    /**
     * Shifts a date to the camera's zone using column 1 of the TimeZoneField row at the camera's
     * index and its DST flag. The index must be zero or greater, or the array access throws.
     */
    private Date convertTimeZoneDate(Date date){
        return TimezoneUtil.convertTimezone(date,
                TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][1],
                ((MyCamera) camera).isTimeZoneDst());
    }

    /**
     * Calendar form of the same conversion, used by the custom-range pickers.
     */
    private Calendar convertTimeZoneDate(Calendar date){
        return TimezoneUtil.convertTimezone(date,
                TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][1],
                ((MyCamera) camera).isTimeZoneDst());
    }

    private void showRecordTimePop() {
        if (popupDateWindow == null) {
            popupDateWindow = popupViewFromBottom(R.layout.pop_window_time_setting, null, true);
            final TimePicker toTimePicker = (TimePicker) popupDateWindow.getContentView().findViewById(R.id.time_to_picker);
            final TimePicker fromTimePicker = (TimePicker) popupDateWindow.getContentView().findViewById(R.id.time_from_picker);

            setTimePicker(fromTimePicker, mFromCalendar.getHour(), mFromCalendar.getMinute());
            setTimePicker(toTimePicker, mToCalendar.getHour(), mToCalendar.getMinute());
            changeDatePickerStyle(toTimePicker);
            changeDatePickerStyle(fromTimePicker);

            popupDateWindow.getContentView().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mToCalendar.setHour(toTimePicker.getCurrentHour());
                    mToCalendar.setMinute((toTimePicker.getCurrentMinute() % 2 == 1) ? 30 : 0);

                    mFromCalendar.setHour(fromTimePicker.getCurrentHour());
                    mFromCalendar.setMinute((fromTimePicker.getCurrentMinute() % 2 == 1) ? 30 : 0);

                    long startTime = mStartSearchCalendar.getTimeInMillis();
                    long stopTime = mStopSearchCalendar.getTimeInMillis();
                    searchEventList(startTime, stopTime);
                    timeTypeListadapter.setPos(4);
                    popupDateWindow.dismiss();
                }
            });
            popupDateWindow.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDateWindow.dismiss();
                }
            });
        } else {
            popupViewFromBottom(popupDateWindow);
        }
    }

    /**
     * Sets the picker to 24-hour mode and the given time. Blocking descendant focus keeps its
     * inner fields from taking keyboard focus.
     */
    private void setTimePicker(TimePicker timePicker, int hour, int minute) {
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    /**
     * Finds the hour and minute NumberPickers by their platform ids and restyles them. It expects
     * the platform TimePicker to contain views with those ids.
     */
    private void changeDatePickerStyle(TimePicker timePicker) {
        Resources systemResources = Resources.getSystem();
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        timePicker.setIs24HourView(true);

        NumberPicker hourNumberPicker = (NumberPicker) timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) timePicker.findViewById(minuteNumberPickerId);

        setNumberPickerDivider(hourNumberPicker);
        setNumberPickerDivider(minuteNumberPicker);

    }

    /**
     * Uses reflection to replace the private mSelectionDivider drawable with a transparent one. If
     * the field is missing or not accessible, the stack trace is printed and the divider stays.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        numberPicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // hide the selection divider through its private field
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                dividerField.set(numberPicker, new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
    }

    /**
     * Raw frame and RGB callbacks are not needed for the list and stay empty.
     */
    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] data, int type, byte[] pts, int stamp) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {
    }


}
