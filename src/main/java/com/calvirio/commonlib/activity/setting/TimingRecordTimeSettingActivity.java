/*
 * Lets the user choose when a camera records: off, all day, or only during custom time ranges held
 * in a swipe-deletable list. On start it asks the camera for its current record configuration with
 * IO control 24642. The 24643 reply arrives through receiveIOCtrlData, is passed to the
 * main-thread handler, and is decoded into the model field, the range list and selectType. Each
 * user change (mode row, toggle, swipe delete or a new range from the bottom time popup) edits
 * sourceList and selectType, then save() writes them into the stored model and sends it as 24640.
 * A 24641 reply with result 0 triggers a fresh read, so the list then shows what the device
 * accepted.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq;
import com.tutk.IOTC.AVIOCTRLDEFs.TimePeriod;
import com.tutk.IOTC.AVIOCTRLDEFs.TimePoint;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseCameraActivity;
import com.calvirio.commonlib.activity.setting.TimingRecordAdapter.TimingRecordTime;
import com.calvirio.commonlib.adapter.ScheduleItemListAdapter;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.swipe.SwipeMenu;
import com.calvirio.commonlib.swipe.SwipeMenuCreator;
import com.calvirio.commonlib.swipe.SwipeMenuItem;
import com.calvirio.commonlib.swipe.SwipeMenuListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimingRecordTimeSettingActivity extends BaseCameraActivity implements IIOTCListener {
    private SwipeMenuListView lst;
    /**
     * Ranges shown by the adapter; the adapter is built on this same list object, so later edits
     * here only need notifyDataSetChanged.
     */
    private List<TimingRecordTime> sourceList = new ArrayList<>();
    PopupWindow popupDateWindow;
    TextView txt_time;
    TextView txt_timezone;
    LinearLayout ll_setdst;
    ToggleButton togbtn_dst;
    String[] timezoneSourceList;
    int accTimezoneIndex = -999;
    private TimingRecordAdapter timingRecordAdapter;
    private String dev_uid;
    private IMyCamera camera;

    /**
     * Initial values for the from and to pickers; initView sets both to 00:00 and the popup code
     * here only reads them.
     */
    private TimePoint mFromCalendar;
    private TimePoint mToCalendar;
    private int selectType;  //0：off；1：全天；2：自定义时间

    private boolean isTimeout;

    /**
     * Last configuration received from the camera. It is reused as the template for every write,
     * so fields this screen does not edit keep the values the device reported; it stays null until
     * the first 24643 reply.
     */
    private SMsgAVIoctrlSetRecordExReq model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingrecord_time_setting);
        // The camera is matched case-insensitively on this uid; the first match wins and the
        // search stops.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                break;
            }
        }
        setTitle(getResources().getString(R.string.lab_record_timing_time));
        // initView already sends the read request, so it runs before this activity registers as
        // the camera's listener.
        initView();
        camera.registerIOTCListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mFromCalendar = new TimePoint((short)0,(short)0);
        mToCalendar = new TimePoint((short)0,(short)0);
        Calendar.getInstance();
        lst = (SwipeMenuListView) findViewById(R.id.lst);
        timingRecordAdapter = new TimingRecordAdapter(this, sourceList);
        // Switching a range on also moves the screen into custom mode. Switching one off keeps the
        // mode, and save() then sends record type 0 if no enabled range is left.
        timingRecordAdapter.setToggleButtonListner(new ScheduleItemListAdapter.OnToggleButtonClickListener() {
            @Override
            public void onClick(int pos, boolean st) {
                if(sourceList != null && sourceList.size() > pos){
                    if(st){
                        selectType = 2;
                    }
                    sourceList.get(pos).enable = st;
                    save();
                }
            }
        });
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets exactly one swipe action, so the click listener below only has to
            // handle index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        TimingRecordTimeSettingActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(TwsTools.dip2px(TimingRecordTimeSettingActivity.this,
                        80));
                // set item height
                deleteItem.setHeight(TwsTools.dip2px(TimingRecordTimeSettingActivity.this,
                        200));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        lst.setMenuCreator(creator);
        lst.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // A delete is sent to the camera at once; there is no separate confirm step.
                    case 0://删除
                        if(sourceList != null && sourceList.size()> position){
                            sourceList.remove(position);
                            save();
                        }
                        break;
                }
            }
        });
        lst.setAdapter(timingRecordAdapter);
        getTimingRecordSetting();
    }
    /**
     * Shows the loading dialog and sends the read; the handler closes the dialog when the 24643
     * reply arrives.
     */
    private void getTimingRecordSetting(){
        showLoadingProgress();
        getVideoConfig();
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] imgData, int imgType, byte[] byFrameInfo, int nSize) {

    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] data, int width, int height) {

    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordTime, String strPath) {

    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean isInit) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != camera)
            camera.unregisterIOTCListener(this);
    }

    /**
     * May be called off the UI thread, so the payload is copied into a Message keyed by its
     * control type and handled on the handler's thread, where views may be touched.
     */
    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Bundle bundle;
            byte[] data;
            bundle = msg.getData();
            data = bundle.getByteArray("data");
            AVIOCTRLDEFs.SMsgAVIoctrlCommomResp resp;
            switch (msg.what) {
                case 24643: // record setting response
                    dismissLoadingProgress();
                    model = new AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq(data);
                    sourceList.clear();
                    // Any record type other than 0 or 1 is treated as custom ranges.
                    if(model.getRecordType() == 0) {
                        selectType = 0;
                    }
                    else if(model.getRecordType() == 1) {
                        selectType = 1;
                    }
                    else {
                        selectType = 2;
                    }

                    if(model.getPeriod() != null && model.getPeriod().length > 0){
                        for (TimePeriod period : model.getPeriod()){
                            // Periods whose four fields sum to zero are skipped, so an unused
                            // 00:00–00:00 slot stays out of the list. For example 08:30–17:00
                            // gives 8+30+17+0 = 55 and is kept.
                            int sumtime = period.getBegin().getHour() + period.getBegin().getMinute() +
                                    period.getEnd().getHour() + period.getEnd().getMinute();
                            if(sumtime > 0){
                                TimingRecordTime time = new TimingRecordTime();
                                time.fromHour = period.getBegin().getHour();
                                time.fromMin = period.getBegin().getMinute();
                                time.toHour = period.getEnd().getHour();
                                time.toMin = period.getEnd().getMinute();
                                // Per-range enable flags from the device are only kept in custom
                                // mode. In off or all-day mode every row is shown switched off.
                                if(selectType == 2) {
                                    time.enable = period.getEnable() == 1;
                                }else {
                                    time.enable = false;
                                }
                                sourceList.add(time);
                            }
                        }
                    }
                    timingRecordAdapter.notifyDataSetChanged();
                    SetSelectType(selectType);
                    break;
                case 24641: // set record setting response
                    dismissLoadingProgress();
                    resp = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(data);
                    dismissLoadingProgress();
                    if(resp.result == 0){
                        TwsToast.showToast(TimingRecordTimeSettingActivity.this, getString(R.string.toast_setting_succ));
                        // After a successful write the configuration is read back, so the list is
                        // rebuilt from the device's answer instead of the local edits.
                        getVideoConfig();
                    }else {
                        // The alert string is formatted with a fixed 0, not the result code the
                        // camera returned.
                        showPop(getString(R.string.warning), String.format(getText(R.string.alert_setting_fail).toString(), 0), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closePop();
                            }
                        });
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * The popup and its button listeners are built once and reused. Later opens keep whatever
     * times the pickers last showed, because they are not reset to 00:00.
     */
    private void showRecordTimePop(){
        if (popupDateWindow == null) {
            popupDateWindow = popupViewFromBottom(R.layout.pop_window_time_setting, null, true);
            final TimePicker toTimePicker = popupDateWindow.getContentView().findViewById(R.id.time_to_picker);
            final TimePicker fromTimePicker = popupDateWindow.getContentView().findViewById(R.id.time_from_picker);
            setTimePicker(fromTimePicker,mFromCalendar.getHour(),mFromCalendar.getMinute());
            setTimePicker(toTimePicker,mToCalendar.getHour(),mToCalendar.getMinute());

            changeDatePickerStyle(toTimePicker);
            changeDatePickerStyle(fromTimePicker);
            popupDateWindow.getContentView().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK always appends a new enabled range and switches to custom mode before
                    // saving; from and to are not compared, so the end may be earlier than the
                    // start.
                    TimingRecordTime time = new TimingRecordTime();
                    time.fromHour = fromTimePicker.getCurrentHour();
                    time.fromMin = fromTimePicker.getCurrentMinute();
                    time.toHour = toTimePicker.getCurrentHour();
                    time.toMin = toTimePicker.getCurrentMinute();
                    time.enable = true;
                    sourceList.add(time);
                    selectType = 2;
                    save();
                    popupDateWindow.dismiss();
                }
            });
            popupDateWindow.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDateWindow.dismiss();
                }
            });
        }else {
            popupViewFromBottom(popupDateWindow);
        }
    }

    /**
     * 修改timePicker的样式，包括24小时制和设置分割线的样式.
     */
    private void changeDatePickerStyle(TimePicker timePicker) {
        // The hour and minute NumberPickers inside a TimePicker are found through the framework's
        // internal ids "hour" and "minute" in the android package.
        Resources systemResources = Resources.getSystem();
        int hourId = systemResources.getIdentifier("hour", "id", "android");
        int minuteId = systemResources.getIdentifier("minute", "id", "android");
//设置为24小时制
        timePicker.setIs24HourView(true);
        NumberPicker hourPicker = (NumberPicker)timePicker.findViewById(hourId);
        NumberPicker minutePicker = (NumberPicker)timePicker.findViewById(minuteId);
        setNumberPickerDivider(hourPicker);
        setNumberPickerDivider(minutePicker);
    }

    /**
     * 设置分隔线的颜色值
     */
    //分割线的颜色为透明
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        // Blocking descendant focus keeps the soft keyboard from opening on the picker's text
        // field.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        final int count = numberPicker.getChildCount();
        // Each pass sets the same private field to the same transparent drawable, so the result
        // equals one pass; a picker with no children keeps its divider.
        for (int i = 0; i < count; i++) {
            try {
                // mSelectionDivider is a private framework field reached by reflection; if it is
                // missing or inaccessible the stack trace is printed and the default divider
                // stays.
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(
                        ContextCompat.getColor(this, android.R.color.transparent));
                dividerField.set(numberPicker, colorDrawable);
                numberPicker.invalidate();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The listener does nothing; value changes are only read from the TimePicker when OK is
        // pressed.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            }
        });
    }

    @Override
    protected void popupViewFromBottom(PopupWindow pop) {
        // The popup is anchored to the bottom of the activity's content view. A RuntimeException
        // while showing it is swallowed, so the popup just does not appear.
        try {
            pop.showAtLocation(
                    (View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
        catch (RuntimeException ex){

        }
    }

    /**
     * 设置时间选择器的时间.
     */
    private void setTimePicker(final TimePicker timePicker,int hour, int minute) {
        // Pickers use 24-hour mode so hour values match the 0–23 hours sent to the camera.
        timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    /**
     * Stores the mode and refreshes which row shows the selected marker; it sends nothing to the
     * camera.
     */
    public void SetSelectType(int type)
    {
        selectType = type;
        setRecordTimeText();
    }
    public int GetSelectType()
    {
        return selectType;
    }

    private void setRecordTimeText()
    {

        // Exactly one of img1, img2 and img3 is made visible for modes 0, 1 and 2. Any other value
        // leaves the markers as they were.
        switch (GetSelectType())
        {
            case 0: //off
            {
                String str = getString(R.string.off);
                findViewById(R.id.img1).setVisibility(View.VISIBLE);
                findViewById(R.id.img2).setVisibility(View.GONE);
                findViewById(R.id.img3).setVisibility(View.GONE);

                break;
            }
            case 1: //全天
            {
                String str = getString(R.string.tips_recordtime_allday_title);
                findViewById(R.id.img2).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.GONE);
                findViewById(R.id.img3).setVisibility(View.GONE);

                break;
            }
            case 2: //自定义时间
            {
                findViewById(R.id.img3).setVisibility(View.VISIBLE);
                findViewById(R.id.img1).setVisibility(View.GONE);
                findViewById(R.id.img2).setVisibility(View.GONE);
                TextView txt = findViewById(R.id.txt_custom_setting_time);
                txt.setText("");
                break;
            }
        }
    }

    void setPeriod()
    {
        // Without a configuration from the camera there is no template to fill, so nothing is
        // changed.
        if(model == null)return;
        TimePeriod[] periods;
        if(this.sourceList != null && this.sourceList.size() > 0) {
            periods = new TimePeriod[this.sourceList.size()];
            for (int i = 0; i < this.sourceList.size(); ++i) {
                TimePoint begin = new TimePoint((short) this.sourceList.get(i).fromHour,(short)this.sourceList.get(i).fromMin);
                TimePoint end = new TimePoint((short) this.sourceList.get(i).toHour,(short) this.sourceList.get(i).toMin);
                // A range is sent as enabled only when it is switched on, the mode is custom and
                // at least one range qualifies. So in off or all-day mode every period goes out
                // with enable 0 while its times are still kept on the device.
                periods[i] =new TimePeriod((this.sourceList.get(i).enable && selectType == 2 && hasEnableTime()) ? 1 : 0,begin,end, (byte) 0x7f);
            }
        }else {
            // With no ranges the model is given a zero-length period array, not null.
            periods = new TimePeriod[0];
        }
        model.setPeriod(periods);
    }

    /**
     * True once any range is both switched on and not 00:00–00:00; the same zero-sum test as when
     * decoding replies.
     */
    boolean hasEnableTime(){
        boolean rs = false;
        if(sourceList != null && sourceList.size() != 0){
            for (TimingRecordTime entry: sourceList){
                int sumtime = entry.toHour + entry.toMin + entry.fromHour + entry.fromMin;
                if(sumtime > 0 && entry.enable){
                    return true;
                }
            }
        }
        return rs;
    }

	void save(){
        // Called after every user edit. Each call sends the whole list and mode, not just the
        // changed row.
        isTimeout = false;

        // If the first read has not been answered yet, the edit is not sent; a new read is started
        // instead.
        if(model == null)
        {
            getTimingRecordSetting();
            return ;
        }
        switch (selectType)
        {
            case 0:  //off ，
                model.setRecordType(0);
                setPeriod();
                break;
            case 1: //全天
                model.setRecordType(1);
                setPeriod();
                break;

            case 2: //自定义
                // Custom mode with nothing enabled is sent as record type 0, but selectType stays
                // 2. For example, one range switched off gives record type 0 and that period's
                // enable 0.
                if(!hasEnableTime()) {
                    model.setRecordType(0); //0：off；
                }else {
                    model.setRecordType(2); //2：自定义时间
                }
                setPeriod();
                break;
        }
        // The dialog times out after 60000 ms and shows a connection-timeout toast. A 24641 reply
        // that comes later is still handled and dismisses the dialog again.
        showLoadingProgress(getString(R.string.process_setting),true,60000,new TwsProgressDialog.OnTimeOutListener(){
            @Override
            public void onTimeOut(TwsProgressDialog dialog) {
                isTimeout =true;
                dismissLoadingProgress();
                TwsToast.showToast(TimingRecordTimeSettingActivity.this, getString(R.string.toast_connect_timeout));
            }
        });
        setVideoConfig(model);
	}

    /**
     * Each write also forces stream type 0, recycle recording on and audio on, replacing what the
     * camera reported for those fields.
     */
    public void setVideoConfig(AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq model){
        if(model !=null) {
            model.setStreamType(0);
            model.setRecycleRecEnable(1);
            model.setAudioOn(1);
        }
        // Written on AV channel 0 as control 24640; the result comes back as 24641 in the handler.
        camera.sendIOCtrl(0, 24640,
                model.parseContent());
    }

    public void getVideoConfig(){
        // The read request is control 24642 on channel 0 with an 8-byte all-zero body.
        camera.sendIOCtrl(
                    0,
                    24642,
                new byte[8]);
    }

    /**
     * Picks the action by view id: the off and all-day rows set the mode and save at once, the add
     * button opens the time popup, and the custom row does nothing; custom mode starts from adding
     * or switching on a range.
     */
    public void clickItem(View view) {
        if (view.getId() == R.id.none_record_ll) {
            SetSelectType(0);
            save();
        } else if (view.getId() == R.id.allday_record_ll) {
            SetSelectType(1);
            save();
        } else if (view.getId() == R.id.btn_add) {
            showRecordTimePop();
        } else if (view.getId() == R.id.manually_record_ll) {

        }
    }
}
