/*
 * Shows one camera's cloud events for a chosen day as a list of thumbnails, with a week or month
 * calendar to pick the day, a popup to switch cameras, and a select mode for deleting events on
 * the server. initView wires the views, then calls refreshView, which picks the camera, resets the
 * time zone and clears the lists; it then calls initDatePicker and getEventList. getEventList asks
 * the server for pages of up to 20 events between start and end, pages with marker, and fills
 * sourceList, which EventListAdapter draws. getAllEventRecord marks the days that have events on
 * the calendar. checkedIndexs holds positions into sourceList and is shared by the adapter, the
 * select-all button and the delete call. Camera callbacks arrive through IIOTCListener and are
 * passed to two handlers; one reply type updates the camera's privacy status.
 */
package com.calvirio.commonlib.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.google.zxing.activity.CaptureActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.CloudPhotoShowActivity;
import com.calvirio.commonlib.activity.PlaybackCloudActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraNoteActivity;
import com.calvirio.commonlib.adapter.PopItemListAdapter;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.CameraKeyEncryptor;
import com.calvirio.commonlib.util.DateUtil;
import com.calvirio.commonlib.util.DownloadImageUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TimezoneUtil;
import com.calvirio.commonlib.view.EventDecorator;
import com.calvirio.commonlib.view.RefreshListView;
import com.calvirio.commonlib.view.SelectorDecorator;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.viewmodel.VideoPlayTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends BaseFragment implements IIOTCListener {
    /**
     * onActivityResult checks this request code to turn the image fetcher's early exit off and
     * redraw the list.
     */
    private static final int REQUEST_CODE_EVENT_DETAIL = 0;
    /**
     * Stored as the event image's tag when the row's key does not match, so the image click
     * handler returns without opening anything.
     */
    private static final int TAG_ADD_LOCK = 10;
    /**
     * Stored as the event image's tag when the row can be opened; a null tag means the row is not
     * bound yet.
     */
    private static final int TAG_REMOVE_LOCK = 11;
    private static final String L_TAG = "EventFragment";
    /**
     * Message what value for hiding the spinner. showLoading posts it with a long delay as a
     * fallback, and dismissLoading, addFooterView and removeFooterView cancel it.
     */
    public static final int Remove_Loading = 99;
    public View view;
    private SimpleDateFormat formatterTime;
    private ImageFetcher mImageFetcher;
    private RefreshListView listviewItemList;
    private EventListAdapter mAdapter;
    private View mViewBack;
    /**
     * Rows the adapter draws, in server order. Each Integer in checkedIndexs is a position in this
     * list, so the two must change together.
     */
    private List<VideoPlayTimes> sourceList = new ArrayList<>();
    /**
     * Camera names made distinct by checkSomeName, one per camera in cameraList order, for the
     * camera choice popup.
     */
    private List<String> differentNamesList = new ArrayList<>();
    /**
     * Days that have cloud events, filled by getAllEventRecord and passed to an EventDecorator on
     * the calendar.
     */
    private List<CalendarDay> mCalendarDayLists = new ArrayList<>();
    LinearLayout ll_FooterView, ll_has_camreas, ll_no_camera, ll_no_data, ll_record_title, ll_loading;
    TextView txt_FooterView, txt_title, txt_date, txt_select1, txt_all1, btn_refresh_list;
    LinearLayout ll_btn_delete;
    /**
     * Both hold milliseconds, for 00:00:00 and 23:59:59 of the chosen day in the calendar's zone.
     * A value of zero or less means unset, and getEventList then computes today.
     */
    private long start, end; //查詢開始、結束時間
    /**
     * Set by getEventRecords. timeoutRun reads it and clears it.
     */
    private Boolean mIsSearchingEvent = false;
    MaterialCalendarView datePicker;
    /**
     * Request code for the cloud playback screen. A result code of 999 with a position removes
     * that row in onActivityResult.
     */
    final int REQUEST_CODE = 778;
    /**
     * calendar is the chosen day in the camera's zone and is moved by refreshDate. calendar_today
     * is a separate object set to the same zone and instant, so later set calls on calendar do not
     * move it.
     */
    Calendar calendar_today, calendar;
    /**
     * Shows the not-found page only when a device search is still marked as running and no row has
     * arrived. refreshView and quit remove it from the handler.
     */
    Runnable timeoutRun = new Runnable() {

        @Override
        public void run() {
            if (mIsSearchingEvent && sourceList.isEmpty()) {
                mIsSearchingEvent = false;
                addFooterView(R.string.tips_result_not_found);
            }
        }
    };
    /**
     * Main-thread handler for this fragment. It also runs the delayed UI updates posted by
     * getEventList and the select toggle. Only Remove_Loading changes anything here; other what
     * values, such as those forwarded by receiveSessionInfo and receiveIOCtrlData, fall through.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            bundle.getByteArray("data");
            bundle.getInt("sessionChannel");
            if (msg.what == Remove_Loading) {
                dismissLoading();
            }
            super.handleMessage(msg);
        }
    };
    PopupWindow mPopWindow;
    EncryptionKeyDialogFragment input_popWindow;
    private boolean isSelect;
    private boolean isAll;
    /**
     * Synchronized list of device-side EventInfo records. refreshView and getEventRecords clear
     * it, and releaseBitmap recycles its thumbnails.
     */
    private List<EventInfo> list = Collections.synchronizedList(new ArrayList<EventInfo>());
    IMyCamera camera;
    /**
     * Paging key sent as markerKey: the picture URL of the last row of the previous page. An empty
     * value asks for the first page, and each fresh, non-append fetch resets it.
     */
    private String marker = "";
    //隐私密钥校验结果，更新设备的隐私状态
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what and arg1 values checked here are the ones receiveIOCtrlData sets, so only
            // the forwarded privacy-key reply is decoded. Its data bytes travel in the bundle and
            // the camera that sent it travels in obj.
            if (msg.what == -1879048188) {
                int type = msg.arg1;
                byte[] data = msg.getData().getByteArray("data");
                IMyCamera resultCamera = (IMyCamera) msg.obj;
                if (type == 8310) {
                    AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    // The activity's progress dialog is dismissed whenever this reply arrives,
                    // even when the key dialog is no longer showing.
                    if (getActivity() != null) {
                        ((BaseAppCompatActivity) getActivity()).dismissLoadingProgress();
                    }
                    // The privacy status is written only while the key dialog exists and is not
                    // hidden; otherwise the reply is dropped after the dialog closes.
                    if (input_popWindow != null && !input_popWindow.isHidden()) {
                        // A result from 0 to 32 for which checkRigthBitZero holds at bits 0 and 1
                        // picks the status from bits 2 and 3. Bit 2 gives 1, otherwise bit 3 gives
                        // 2, otherwise 3. Any other result also gives status 3.
                        if (resp.result >= 0 && resp.result <= 32
                                && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 0)
                                && AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 1)) {
                            if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 2)) {
                                resultCamera.setPrivaceStatus(1);
                            } else if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.checkRigthBitZero(resp.result, 3)) {
                                resultCamera.setPrivaceStatus(2);
                            } else {
                                resultCamera.setPrivaceStatus(3);
                            }
                        } else {
                            resultCamera.setPrivaceStatus(3);
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Key of the newest list request, built from start and the camera uid. A response whose
     * captured key differs is ignored, so a late reply for an older day or camera cannot overwrite
     * the list.
     */
    private String searchKey;
    private long lastClicktime;
    PopupWindow popWindow_names;
    /**
     * Its positions match TwsDataValue.cameraList, so the tapped position is used as the index of
     * the camera to switch to.
     */
    PopItemListAdapter cameraChooseAdapter;
    /**
     * Time zone id taken from TwsDataValue.TimeZoneField by the camera's index. When it is null or
     * empty, both convertTimeZoneDate methods return their argument unchanged.
     */
    private String timeZoneId;
    private boolean timeZoneDst;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        String camera_uid = getActivity().getIntent().getStringExtra("camera_uid");
        // The layout is inflated once and kept in the field, so returning to the fragment reuses
        // the old view. The page is still rebuilt for the camera and its events fetched on every
        // call.
        if (view == null) {
            view = inflate.inflate(R.layout.fragment_event, null);
        }
        initView(camera_uid);
        refreshView((BaseAppCompatActivity) getActivity(), camera_uid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Moves the instant into the camera's time zone through TimezoneUtil, using the
     * daylight-saving flag. When no zone is set it returns the same Date object.
     */
    private Date convertTimeZoneDate(Date time) {
        if (TextUtils.isEmpty(timeZoneId)) return time;
        return TimezoneUtil.convertTimezone(time, timeZoneId, timeZoneDst);
    }

    /**
     * The Calendar form of the same conversion. With no zone set, the caller gets back the very
     * object it passed in.
     */
    private Calendar convertTimeZoneDate(Calendar time) {
        if (TextUtils.isEmpty(timeZoneId)) return time;
        return TimezoneUtil.convertTimezone(time, timeZoneId, timeZoneDst);
    }

    /**
     * Switches to the camera for camera_uid. The listener is removed from the old camera first, so
     * its callbacks stop, and the pending timeout is cancelled. The new camera gets the listener
     * and has its event count cleared. The chosen day and today are then reset to now in the
     * camera's zone, and both event lists are emptied.
     */
    private void refreshView(BaseAppCompatActivity activity, String camera_uid) {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
            if (handler != null && timeoutRun != null)
                handler.removeCallbacks(timeoutRun);
        }
        // An empty uid matches the first camera in the list; otherwise uids are compared ignoring
        // case.
        for (IMyCamera c : TwsDataValue.cameraList()) {
            if (TextUtils.isEmpty(camera_uid) || c.getUid().equalsIgnoreCase(camera_uid)) {
                camera = c;
                //页面重新创建时，注意重新添加监听
                camera.registerIOTCListener(this);
                camera.clearEventNum(activity, 0);
                break;
            }
        }
        // A uid that matches no camera also falls back to the first camera. With an empty camera
        // list, camera stays null and getEventList shows the no-camera page.
        if (camera == null && TwsDataValue.cameraList().size() > 0) {
            camera = TwsDataValue.cameraList().get(0);
            camera.registerIOTCListener(this);
            camera.clearEventNum(activity, 0);
        }
            L.i("change", "camera is null:" + (camera == null));
        // The time zone is taken from the table only for a non-negative index. Otherwise
        // timeZoneId is cleared and the convert methods return their input unchanged.
        if (camera != null && ((MyCamera) camera).getTimeZoneIndex() >= 0) {
            timeZoneId = TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][0];
            timeZoneDst = ((MyCamera) camera).isTimeZoneDst();
        } else {
            timeZoneId = null;
            timeZoneDst = false;
        }
        // calendar_today takes the converted calendar's zone and instant rather than sharing the
        // object.
        calendar = convertTimeZoneDate(Calendar.getInstance());
        calendar_today = Calendar.getInstance();
        calendar_today.setTimeZone(calendar.getTimeZone());
        calendar_today.setTimeInMillis(calendar.getTime().getTime());
        sourceList.clear();
        list.clear();
        // Needs mAdapter. initView creates it before its own call here, and onCreateView calls
        // this only after initView.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole page. It runs from onCreateView, from the camera popup and each time the
     * fragment becomes visible. Each run creates a new adapter, formatter and set of listeners,
     * then starts a fresh fetch with the spinner. Without an activity it does nothing.
     */
    @SuppressLint("SimpleDateFormat")
    protected void initView(String camera_uid) {
        if(getActivity() == null){
            return;
        }
        // The date label's pattern comes from a string resource, so it follows the app's language.
        formatterTime = new SimpleDateFormat(getString(R.string.date_style));
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        listviewItemList = (RefreshListView) view.findViewById(R.id.listviewItemList);
        mViewBack = view.findViewById(R.id.ll_back);
        // A new adapter on every run starts with select mode off.
        mAdapter = new EventListAdapter(activity);
        listviewItemList.setAdapter(mAdapter);
        refreshView(activity, camera_uid);
        // Fetcher for 280 by 160 images with bg_video as the placeholder; onActivityResult turns
        // its early exit off.
        mImageFetcher = activity.getImageFetcher(R.drawable.bg_video, 280, 160);
        ll_FooterView = (LinearLayout) view.findViewById(R.id.ll_FooterView);
        txt_FooterView = (TextView) view.findViewById(R.id.txt_FooterView);
        //当没有数据时显示
        btn_refresh_list = (TextView) view.findViewById(R.id.btn_refresh_list);
        // Reloads the first page with the spinner showing.
        btn_refresh_list.setOnClickListener(view -> getEventList(true, false));
        // Resets start and end to today in the camera's zone, overriding any day picked before
        // this rebuild.
        setStartAndEndTimeByCalander(convertTimeZoneDate(Calendar.getInstance()));
        //事件页面listview加载更多数据方法
        listviewItemList.setOnLoadMoreListener(() -> getEventList(false, true));
        // Pull-to-refresh reloads the first page without the full-page spinner; the list's own
        // refresh indicator is finished when the response comes back.
        listviewItemList.setOnRefreshListener(() -> getEventList(false, false));
        ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
        if (img_add != null) {
            img_add.setOnClickListener(view -> showPopupWindow(view));
        }
        // The list view serves as its own scroll listener.
        listviewItemList.setOnScrollListener(listviewItemList);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Deletes the ticked events on the server with one request. The body holds the picture
        // URLs, video segment URLs, message indexes and event indexes of every ticked row, plus
        // the account's region when an account is stored. Nothing happens when no row is ticked.
        view.findViewById(R.id.ll_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedIndexs != null && checkedIndexs.size() > 0 && getActivity() != null) {
                    //调用删除照片和录像的接口
                    ActivityApiRequestUtil activityApiRequestUtil = new ActivityApiRequestUtil((BaseAppCompatActivity) getActivity());
                    DatabaseManager databaseManager = new DatabaseManager(getActivity());
                    JSONObject requestObj = new JSONObject();
                    JSONArray videoArray = new JSONArray();

                    List<String> pictureUrls = new ArrayList<>();
                    List<String> videos = new ArrayList<>();
                    List<String> msgIndexes = new ArrayList<>();
                    List<String> eventIndexes = new ArrayList<>();
                    // Each ticked position indexes sourceList, so these positions must still match
                    // the rows on screen.
                    for (int pos = 0; pos < checkedIndexs.size(); pos++) {
                        VideoPlayTimes videoPlayTimes = sourceList.get(checkedIndexs.get(pos));
                        pictureUrls.addAll(Arrays.asList(videoPlayTimes.getPicturesArray()));
                        videos.addAll(Arrays.asList(videoPlayTimes.getVideoSegmentUrlArray()));
                        msgIndexes.add(String.valueOf(videoPlayTimes.getMsgIndex()));
                        eventIndexes.add(String.valueOf(videoPlayTimes.getEventIndex()));
                    }
                    try {
                        requestObj.put("pictureUrls", new JSONArray(pictureUrls));
                        requestObj.put("videos", new JSONArray(videos));
                        requestObj.put("msgIndexes", new JSONArray(msgIndexes));
                        requestObj.put("eventIndexes", new JSONArray(eventIndexes));
                        if (databaseManager.getAccount() != null) {
                            requestObj.put("region", databaseManager.getAccount().getRegion());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activityApiRequestUtil.postByUser("https://api.service.example/api/Camera/DeleteCloudEvents", requestObj, new TenvisApiHttpUtil.ResponseHandler() {
                        @Override
                        public void onResponse(TenvisApiResultModel model) {
                            // On success the rows are removed locally. They are collected as
                            // objects first and then removed with removeAll, so removing one row
                            // does not shift the positions of those still to be read.
                            if (model.getCode() == 0) {
                                try {
                                    List<VideoPlayTimes> videoPlayTimesList = new ArrayList<>();
                                    for (int pos = 0; pos < checkedIndexs.size(); pos++) {
                                        videoPlayTimesList.add(sourceList.get(checkedIndexs.get(pos)));
                                    }
                                    sourceList.removeAll(videoPlayTimesList);
                                    checkedIndexs.clear();
                                    // Clicking the select button through code toggles select mode;
                                    // after a delete, which is reachable only in select mode, this
                                    // leaves it.
                                    txt_select1.performClick();
                                    mAdapter.notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else if (getActivity() != null) {
                                // On a server error the list and the ticks stay as they were, and
                                // only a toast is shown.
                                TwsToast.showToast(getActivity(), getString(R.string.title_del_fail));
                            }
                        }
                    });
                }
            }
        });
        // nickNames holds the raw names in camera order. checkSomeName adds a distinct form of
        // each to differentNamesList.
        int cameraCount = TwsDataValue.cameraList().size();
        String[] nickNames = new String[cameraCount];
        //初始化同名区分数据列表
        differentNamesList.clear();
        int index = 0;
        for (IMyCamera camera1 : TwsDataValue.cameraList()) {
            nickNames[index] = camera1.getNickName();
            checkSomeName(camera1.getNickName());
            index++;
        }
        // Uses the distinct names when there is one per camera. toArray then writes them into
        // nickNames, since the sizes are equal.
        if (differentNamesList.size() == cameraCount) {
            cameraChooseAdapter = new PopItemListAdapter(activity, differentNamesList.toArray(nickNames));
        } else {
            cameraChooseAdapter = new PopItemListAdapter(activity, nickNames);
        }
        // Highlights the popup row for the camera whose uid was passed in, so the popup opens on
        // the camera being shown.
        int camera_index = 0;
        for (IMyCamera camera1 : TwsDataValue.cameraList()) {
            if (!TextUtils.isEmpty(camera_uid) && camera1.getUid().equalsIgnoreCase(camera_uid)) {
                cameraChooseAdapter.setPos(camera_index);
                camera = camera1;
            }
            camera_index++;
        }
        // A tap on the title opens the camera popup. Choosing a camera writes its uid into the
        // activity's intent, so later rebuilds from onCreateView or setUserVisibleHint keep that
        // choice, then rebuilds the page for it.
        view.findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow_names = showTimePopupWindow(v, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cameraChooseAdapter.setPos(position);
                        // Ignores a position beyond the current camera list, which can happen when
                        // the list shrank while the popup was open.
                        if (TwsDataValue.cameraList() == null || TwsDataValue.cameraList().size() < position + 1 || getActivity() == null)
                            return;
                        String uid = TwsDataValue.cameraList().get(position).getUid();
                        getActivity().getIntent().putExtra("camera_uid", uid);
                        if (popWindow_names != null) popWindow_names.dismiss();
                        initView(uid);
                    }
                });
            }
        });
        if (camera != null) {
            txt_title.setText(camera.getNickName());
        }
        txt_date = (TextView) view.findViewById(R.id.tv_date);
        txt_select1 = (TextView) view.findViewById(R.id.txt_select1);
        txt_all1 = (TextView) view.findViewById(R.id.txt_all1);
        ll_record_title = (LinearLayout) view.findViewById(R.id.ll_record_title);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_has_camreas = (LinearLayout) view.findViewById(R.id.ll_has_camreas);
        ll_no_camera = (LinearLayout) view.findViewById(R.id.ll_no_camera);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        txt_select1.setVisibility(View.VISIBLE);
        txt_all1.setVisibility(View.GONE);
        ll_record_title.setVisibility(View.GONE);
        ll_btn_delete = (LinearLayout) view.findViewById(R.id.ll_btn_delete);
        // Toggles select mode. Entering it hides the bottom bar, shows the all button and shows
        // delete after 500 ms. Leaving it hides delete, resets select-all and brings the bar back
        // after 500 ms. The handler the runnables are posted to is this fragment's own.
        txt_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                if (!isSelect) {
                    ll_btn_delete.setVisibility(View.GONE);
                    txt_select1.setText(getString(R.string.title_select));
                    txt_all1.setVisibility(View.GONE);
                    isAll = false;
                    //恢复显示底部bar
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).navigationBarhandler.sendEmptyMessage(1);
                            }
                        }
                    }, 500);
                    // Only clears the adapter's flag; no redraw is requested here.
                    mAdapter.stopSelectModel();
                } else {
                    txt_select1.setText(getString(R.string.cancel));
                    txt_all1.setText(getString(R.string.title_all));
                    txt_all1.setVisibility(View.VISIBLE);
                    // 隐藏底部bar
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).navigationBarhandler.sendEmptyMessage(0);
                    }
                    //延时显示删除按钮
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_btn_delete.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    // The redraw shows the checkboxes. Rows already bound to the same position
                    // only refresh their tick state.
                    mAdapter.notifySelectChange();
                }
            }
        });
        txt_all1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all adds every position from 0 to size minus one that is not yet present;
                // for example ticks [1] over three rows become [1, 0, 2]. Toggling it off clears
                // every tick.
                isAll = !isAll;
                if (isAll) {
                    txt_all1.setText(getString(R.string.title_none));
                    for (int pos = 0; pos < sourceList.size(); pos++) {
                        if (!checkedIndexs.contains(pos)) {
                            checkedIndexs.add(pos);
                        }
                    }
                } else {
                    txt_all1.setText(getString(R.string.title_all));
                    checkedIndexs.clear();
                }
                mAdapter.notifySelectChange();
            }
        });
        // The back button shows only when the activity's extras hold event=true, and it finishes
        // the activity; in every other case it stays hidden.
        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getBoolean("event")) {
                mViewBack.setVisibility(View.VISIBLE);
                mViewBack.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            } else {
                mViewBack.setVisibility(View.GONE);
            }
        } else {
            mViewBack.setVisibility(View.GONE);
        }
        // The calendar must be set up before the fetch, because the fetch's date-list response
        // adds a decorator to datePicker.
        initDatePicker();
        getEventList(true, false);
    }

    /**
     * Hides the spinner and cancels the pending fallback message, so a later stale message cannot
     * hide a new spinner early.
     */
    public void dismissLoading() {
        ll_loading.setVisibility(View.GONE);
        handler.removeMessages(Remove_Loading);
    }

    /**
     * Hides the list and the message panes and shows the spinner. The Remove_Loading message,
     * 600000 ms or ten minutes later, hides the spinner if no response has arrived by then.
     */
    public void showLoading() {
        ll_loading.setVisibility(View.VISIBLE);
        ll_FooterView.setVisibility(View.VISIBLE);
        listviewItemList.setVisibility(View.GONE);
        txt_FooterView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(Remove_Loading, 600000L);
    }

    /**
     * The string id picks the page. tips_nocamera shows the no-camera pane, tips_result_not_found
     * shows the empty pane, and any other id is shown as text in the footer. The last two also
     * hide the list, the header and the spinner.
     */
    public void addFooterView(int id) {
        if (id == R.string.tips_nocamera) {
            ll_has_camreas.setVisibility(View.GONE);
            ll_no_camera.setVisibility(View.VISIBLE);
        } else {
            ll_has_camreas.setVisibility(View.VISIBLE);
            ll_no_camera.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
            ll_FooterView.setVisibility(View.VISIBLE);
            ll_record_title.setVisibility(View.GONE);
            listviewItemList.setVisibility(View.GONE);
            handler.removeMessages(Remove_Loading);
            if (id == R.string.tips_result_not_found) {
                ll_no_data.setVisibility(View.VISIBLE);
                txt_FooterView.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                txt_FooterView.setVisibility(View.VISIBLE);
                txt_FooterView.setText(getString(id));
            }
        }
    }

    /**
     * Brings the list back when id is -1, when id is tips_result_not_found, or when the footer
     * currently shows id's text; for any other id it does nothing.
     */
    public void removeFooterView(int id) {
        if (id == -1 ||
                txt_FooterView.getText().toString().equals(getString(id))
                || id == R.string.tips_result_not_found) {
            listviewItemList.setVisibility(View.VISIBLE);
            ll_record_title.setVisibility(View.VISIBLE);
            ll_FooterView.setVisibility(View.GONE);
            txt_FooterView.setText("");
            ll_no_data.setVisibility(View.GONE);
            handler.removeMessages(Remove_Loading);
        }
    }

    /**
     * The maximum date is the chosen day as computed when this runs, normally today, so later days
     * cannot be picked. Tapping the date bar switches between a week strip, whose top bar is
     * hidden and whose first tile row is pulled up by negative padding, and a full month view.
     */
    private void initDatePicker() {
        if (getActivity() == null) return;
        CalendarDay calendarDay = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        CalendarDay max_calendarDay = CalendarDay.from(calendarDay.getDate());
        view.findViewById(R.id.ll_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker.getTopbarVisible()) {
                    int height = datePicker.getTileHeight();
                    datePicker.setPadding(0, -height, 0, 0);
                    datePicker.newState().setMaximumDate(max_calendarDay).setCalendarDisplayMode(CalendarMode.WEEKS).commit();
                    datePicker.setTopbarVisible(false);
                } else {
                    datePicker.setPadding(0, 0, 0, 0);
                    datePicker.newState().setMaximumDate(max_calendarDay).setCalendarDisplayMode(CalendarMode.MONTHS).commit();
                    datePicker.setTopbarVisible(true);
                }
            }
        });
        datePicker = (MaterialCalendarView) view.findViewById(R.id.datePicker);
        datePicker.setTopbarVisible(false);
        txt_date.setText(formatterTime.format(convertTimeZoneDate(calendar.getTime())));
        // The rest of the setup runs 500 ms later on the fragment's handler. That includes reading
        // the tile height, selecting the day and adding the decorators and listeners.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = datePicker.getTileHeight();
                datePicker.setPadding(0, -height, 0, 0);
                datePicker.newState().setMaximumDate(max_calendarDay).setCalendarDisplayMode(CalendarMode.WEEKS).commit();
                L.i("datepicker", calendarDay.toString());
                datePicker.setSelectedDate(calendarDay);
                if (datePicker.getSelectedDate() == null) {
                    L.i("datepicker", "getSelectedDate is null");
                } else {
                    L.i("datepicker", "getSelectedDate is " + datePicker.getSelectedDate().toString());
                }
                //今天无录像事件时，默认当前日期要显示蓝色文字效果
                datePicker.removeDecorators();
                datePicker.addDecorator(new SelectorDecorator(getActivity()));
                // Gives the maximum day, today, the primary color when another day is selected.
                // When today itself is selected, or the picker has no selection, this decorator
                // adds nothing.
                datePicker.addDecorator(new DayViewDecorator() {
                    @Override
                    public boolean shouldDecorate(CalendarDay day) {
                        if (datePicker == null) {
                            L.i("datepicker", "selected----datepicker is null");
                        } else if (datePicker.getSelectedDate() == null) {
                            L.i("datepicker", "selected----getSelectedDate is null");
                        } else {
                            L.i("datepicker", "selected----" + datePicker.getSelectedDate().toString());
                        }
                        L.i("datepicker", "max----" + max_calendarDay.toString());
                        if (datePicker != null && datePicker.getSelectedDate() != null && day != null) {
                            if (day.getYear() == datePicker.getSelectedDate().getYear()
                                    && day.getMonth() == datePicker.getSelectedDate().getMonth()
                                    && day.getDay() == datePicker.getSelectedDate().getDay()) {
                                return false;
                            } else if (day.getYear() == max_calendarDay.getYear()
                                    && day.getMonth() == max_calendarDay.getMonth()
                                    && day.getDay() == max_calendarDay.getDay()) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void decorate(DayViewFacade view) {
                        view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)));
                    }
                });
                // Picking a day loads that day's events through refreshDate and folds the calendar
                // back to the week strip.
                datePicker.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        refreshDate(date.getYear(), date.getMonth(), date.getDay());
                        datePicker.setTopbarVisible(false);
                        int height = datePicker.getTileHeight();
                        datePicker.setPadding(0, -height, 0, 0);
                        datePicker.newState().setMaximumDate(max_calendarDay).setCalendarDisplayMode(CalendarMode.WEEKS).commit();
                        datePicker.invalidateDecorators();
                    }
                });
                datePicker.setOnMonthChangedListener(new OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                        Date date1 = date.getDate();
                    }
                });
            }
        }, 500);
    }

    /**
     * Picking the day already shown does nothing. Otherwise the day is changed in place, keeping
     * the time of day and zone, and the rows are cleared. The list's pending refresh and load-more
     * states are ended, the range is recomputed from the new day, and a fresh fetch is started
     * with the spinner.
     */
    private void refreshDate(int year, int month, int day) {
        if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DAY_OF_MONTH) == day)
            return;
        calendar.set(year, month, day);
        sourceList.clear();
        mAdapter.notifyDataSetChanged();
        listviewItemList.finishLoadMore();
        listviewItemList.finishRefresh();
        setStartAndEndTimeByCalander(calendar);
        txt_date.setText(formatterTime.format(convertTimeZoneDate(calendar.getTime())));
        getEventList(true, false);
    }

    /**
     * False when there is no activity, when it is finishing, or, on API 17 and later where
     * isDestroyed exists, when it has been destroyed.
     */
    protected boolean isLiving() {
        return !(getActivity() == null
                || getActivity().isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()));
    }

    /**
     * Builds the camera choice popup over the activity's window and returns it, or null when the
     * activity is gone or a runtime error stops the popup from showing. The caller keeps the
     * result so the item click can dismiss it.
     */
    public PopupWindow showTimePopupWindow(View parent, AdapterView.OnItemClickListener listener) {
        PopupWindow popupWindows = null;
        try {
            if (!isLiving()) {
                return popupWindows;
            }
            LayoutInflater lay = LayoutInflater.from(getActivity());
            View viewPop = lay.inflate(R.layout.pop_window_event, null);
            ListView listView = (ListView) viewPop.findViewById(R.id.listview_itemlist);
            // Switches the shared adapter to the popup row layout before the list view binds to
            // it.
            cameraChooseAdapter.setLayout(R.layout.pop_event_list_item_result);
            listView.setAdapter(cameraChooseAdapter);
            cameraChooseAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(listener);
            popupWindows = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindows.setTouchable(true);
            popupWindows.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // A background drawable is set together with setOutsideTouchable, so a tap outside can
            // dismiss the popup.
            popupWindows.setBackgroundDrawable(new BitmapDrawable());
            popupWindows.setOutsideTouchable(true);
            int xoffsize = parent.getMeasuredWidth();
            popupWindows.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.FILL_VERTICAL, 0, 0);
        } catch (RuntimeException e) {
            return null;
        }
        return popupWindows;
    }

    /**
     * Detaches from the current camera, drops it and cancels the timeout runnable; it does nothing
     * when no camera is set.
     */
    private void quit() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
            if (handler != null && timeoutRun != null)
                handler.removeCallbacks(timeoutRun);
        }
    }

    /**
     * Formats as yyyy-MM-dd in the device's default zone. EventInfo passes dates already shifted
     * into the camera's zone.
     */
    public static String getStringDateShort(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getDefault());
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Formats as HH:mm:ss in the device's default zone, with the same shifted input as
     * getStringDateShort.
     */
    public static String getTimeShort(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getDefault());
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    private static Bitmap yuv2Bitmap(byte[] yuv, int width, int height) {
        return null;
    }

    @Override
    public void receiveFrameData(final IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitrate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Called by the camera, possibly off the main thread. It forwards the result code as the what
     * value of an empty message to the fragment's handler.
     */
    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        Bundle bundle = new Bundle();

        Message message = handler.obtainMessage();
        message.what = resultCode;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {

    }

    /**
     * The privacy-key reply goes to mhandler, with the camera in obj and the bytes in the bundle,
     * and returns at once. Every other type goes to the fragment's handler with its channel and
     * bytes.
     */
    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        if (avIOCtrlMsgType == 8310) {
            Message message = mhandler.obtainMessage();
            message.what = -1879048188;
            message.arg1 = avIOCtrlMsgType;
            Bundle b = new Bundle();
            b.putByteArray("data", data);
            message.setData(b);
            message.obj = camera;
            mhandler.sendMessage(message);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);

        Message message = new Message();
        message.what = avIOCtrlMsgType;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int channel, byte[] data, int size, byte[] frmInfoBuf, int nReserve1) {

    }

    @Override
    public void initSendAudio(IMyCamera paramIMyCamera, boolean paramBoolean) {

    }

    @Override
    public void receiveRGBData(IMyCamera paramIMyCamera, int paramInt1, byte[] paramArrayOfByte, int paramInt2, int paramInt3) {

    }

    @Override
    public void receiveRecordingData(IMyCamera paramIMyCamera, int paramInt1, int paramInt2, String paramString) {

    }

    /**
     * Draws sourceList rows. While isSelectModel is set, a row whose view was already bound to the
     * same position only updates its checkbox, which skips reloading its image.
     */
    protected class EventListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private boolean isSelectModel;
        DownloadImageUtil util = new DownloadImageUtil();

        public EventListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return sourceList.size();
        }

        @Override
        public Object getItem(int position) {
            return sourceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Sets the flag before redrawing, so getView takes its checkbox-only path during this
         * redraw.
         */
        public void notifySelectChange() {
            isSelectModel = true;
            super.notifyDataSetChanged();
        }

        public void stopSelectModel() {
            isSelectModel = false;
        }

        /**
         * Inflates a row and its holder only when no recycled view is given; otherwise the holder
         * comes back from the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_list_cloud_event, null);
                holder = new ViewHolder();
                holder.txt_event_time = (TextView) convertView.findViewById(R.id.txt_event_time);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.img_event_image = (ImageView) convertView.findViewById(R.id.img_event_image);
                holder.txt_camera_name = (TextView) convertView.findViewById(R.id.txt_camera_name);
                holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
                holder.ll_lock = (LinearLayout) convertView.findViewById(R.id.ll_lock);
                holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null) {
                final int pos = position;
                // The listener is replaced on every bind, before setChecked. The box then shows
                // whether this position is ticked, and "all" ticks it.
                holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!checkedIndexs.contains(pos)) {
                                checkedIndexs.add(pos);
                            }
                        } else {
                            if (checkedIndexs.contains(pos)) {
                                checkedIndexs.remove((Integer) pos);
                            }
                        }
                    }
                });
                if (isSelect) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // While select-all is on, every row shows ticked. The listener set just above then
                // adds that position to checkedIndexs.
                holder.checkbox.setChecked(isAll || checkedIndexs.contains(pos));
                // Every row shows the current camera's name, since all rows belong to that camera.
                holder.txt_camera_name.setText(camera.getNickName());
            }
            //选择模式下只刷新勾选状态 (a row bound to another position is bound in full)
            if (isSelectModel && holder != null
                    && Integer.valueOf(position).equals(holder.txt_event_time.getTag())) {
                return convertView;
            }
            final VideoPlayTimes model = sourceList.get(position);
            if (model == null) {
                return null;
            }
            if (holder != null) {
                L.i("CloudMsg", position + "");
                // Shows the hour and minute of the event time, or of the start time when the event
                // time is 0, after conversion to the camera's zone. The position is stored in the
                // tag that the select-mode shortcut compares.
                holder.txt_event_time.setText(model.getEventTime() == 0 ? DateUtil.getDateToString(convertTimeZoneDate(new Date(model.getStartTime())), "HH:mm") : DateUtil.getDateToString(convertTimeZoneDate(new Date(model.getEventTime())), "HH:mm"));
                holder.txt_event_time.setTag(position);
                final ImageView imageView = holder.img_event_image;
                // Clearing the tag makes a click before the lock decision log and return.
                imageView.setTag(null);
                final ImageView img_state = holder.img_state;
                img_state.setVisibility(View.GONE);
                final LinearLayout lockView = holder.ll_lock;
                final ImageView img_play = holder.img_play;
                boolean hasVideo;
                // A row counts as video only when its segment URL string is longer than 10
                // characters; a null or shorter value gives a photo row.
                if (model.getVideoSegmentUrls() != null && model.getVideoSegmentUrls().length() > 10) {
                    holder.img_play.setVisibility(View.VISIBLE);
                    hasVideo = true;
                } else {
                    holder.img_play.setVisibility(View.GONE);
                    hasVideo = false;
                }
                holder.ll_lock.setVisibility(View.GONE);
                // For a camera shared from another account, with a nonce key set, the row is
                // locked when the hash of that key differs from the row's key hash; the comparison
                // ignores case. Rows without a key hash, or on a camera that is not shared, stay
                // open.
                if (camera.isShareFrom() && !TextUtils.isEmpty(camera.getNonceKey())
                        && model.getKeyHashHex() != null
                        && !CameraKeyEncryptor.getCameraKeyHex(Camera.KeyToBytes(camera.getNonceKey())).toLowerCase().equals(model.getKeyHashHex().toLowerCase())) {
                    imageView.setEnabled(false);
                    imageView.setTag(TAG_ADD_LOCK);
                } else {
                    imageView.setTag(TAG_REMOVE_LOCK);
                    imageView.setEnabled(true);
                }

                if (model.getPictureUrl() == null || model.getPictureUrl().isEmpty()) {
                    imageView.setImageResource(R.drawable.bg_video);
                } else {
                    // The placeholder goes in first, so a recycled view does not show the previous
                    // row's picture while the download runs.
                    imageView.setImageResource(R.drawable.bg_video);
                    if (listviewItemList != null && getActivity() != null
                            && (position >= listviewItemList.getFirstVisiblePosition() - 1
                            || position <= listviewItemList.getLastVisiblePosition() + 1)) {
                        // The download callback does not touch views itself. It posts a message to
                        // the adapter's handler, and the order of items in the array must match
                        // the indexes that handler reads.
                        util.DownloadCache(getActivity(), camera, model.getPictureUrl(), model.getKeyHashHex(), new DownloadImageUtil.DownloadCompletedCallback() {
                            @Override
                            public void downloadCompleted(int state, final Bitmap bitmap) {
                                try {
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = new Object[]{imageView, bitmap, state, lockView, img_play, hasVideo, img_state, model.getKeyHashHex(), position};
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                // Video or photo is fixed here, at bind time, from the play icon's visibility.
                final boolean playVideo = holder.img_play.getVisibility() == View.VISIBLE;
                holder.img_event_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() == null) {
                            Log.e(L_TAG, "data not initialize");
                            return;
                        }
                        if ((int) view.getTag() == TAG_ADD_LOCK) {
                            Log.e(L_TAG, "add lock, can not click");
                            return;
                        }
                        if (getActivity() == null) return;
                        // A video opens cloud playback for a result, with the row position, so a
                        // result of 999 can remove this row. A photo opens the photo viewer with
                        // the event's pictures and size, and no result is expected.
                        if (playVideo) {
                            Bundle data = new Bundle();
                            data.putString("camera_uid", camera.getUid());
                            data.putString("key", model.getVideoSegmentUrls());
                            data.putLong("start_time", model.getStartTime());
                            data.putLong("end_time", model.getEndTime());
                            Intent intent = new Intent();
                            intent.putExtras(data);
                            intent.putExtra("position", position);
                            intent.putExtra("videoPlayTimes", model);
                            intent.setClass(getActivity(), PlaybackCloudActivity.class);
                            EventFragment.this.startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            Bundle data = new Bundle();
                            data.putString("camera_uid", camera.getUid());
                            data.putLong("time", model.getEventTime());
                            data.putStringArray("photos", model.getPicturesArray());
                            data.putInt("width", model.getWidth());
                            data.putInt("height", model.getHeight());
                            Intent intent = new Intent();
                            intent.putExtras(data);
                            intent.setClass(getActivity(), CloudPhotoShowActivity.class);
                            EventFragment.this.startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView txt_event_time;
            public View mark_line;
            public CheckBox checkbox;
            public ImageView img_event_image;
            public TextView txt_camera_name;
            public ImageView img_play;
            public LinearLayout ll_lock;
            public ImageView img_state;
        }

        /**
         * Applies a finished download on the main thread. A NoKey state blanks the image, shows
         * the lock and disables clicks. Any other state shows the bitmap, brings back the play
         * icon for video rows and allows clicks.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Object[] objects = (Object[]) msg.obj;
                        ImageView imageView = (ImageView) objects[0];
                        int encryptionStatus = (int) objects[2];
                        LinearLayout lockView = (LinearLayout) objects[3];
                        ImageView img_play = (ImageView) objects[4];
                        boolean hasVideo = (boolean) objects[5];
                        ImageView img_state = (ImageView) objects[6];
                        String keyHex = (String) objects[7];
                        int position = (int) objects[8];
                        // Results for a position more than one row outside the visible range are
                        // dropped, because that row's view may already show another event.
                        if (listviewItemList != null
                                && position < listviewItemList.getFirstVisiblePosition() - 1
                                || position > listviewItemList.getLastVisiblePosition() + 1) {
                            return;
                        }
                        if (encryptionStatus == DownloadImageUtil.NoKey) {
                            imageView.setImageDrawable(null);
                            img_play.setVisibility(View.GONE);
                            lockView.setVisibility(View.VISIBLE);
                            imageView.setEnabled(false);
                            imageView.setTag(TAG_ADD_LOCK);
                            lockView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            img_state.setImageResource(R.drawable.u_icon_no_key);
                        } else {
                            if (hasVideo) {
                                img_play.setVisibility(View.VISIBLE);
                            }
                            imageView.setTag(TAG_REMOVE_LOCK);
                            imageView.setEnabled(true);
                            lockView.setVisibility(View.GONE);
                            imageView.setImageBitmap((Bitmap) objects[1]);
                        }
                        img_state.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * Removes the listener from the camera; quit then drops the camera and cancels the timeout
     * runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.unregisterIOTCListener(this);
        }
        quit();
    }

    /**
     * Recycles each EventInfo thumbnail through setThumb(null).
     */
    public void releaseBitmap() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setThumb(null);
            }
        }
    }

    /**
     * Asks the connected device itself for records between start and end, with the search flag set
     * and the old records cleared first. When no camera is set or it is not connected, the offline
     * message is shown instead.
     */
    private void getEventRecords() {
        AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq req = new AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq(0, start, end, 0);
        mIsSearchingEvent = true;
        L.i("eventfragment", start + "");
        list.clear();
        mAdapter.notifyDataSetChanged();
        if (camera != null && camera.isConnected()) {
            L.i("eventfragment", start + "");
            camera.sendIOCtrl(0, 24608, req.parseContent());
        } else {
            addFooterView(R.string.tips_camera_offline);
        }
    }

    /**
     * Works on new Calendar objects in the input's zone, so the caller's calendar is not changed.
     * set() leaves the milliseconds alone, so an input at 14:23:05.417 gives a start at
     * 00:00:00.417 and an end at 23:59:59.417 of that day.
     */
    private void setStartAndEndTimeByCalander(Calendar date) {
        Calendar time = Calendar.getInstance();

        time.setTimeZone(date.getTimeZone());
        time.setTimeInMillis(date.getTime().getTime());
        time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        start = time.getTimeInMillis();

        Calendar time1 = Calendar.getInstance();
        time1.setTimeZone(date.getTimeZone());
        time1.setTimeInMillis(date.getTime().getTime());
        time1.set(time1.get(Calendar.YEAR), time1.get(Calendar.MONTH), time1.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        end = time1.getTimeInMillis();
    }

    /**
     * isLoading shows the full-page spinner. isNext appends the page after marker, while false
     * replaces the list from the first page. With no camera it shows the no-camera page and
     * returns before any request is sent.
     */
    private void getEventList(boolean isLoading, boolean isNext) {
        if (getActivity() == null) {
            return;
        }
        if (start <= 0 || end <= 0) {
            setStartAndEndTimeByCalander(convertTimeZoneDate(Calendar.getInstance()));
        }
        mAdapter.stopSelectModel();
        if (isLoading) {
            showLoading();
        }
        //未绑定设备，不显示录像页和事件页
        if (camera == null) {
            addFooterView(R.string.tips_nocamera);
            ll_record_title.setVisibility(View.GONE);
            return;
        }
        ll_has_camreas.setVisibility(View.VISIBLE);
        ll_no_camera.setVisibility(View.GONE);

        if (!isNext) {
            // A fresh fetch drops the paging marker so the server starts from the first page, and
            // the ticked positions, which point into the old list.
            marker = "";
            checkedIndexs.clear();
        }
        // The key depends only on the day and the camera, so switching either one makes earlier
        // replies mismatch and be ignored.
        searchKey = "0_" + start + "_" + camera.getUid();
        String requestKey = searchKey;
        // Requests at most 20 events for the range, with a 60000 ms timeout passed to the HTTP
        // helper.
        new TenvisApiHttpUtil().getByUser(getActivity(), String.format("https://api.service.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=%d&markerKey=%s",
                camera.getUid(), start, end, 20, marker), 60000, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel model) {
                if (!requestKey.equals(searchKey)) return;
                listviewItemList.finishLoadMore();
                listviewItemList.finishRefresh();
                // The spinner is hidden through the handler, which also cancels its fallback
                // message.
                if (isLoading) handler.sendEmptyMessage(Remove_Loading);
                if (model.getCode() == 0) {
                    VideoPlayTimes[] timeArray = JSONHelper.parseArray(model.getData(), VideoPlayTimes.class);
                    if (!isNext) {
                        sourceList.clear();
                    }
                    if (timeArray != null && timeArray.length > 0) {
                        // A page shorter than 20 is taken as the last one. A full page of 20
                        // leaves load-more on, and the next call pages from the marker of its last
                        // row.
                        if (timeArray.length < 20 || timeArray.length == 0) {
                            listviewItemList.sethasMoreData(false);
                        } else {
                            listviewItemList.sethasMoreData(true);
                        }

                        for (int pos = 0; pos < timeArray.length; pos++) {
                            sourceList.add(timeArray[pos]);
                            if (pos == timeArray.length - 1) {
                                // The marker moves only when the page's last row has a picture
                                // URL; otherwise the previous marker is kept.
                                if (timeArray[pos].getPictureUrl() != null) {
                                    marker = timeArray[pos].getPictureUrl();
                                    L.i("CloudEventMessageActivity", "marker:" + marker);
                                }
                            }
                        }
                    }
                    // Page changes are posted 100 ms later on the handler. No rows after this
                    // response gives the empty page; otherwise the list and header are shown
                    // again.
                    if (sourceList.size() == 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addFooterView(R.string.tips_result_not_found);
                                ll_record_title.setVisibility(View.GONE);
                            }
                        }, 100);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeFooterView(-1);
                                // A fresh load scrolls back to the top; an appended page keeps the
                                // scroll position.
                                if (!isNext) {
                                    listviewItemList.setSelection(0);
                                }
                                ll_record_title.setVisibility(View.VISIBLE);
                                listviewItemList.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addFooterView(R.string.tip_try_again_later);
                            ll_record_title.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });
        // The day marks are requested again on every call, including load-more.
        getAllEventRecord();
    }

    /**
     * Fetches the days that have events, from a fixed start value up to today at 23:59:59 in the
     * device's zone. The reply's data is a bracketed, comma-separated list: the brackets are
     * stripped, and each non-empty token is read as milliseconds and added as a CalendarDay. For
     * example "[1000,2000]" gives the tokens 1000 and 2000.
     */
    private void getAllEventRecord() {
        if (camera == null) {
            return;
        }
        if (getActivity() == null) return;
        try {
            mCalendarDayLists.clear();
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            long now = calendar.getTimeInMillis();
            new TenvisApiHttpUtil().getByUser(getActivity(), String.format("https://api.service.example/api/Camera/CloudEventDateList?cid=%s&start=%d&end=%d",
                    camera.getUid(), 1577808000L, now), 60000, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(TenvisApiResultModel model) {
                    if (model.getCode() == 0) {
                        try {
                            String[] timers = model.getData().replace("[", "").replace("]", "").split(",");
                            if (timers != null && timers.length > 0) {
                                for (int pos = 0; pos < timers.length; pos++) {
                                    if (!TextUtils.isEmpty(timers[pos])) {
                                        // A token that is not a number ends the loop in the catch
                                        // below, so no decorator is added for this response.
                                        CalendarDay calendarDay = CalendarDay.from(new Date(Long.parseLong(timers[pos])));
                                        mCalendarDayLists.add(calendarDay);
                                    }
                                }
                            }
                            // Each successful response adds another EventDecorator over the shared
                            // day list.
                            datePicker.addDecorator(new EventDecorator(ColorUtils.getColor(R.color.gray), mCalendarDayLists));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the add-camera menu under the tapped view; each entry starts its own activity and
     * leaves the menu open.
     */
    private void showPopupWindow(View view) {
        if (getActivity() == null) {
            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_camera_list, null);
        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的宽度
        // 参数3:height 指定PopupWindow的高度
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(contentView);
        LinearLayout menu_scan_share = (LinearLayout) contentView.findViewById(R.id.menu_scan_share);
        LinearLayout menu_add_camera = (LinearLayout) contentView.findViewById(R.id.menu_add_camera);
        menu_scan_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddCameraNoteActivity.class);
                EventFragment.this.startActivity(intent);
            }
        });
        menu_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                EventFragment.this.startActivity(intent);
            }
        });
        mPopWindow.showAsDropDown(view);
    }

    /**
     * Each time the fragment becomes visible after its view exists, the whole page is rebuilt for
     * the uid stored in the intent.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (view != null) {
            if (getActivity() == null) return;
            if (visible) {
                initView(getActivity().getIntent().getStringExtra("camera_uid"));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * One device-side event record. The first constructor stores a device time and formats its
     * date and time in the camera's zone; the second stores a plain millisecond time and a path.
     * The object owns its thumbnail bitmap.
     */
    public class EventInfo {
        private UUID m_uuid;
        public int EventType;
        public AVIOCTRLDEFs.STimeDay EventTime;
        public long Time;
        public String dropboxPath;
        public int EventStatus;
        public String strDate;
        public String strTime;
        public boolean isDateFirstItem;
        public static final int EVENT_UNREADED = 0;
        public static final int EVENT_READED = 1;
        public static final int EVENT_NORECORD = 2;
        /**
         * A GMT calendar is used only to carry the event's instant into a Date before the zone
         * shift.
         */
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        public long dev_totalTime;
        private Bitmap thumb;

        public EventInfo(int EventType, AVIOCTRLDEFs.STimeDay time, int status, long dev_totalTime) {
            m_uuid = UUID.randomUUID();
            this.EventType = EventType;
            this.EventTime = time;
            this.EventStatus = status;
            this.dev_totalTime = dev_totalTime;
            if (time != null) {
                calendar.setTimeInMillis(time.getTimeInMillis());
                strDate = getStringDateShort(convertTimeZoneDate(calendar.getTime()));
                strTime = getTimeShort(convertTimeZoneDate(calendar.getTime()));
                isDateFirstItem = false;
            }
        }

        public EventInfo(int EventType, long time, int status, String path) {
            m_uuid = UUID.randomUUID();
            this.EventType = EventType;
            this.Time = time;
            EventStatus = status;
            dropboxPath = path;
        }

        public Bitmap getThumb() {
            return thumb;
        }

        public void setThumb(Bitmap bitmap) {
            // The bitmap already held is recycled before the new one is stored, so passing that
            // same bitmap back in leaves a recycled one in place.
            if (this.thumb != null && !this.thumb.isRecycled()) {
                this.thumb.recycle();
                this.thumb = null;
                System.gc();
            }
            this.thumb = bitmap;
        }

        public String getUUID() {
            return m_uuid.toString();
        }
    }

    /**
     * Positions into sourceList. A fresh fetch and a successful delete clear it. Removal in the
     * checkbox listener is by Integer value, not by index.
     */
    private List<Integer> checkedIndexs = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is never used by this class's own launches.
        if (requestCode == REQUEST_CODE_EVENT_DETAIL) {
            mImageFetcher.setExitTasksEarly(false);
            mAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_CODE) {
            // Only result code 999 removes a row. The position is the one put into the playback
            // intent, and -1 means none was returned.
            if (resultCode != 999) return;
            int pos = data.getIntExtra("position", -1);
            if (pos < 0) return;
            // Removal is by index, so it assumes sourceList has not changed since playback was
            // opened.
            sourceList.remove(pos);
            if (sourceList.size() == 0) {
                addFooterView(R.string.tips_result_not_found);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //处理同名摄像机名称区分
    public void checkSomeName(String name) {
        try {
            if (differentNamesList.contains(name)) {
                // A name that already ends in a full-width bracketed number has that number raised
                // by one instead of a second suffix added.
                if (name.endsWith("）") && name.contains("（")) {
                    int startIndex = name.lastIndexOf("（") + 1;
                    String indexStr = name.substring(startIndex, name.length() - 1);
                    String preName = name.substring(0, startIndex - 1);
                    int patterIndex = Integer.parseInt(indexStr);
                    String newTag = preName + "（" + (patterIndex + 1) + "）";
                    if (differentNamesList.contains(newTag)) {
                        checkSomeName(newTag);
                    } else {
                        differentNamesList.add(newTag);
                    }
                } else {
                    String newTag = name + "（2）";
                    if (differentNamesList.contains(newTag)) {
                        checkSomeName(newTag);
                    } else {
                        differentNamesList.add(newTag);
                    }
                }
            } else {
                differentNamesList.add(name);
            }
        } catch (Exception ex) {
            differentNamesList.add(name);
            ex.printStackTrace();
        }
    }
}
