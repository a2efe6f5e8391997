/*
 * Shows a camera's event list for one chosen day, taken from one of two sources picked by the tab
 * control. Tab 0 pages cloud events over HTTP into sourceList, and the other tab asks the camera
 * for its recordings into list through the IOTC listener. Camera callbacks arrive through the
 * listener methods and are re-posted as Messages to handler or mhandler, which update the list and
 * the footer notice. The selected day lives in calendar, and start and end hold its bounds. A week
 * strip and a DatePicker limited to the last seven days both change the day through refreshDate,
 * which reloads the list. EventListAdapter reads whichever list the current tab selects and opens
 * playback or photo screens on a tap.
 */
package com.calvirio.commonlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.controller.TabView;
import com.calvirio.commonlib.fragment.EncryptionKeyDialogFragment;
import com.calvirio.commonlib.util.DownloadImageUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TimezoneUtil;
import com.calvirio.commonlib.view.RefreshListView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.viewmodel.VideoPlayTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Registers itself as the camera's IIOTCListener in onCreate and unregisters in quit and
 * onDestroy, so the callbacks below only arrive while this screen is alive.
 */
public class CloudEventMessageActivity extends BaseActivity implements
		IIOTCListener {
	String dev_uid;
	DatePicker datePicker;
	TextView txt_title, txt_all1, txt_select1, txt_evet_title, txt_FooterView,
			txt_date;
	TableLayout table_week;
	LinearLayout ll_FooterView, ll_record_title, ll_btn_delete;
	TabView spinner_type;
	private ImageFetcher mImageFetcher;

	private RefreshListView listviewItemList;
	private EventListAdapter mAdapter;
	/**
	 * Rows of the cloud tab (tab 0), filled page by page from the HTTP response; it is cleared
	 * whenever a fresh, non-append query or a date change starts.
	 */
	private List<VideoPlayTimes> sourceList = new ArrayList<VideoPlayTimes>();

	private static final int REQUEST_CODE_EVENT_DETAIL = 0;

	/**
	 * True from the moment a record query is sent until the device report that ends it is handled;
	 * report messages that arrive while it is false are ignored.
	 */
	private Boolean mIsSearchingEvent = false;

	/**
	 * Epoch milliseconds of 00:00:00 and 23:59:59 of the selected day, set by
	 * setStartAndEndTimeByCalander and sent with both kinds of query.
	 */
	long start, end;
	private static final SimpleDateFormat formatterTime = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat formatterDate = new SimpleDateFormat(
			"dd/MM/yyyy");
	/**
	 * calendar is the selected day and is changed by refreshDate; calendar_today keeps the
	 * converted "now" taken in initView and anchors the seven-day week strip.
	 */
	Calendar calendar, calendar_today;
	/**
	 * If a search is still running and the cloud list is still empty, ends the search and shows
	 * the not-found notice; quit removes it from handler.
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
	 * Handles session results (msg.what is the result code) and the device's record reports
	 * (msg.what is the IOCtrl type) on the thread that built this Handler, so views can be touched
	 * here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			byte[] data = bundle.getByteArray("data");
			int sessionChannel = bundle.getInt("sessionChannel");

			switch (msg.what) {
			// back online: drop the offline notice
			case 2:
				// Session results come from receiveSessionInfo with an empty bundle, so
				// sessionChannel reads as 0 and the check passes for them.
				if (sessionChannel == 0 && mAdapter != null) {
					removeFooterView(R.string.tips_camera_offline);
					mAdapter.notifyDataSetChanged();
				}
				break;
			// session lost: show the offline notice
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
				// Only acts while the footer is hidden, so a run of session errors clears the list
				// and shows the notice once instead of redoing it for each error.
				if (mAdapter != null && ll_FooterView.getVisibility() == View.GONE) {
					releaseBitmap();
					list.clear();
					addFooterView(R.string.tips_camera_offline);
					mAdapter.notifyDataSetChanged();
				}
				break;

			// record list report from the device
			case 24610:
				if (mIsSearchingEvent && mAdapter != null) {
					AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReport report = new AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReport(
							data);
					if (report.getCurNumber() > 0) {
						for (int i = 0; i < report.getCurNumber(); i++) {

							AVIOCTRLDEFs.SRecordInfo info = report.getStRecord()[i];

							int eventType = info.getRecordType();
							// Length in seconds of the recording: a start of 10:00:00 and an end
							// of 10:00:45 give (45000 ms) / 1000 = 45.
							long alarmTime = (info.getStEndTime()
									.getTimeInMillis() - info
									.getStStartTime().getTimeInMillis()) / 1000;

							EventInfo e = new EventInfo((byte) eventType,
									info.getStStartTime(),
									EventInfo.EVENT_UNREADED, alarmTime);

							list.add(e);
						}
					}

					// A report holding fewer than 36 entries, or a collected list that has reached
					// the reported total, ends the search; otherwise the handler waits for the
					// next report and keeps adding to list.
					if ((report.getCurNumber()) < 36
							|| (list.size() >= report.getTotalNumber())) {

						// The comparator returns -1 when a is later, so the list ends up newest
						// first.
						if (!list.isEmpty()) {
							// 将事件按照时间进行排序
							Collections.sort(list, new Comparator<EventInfo>() {
								@Override
								public int compare(EventInfo a, EventInfo b) {
									long oa = a.EventTime.getTimeInMillis();
									long ob = b.EventTime.getTimeInMillis();

									if (oa > ob)
										return -1;
									else if (oa < ob)
										return 1;
									else
										return 0;
								}
							});
						}
						if (list.size() == 0) {
							addFooterView(R.string.tips_result_not_found);
						} else {
							removeFooterView(-1);
							ll_record_title.setVisibility(View.VISIBLE);
							listviewItemList.setVisibility(View.VISIBLE);
						}

						mIsSearchingEvent = false;

						listviewItemList.sethasMoreData(false);
						listviewItemList.finishLoadMore();
						listviewItemList.finishRefresh();

						dismissLoadingProgress();

						// Drops records whose length came out as 0 seconds; i is stepped back
						// after each removal so the element that moves into slot i is still
						// checked.
						for (int i = 0; i < list.size(); i++) {

							if (list.get(i) != null
									&& list.get(i).dev_totalTime == 0) {
								list.remove(i);
								i--;
							}
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Rows of the device tab, built from record reports; wrapped as a synchronized list.
	 */
	private List<EventInfo> list = Collections
			.synchronizedList(new ArrayList<CloudEventMessageActivity.EventInfo>());
	private boolean isSelect;
	private boolean isAll;
	/**
	 * Paging key sent as markerKey; empty for a first page, then set to the last received item's
	 * picture URL so the next load continues after it.
	 */
	private String marker = "";

	PopupWindow popupWindow;
	EncryptionKeyDialogFragment input_popWindow;
	/**
	 * Handles the 8310 reply sent on by receiveIOCtrlData; it only changes the camera's privacy
	 * status while the key dialog from popSetEncryptionKey is showing.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == -1879048188) {
				final int ioCtrlType = msg.arg1;
				byte[] bdata = msg.getData().getByteArray("data");
				IMyCamera camera = (IMyCamera) msg.obj;
				if (ioCtrlType == 8310) {
					AVIOCTRLDEFs.SMsgAVIoctrlCommomResp tester = new AVIOCTRLDEFs.SMsgAVIoctrlCommomResp(
							bdata);
					dismissLoadingProgress();
					if (input_popWindow != null && !input_popWindow.isHidden()) {
						// Status 1 when the result is in 0..32 and checkRigthBitZero holds for
						// bits 0, 1 and 2; status 2 when it holds for 0, 1 and 3 but not 2; status
						// 3 for any other result, including one outside 0..32.
						if (tester.result >= 0
								&& tester.result <= 32
								&& AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey
										.checkRigthBitZero(tester.result, 0)
								&& AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey
										.checkRigthBitZero(tester.result, 1)) {
							if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey
									.checkRigthBitZero(tester.result, 2)) {
								camera.setPrivaceStatus(1);

							} else {
								if (AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey
										.checkRigthBitZero(tester.result, 3)) {
									camera.setPrivaceStatus(2);
								} else {
									camera.setPrivaceStatus(3);
								}
							}
						} else {
							camera.setPrivaceStatus(3);
						}

					}
				}
			}

			super.handleMessage(msg);
		}

	};
	/**
	 * Time zone of the camera taken from its time zone index; while timeZoneId stays empty every
	 * convertTimeZoneDate call returns its input unchanged.
	 */
	private boolean timeZoneDst;
	private String timeZoneId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must carry "camera_uid" matching, case-insensitively, a camera in
		// TwsDataValue.cameraList(); initView reads that camera's nickname, so the match has to
		// succeed before it runs.
		dev_uid = getIntent().getExtras().getString("camera_uid");
		for (IMyCamera camera : TwsDataValue.cameraList()) {
			if (camera.getUid().equalsIgnoreCase(dev_uid)) {
				this.camera = camera;
				camera.registerIOTCListener(this);
				camera.clearEventNum(CloudEventMessageActivity.this, 0);
				break;
			}
		}
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setContentView(R.layout.activity_cloud_event_message);
		initView();
	}


	/**
	 * Shifts a date into the camera's time zone with TimezoneUtil, using the DST flag read in
	 * initView.
	 */
	private Date convertTimeZoneDate(Date date) {
		if (TextUtils.isEmpty(timeZoneId)) return date;
		return TimezoneUtil.convertTimezone(date, timeZoneId, timeZoneDst);
	}

	private Calendar convertTimeZoneDate(Calendar date) {
		if (TextUtils.isEmpty(timeZoneId)) return date;
		return TimezoneUtil.convertTimezone(date, timeZoneId, timeZoneDst);
	}

	@Override
	protected void initView() {
		super.initView();
		// The time zone has to be read before calendar is built just below, or the selected day
		// would be taken in the phone's own zone.
		if (camera != null && ((MyCamera) camera).getTimeZoneIndex() >= 0) {
			timeZoneId = TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][1];
			timeZoneDst = ((MyCamera) camera).isTimeZoneDst();
		}
		spinner_type = findViewById(R.id.spinner_type);
		// calendar_today gets the same zone and instant as calendar but is a separate object, so
		// moving calendar to another day leaves the week strip anchored on today.
		calendar = convertTimeZoneDate(Calendar.getInstance());
		calendar_today = Calendar.getInstance();
		calendar_today.setTimeZone(calendar.getTimeZone());
		calendar_today.setTimeInMillis(calendar.getTime().getTime());
		spinner_type.setTitles(getResources().getStringArray(R.array.cloud_type));
		spinner_type.setTabViewListener(new TabView.TabViewListener() {
			@Override
			public void OnTabViewClick(int which) {
				getEventList(true, false);
			}
		});
		spinner_type.choose(0);
		mImageFetcher = getImageFetcher(R.drawable.bg_video, 280, 160);

		listviewItemList = findViewById(R.id.listviewItemList);
		ll_FooterView = findViewById(R.id.ll_FooterView);
		txt_FooterView = findViewById(R.id.txt_FooterView);
		mAdapter = new EventListAdapter(this);

		listviewItemList.setAdapter(mAdapter);
		// Sets start and end to today in the camera's zone before the first query.
		setStartAndEndTimeByCalander(convertTimeZoneDate(Calendar.getInstance()));


		txt_date = findViewById(R.id.txt_date);
		txt_date.setText(formatterDate.format(convertTimeZoneDate(new Date())));
		// Paging only applies to the cloud tab; on the device tab the whole day arrives in one
		// search, so load-more is ended at once with no more data.
		listviewItemList.setOnLoadMoreListener(new RefreshListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {
				if (spinner_type.getWhich() == 0) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (camera != null)
								getEventList(false, true);
						}
					}, 2000);
				} else {
					listviewItemList.sethasMoreData(false);
					listviewItemList.finishLoadMore();
				}
			}
		});

		// Pull-to-refresh reloads the current tab after 2000 ms without the loading dialog; the
		// camera check covers the screen being left during that wait.
		listviewItemList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void refresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (camera != null)
							getEventList(false, false);
					}
				}, 2000);
			}
		});

		listviewItemList.setOnScrollListener(listviewItemList);

		txt_title = findViewById(R.id.txt_title);
		txt_title.setText(camera.getNickName());
		findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		txt_evet_title = findViewById(R.id.txt_evet_title);
		txt_select1 = findViewById(R.id.txt_select1);
		txt_all1 = findViewById(R.id.txt_all1);
		ll_record_title = findViewById(R.id.ll_record_title);
		txt_select1.setVisibility(View.VISIBLE);
		txt_all1.setVisibility(View.GONE);

		ll_record_title.setVisibility(View.GONE);

		ll_btn_delete = findViewById(R.id.ll_btn_delete);

		// Toggles selection mode: entering it shows the delete bar and the all/none switch,
		// leaving it hides both and resets isAll.
		txt_select1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelect = !isSelect;
				if (!isSelect) {
					ll_btn_delete.setVisibility(View.GONE);
					txt_select1.setText(getString(R.string.title_select));
					txt_all1.setVisibility(View.GONE);
					isAll = false;

				} else {
					ll_btn_delete.setVisibility(View.VISIBLE);
					txt_select1.setText(getString(R.string.cancel));
					txt_all1.setText(getString(R.string.title_all));
					txt_all1.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			}
		});


		// Flips isAll and the label between "all" and "none", then redraws the rows.
		txt_all1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAll = !isAll;
				if (isAll) {
					txt_all1.setText(getString(R.string.title_none));
				} else {
					txt_all1.setText(getString(R.string.title_all));
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		// initDatePicker needs calendar and calendar_today, which are set above, and getEventList
		// needs start and end, also set above.
		initDatePicker();
		getEventList(true, false);
	}

	/**
	 * Rebuilds the two rows of table_week: weekday names on top and day numbers below, one column
	 * per day from six days ago to today.
	 */
	private void refreshDatePicker() {
		TableRow table_row_week = new TableRow(this);
		int px = TwsTools.dip2px(this, 10);
		table_row_week.setPadding(0, 0, 0, px);
		TableRow table_row_date = new TableRow(this);
		Calendar calendar_week = Calendar.getInstance();
		calendar_week.setTimeZone(calendar_today.getTimeZone());
		calendar_week.setTimeInMillis(calendar_today.getTime().getTime());
		// Steps back seven days so that the first add of 1 in the loop lands on today minus six
		// and the last lands on today.
		calendar_week.add(Calendar.DATE, -7);
		for (int i = 0; i < 7; i++) {
			calendar_week.add(Calendar.DATE, 1);
			TextView textView = new TextView(this);
			textView.setTextColor(getResources().getColor(
					R.color.lightestgray));
			textView.setTextSize(12);
			textView.setText(calendar_week.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.SHORT, getResources().getConfiguration().locale));
			textView.setGravity(Gravity.CENTER);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setGravity(Gravity.CENTER);
			TextView textDate = new TextView(this);
			textDate.setWidth(TwsTools.dip2px(this, 30));
			textDate.setHeight(TwsTools.dip2px(this, 30));
			final int year = calendar_week.get(Calendar.YEAR);
			final int month = calendar_week.get(Calendar.MONTH);
			final int day_of_month = calendar_week.get(Calendar.DAY_OF_MONTH);
			// The selected day is drawn white on the primary background and gets no click
			// listener, since choosing it again would change nothing.
			if (calendar_week.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& calendar_week.get(Calendar.MONTH) == calendar
					.get(Calendar.MONTH)
					&& calendar_week.get(Calendar.DAY_OF_MONTH) == calendar
					.get(Calendar.DAY_OF_MONTH)) {
				textDate.setTextColor(getResources().getColor(R.color.white));
				textDate.setBackgroundResource(R.drawable.corner_primary_bg);
			} else {
				// i == 6 is today, which is marked with the primary text color when it is not the
				// selected day.
				if (i == 6) {
					textDate.setTextColor(getResources().getColor(
							R.color.colorPrimary));
				}
				textDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// updateDate fires onDateChanged, which calls refreshDate again with the
						// same date; that second call finds no change and only redraws the strip.
						refreshDate(year, month, day_of_month);
						datePicker.updateDate(year, month, day_of_month);
					}
				});
			}
			textDate.setText(calendar_week
					.get(Calendar.DAY_OF_MONTH) + "");
			textDate.setGravity(Gravity.CENTER);
			linearLayout.addView(textDate);
			table_row_week.addView(textView);
			table_row_date.addView(linearLayout);
		}
		table_week.removeAllViews();
		table_week.addView(table_row_week);
		table_week.addView(table_row_date);
	}



	/**
	 * Hides the list and its title and shows a message in the footer in their place.
	 */
	public void addFooterView( int res) {
		ll_FooterView.setVisibility(View.VISIBLE);
		ll_record_title.setVisibility(View.GONE);
		listviewItemList.setVisibility(View.GONE);

		txt_FooterView.setText(getString(res));
	}

	/**
	 * Passing -1 always restores the list; any other id only does so when that same message is on
	 * show, so clearing the offline notice leaves a not-found notice in place.
	 */
	public void removeFooterView( int res) {
		if (res == -1 || txt_FooterView.getText().toString().equals(getString(res))) {
			listviewItemList.setVisibility(View.VISIBLE);
			ll_record_title.setVisibility(View.VISIBLE);
			ll_FooterView.setVisibility(View.GONE);
			txt_FooterView.setText("");
		}
	}

	/**
	 * The header bar toggles between the week strip and the full date picker, so only one of them
	 * is visible at a time.
	 */
	private void initDatePicker() {
		findViewById(R.id.ll_date).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (table_week.getVisibility() == View.VISIBLE) {
					table_week.setVisibility(View.GONE);
					findViewById(R.id.ll_full_date).setVisibility(View.VISIBLE);
				} else {
					table_week.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_full_date).setVisibility(View.GONE);
				}
			}
		});

		table_week = findViewById(R.id.table_week);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Hides the picker's first nested child layout; the cast can fail if the picker's inner
		// layout differs, so the exception is only printed.
		try {
			LinearLayout H_lLayout = (LinearLayout) (((ViewGroup) datePicker
					.getChildAt(0)).getChildAt(0));
			H_lLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date date = convertTimeZoneDate(new Date());
		datePicker.setMaxDate(date.getTime());
		// 6 * 24 * 3600000 = 518,400,000 ms, which is six days, so the picker offers today and the
		// six days before it, the same seven days as the week strip.
		datePicker.setMinDate((date.getTime()) - 6 * 24 * 3600000);
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
						refreshDate(year, monthOfYear, dayOfMonth);
						refreshDatePicker();
						table_week.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_full_date).setVisibility(View.GONE);
					}
				});
		refreshDatePicker();
	}


	/**
	 * Reloads only when the date really changes: it moves calendar, clears the cloud rows, stops
	 * any refresh animation, resets start and end and the date label, and starts a new query with
	 * the loading dialog.
	 */
	private void refreshDate(int year, int month, int day_of_month) {
		if (calendar.get(Calendar.YEAR) != year
				|| calendar.get(Calendar.MONTH) != month
				|| calendar.get(Calendar.DAY_OF_MONTH) != day_of_month) {
			calendar.set(year, month, day_of_month);
			sourceList.clear();
			mAdapter.notifyDataSetChanged();
			listviewItemList.finishLoadMore();
			listviewItemList.finishRefresh();
			setStartAndEndTimeByCalander(calendar);
			txt_date.setText(formatterDate.format(convertTimeZoneDate(calendar.getTime())));
			getEventList(true, false);
		}
		refreshDatePicker();
	}

	/**
	 * Coming back from PlaybackActivity lets the image fetcher run tasks again and redraws the
	 * rows so device thumbnails load.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_EVENT_DETAIL) {
			mImageFetcher.setExitTasksEarly(false);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops camera callbacks and the timeout runnable; setting camera to null makes a later call
	 * do nothing and makes the delayed refresh and load-more runnables skip their query.
	 */
	private void quit() {
		if (camera != null) {
			camera.unregisterIOTCListener(this);
			camera = null;
			if (handler != null && timeoutRun != null)
				handler.removeCallbacks(timeoutRun);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Builds a new formatter on each call, in the phone's default time zone, giving strings such
	 * as "2000-01-31".
	 */
	public static String getStringDateShort(Date dt) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format(dt);
	}

	public static String getTimeShort(Date dt) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format(dt);
	}

	/**
	 * setThumb(null) recycles each row's old thumbnail before dropping it.
	 */
	public void releaseBitmap() {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setThumb(null);
		}
	}

	/**
	 * Clears the device list and marks a search as running before sending the 24608 request with
	 * the day bounds; replies come back through receiveIOCtrlData into handler.
	 */
	private void getEventRecords() {

		AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq req = new AVIOCTRLDEFs.SMsgAVIoctrlRecordQueryReq(0, start, end, 0);

		mIsSearchingEvent = true;
		list.clear();
		mAdapter.notifyDataSetChanged();

		camera.sendIOCtrl(0, 24608, req.parseContent());
	}

	/**
	 * Gives start and end as midnight and 23:59:59 of the given calendar's day in that calendar's
	 * zone; for a calendar at 14:30 on some day, start is 00:00:00 and end is 23:59:59 of that
	 * same day.
	 */
	private void setStartAndEndTimeByCalander(Calendar calendar) {
		Calendar temp = Calendar.getInstance();
		temp.setTimeZone(calendar.getTimeZone());
		temp.setTimeInMillis(calendar.getTime().getTime());
		temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		start = temp.getTimeInMillis();
		Calendar temp2 = Calendar.getInstance();
		temp2.setTimeZone(calendar.getTimeZone());
		temp2.setTimeInMillis(calendar.getTime().getTime());
		temp2.set(temp2.get(Calendar.YEAR), temp2.get(Calendar.MONTH), temp2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		end = temp2.getTimeInMillis();
	}

	/**
	 * showLoading shows the blocking progress dialog, and isAppend keeps the rows and marker so
	 * the next page is added below; tab 0 queries the cloud service, any other tab queries the
	 * camera.
	 */
	private void getEventList(final boolean showLoading, final boolean isAppend) {

		// Fills start and end with today if they have not been set yet.
		if (start <= 0 || end <= 0) {
			setStartAndEndTimeByCalander(convertTimeZoneDate(Calendar.getInstance()));
		}
		if (showLoading)
			showLoadingProgress(false, true, 60 * 1000);
		if (spinner_type.getWhich() == 0) {


			// A fresh query starts paging again from the first page.
			if (!isAppend) {
				marker = "";
				sourceList.clear();
				mAdapter.notifyDataSetChanged();
			}

			TenvisApiHttpUtil http = new TenvisApiHttpUtil();
			// The query carries the camera uid, the day bounds in milliseconds, a maximum of 100
			// items and the current marker.
			String url = String.format("https://api.eventstore.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=%d&markerKey=%s", camera.getUid(), start, end, 100, marker);
			http.getByUser(this, url, 60 * 1000, new TenvisApiHttpUtil.ResponseHandler() {
				@Override
				public void onResponse(TenvisApiResultModel response) {
					listviewItemList.finishLoadMore();
					listviewItemList.finishRefresh();
					if (showLoading)
						dismissLoadingProgress();
					if (response.getCode() == 0) {
						// Only a response code of 0 changes the list; for any other code the old
						// rows and footer stay as they were.
						VideoPlayTimes[] array = JSONHelper.parseArray(response.getData(), VideoPlayTimes.class);
						if (!isAppend)
							sourceList.clear();
						if (array != null && array.length > 0) {
							// A page of 20 or more items leaves load-more active; a shorter page
							// means the day has no more items.
							if (array.length >= 20 && array.length != 0) {
								listviewItemList.sethasMoreData(true);
							} else {
								listviewItemList.sethasMoreData(false);
							}
							for (int i = 0; i < array.length; i++) {
								sourceList.add(array[i]);
								// The picture URL of the last item becomes the marker, so a page
								// whose last item has no picture URL keeps the previous marker.
								if (i == array.length - 1 && array[i].getPictureUrl() != null) {
									marker = array[i].getPictureUrl();
									L.i("CloudEventMessageActivity", "marker:" + marker);
								}
							}
						}
						mAdapter.notifyDataSetChanged();
						// An empty result shows the not-found notice; otherwise a fresh query
						// scrolls back to the top and the list title shows the selected date.
						if (sourceList.size() == 0) {
							addFooterView(R.string.tips_result_not_found);
							ll_record_title.setVisibility(View.GONE);

						} else {
							if (!isAppend)
								listviewItemList.setSelection(0);
							ll_record_title.setVisibility(View.VISIBLE);
							listviewItemList.setVisibility(View.VISIBLE);
							txt_evet_title.setText(formatterDate.format(convertTimeZoneDate(calendar.getTime())));
							removeFooterView(-1);
						}
					}
				}
			});
		} else {
			getEventRecords();
		}
	}

	/**
	 * Serves rows for whichever tab is current: cloud items from sourceList on tab 0, device
	 * records from list otherwise.
	 */
	protected class EventListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EventListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public final class ViewHolder {

			public TextView txt_camera_name;
			public TextView txt_event_time;
			public ImageView img_event_image;
			public ImageView img_state;
			public ImageView img_play;
			public View mark_line;
			public LinearLayout ll_lock;
		}

		@Override
		public int getCount() {
			// The count switches lists with the tab, so notifyDataSetChanged has to follow any
			// change of tab or list.
			return spinner_type.getWhich() == 0 ? sourceList.size() : list.size();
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
		 * Inflates view_list_cloud_event once per recycled row and caches its child views in a
		 * ViewHolder kept in the row's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.view_list_cloud_event, null);
				holder = new ViewHolder();
				holder.txt_event_time = (TextView) convertView
						.findViewById(R.id.txt_event_time);
				holder.img_event_image = (ImageView) convertView
						.findViewById(R.id.img_event_image);
				holder.txt_camera_name = (TextView) convertView
						.findViewById(R.id.txt_camera_name);
				holder.img_play = (ImageView) convertView
						.findViewById(R.id.img_play);

				holder.ll_lock = (LinearLayout) convertView
						.findViewById(R.id.ll_lock);

				holder.img_state = (ImageView) convertView
						.findViewById(R.id.img_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null) {

				if (holder.mark_line != null) {
					if (position == 0) {
						holder.mark_line.setVisibility(View.VISIBLE);
					} else {
						holder.mark_line.setVisibility(View.GONE);
					}
				}

				holder.txt_camera_name.setText(camera.getNickName());
			}
			SimpleDateFormat	formatter = new SimpleDateFormat("HH:mm:ss");
			// Cloud rows show the event time, or the start time when the event time is 0, a
			// thumbnail fetched by DownloadImageUtil, and a play mark when video segments are
			// present.
			if (spinner_type.getWhich() == 0) {

				final VideoPlayTimes model = sourceList.get(position);
				if (model == null)
					return null;

				if (holder != null) {
					L.i("CloudMsg", position + "");


					holder.txt_event_time.setText(formatter.format(convertTimeZoneDate(model.getEventTime() == 0 ? new Date(model.getStartTime()) : new Date(model.getEventTime()))));
					final ImageView img_event_image = holder.img_event_image;
					// The picture URL is stored on the image view so the download result can be
					// matched against the row's current content when it arrives.
					img_event_image.setTag(R.id.img_event_image, model.getPictureUrl());
					final ImageView img_state = holder.img_state;
					img_state.setVisibility(View.GONE);
					final LinearLayout lockview = holder.ll_lock;
					final ImageView iv_play = holder.img_play;
					final boolean isPlayable;
					// A segment string longer than 10 characters counts as playable video;
					// anything shorter, or null, leaves only the photo viewer.
					if (model.getVideoSegmentUrls() != null && model.getVideoSegmentUrls().length() > 10) {
						holder.img_play.setVisibility(View.VISIBLE);
						isPlayable = true;
					} else {
						holder.img_play.setVisibility(View.GONE);
						isPlayable = false;
					}
					holder.ll_lock.setVisibility(View.GONE);
					if (model.getPictureUrl() != null && !model.getPictureUrl().isEmpty()) {

						img_event_image.setImageResource(R.drawable.bg_video);
						DownloadImageUtil task = new DownloadImageUtil();
						final boolean isP = isPlayable;
						// The download callback may run off the UI thread, so the result is posted
						// to the adapter's handler together with the row's views. Results for a
						// row that now shows another picture are dropped.
						task.DownloadCache(CloudEventMessageActivity.this, camera, model.getPictureUrl(), model.getKeyHashHex(), new DownloadImageUtil.DownloadCompletedCallback() {
							@Override
							public void downloadCompleted(int status, Bitmap bitmap) {
								try {
									Message msg = new Message();
									msg.what = 0;
									msg.obj = new Object[]{img_event_image, bitmap, status, lockview, iv_play, isP, img_state, model.getKeyHashHex(), model.getPictureUrl()};
									handler.sendMessage(msg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						img_event_image.setImageResource(R.drawable.bg_video);
					}
					// The tap target is chosen from the play mark's visibility at bind time:
					// PlaybackCloudActivity gets the segment key and time range,
					// CloudPhotoShowActivity gets the event time, picture list and size.
					final boolean playVideo = holder.img_play.getVisibility() == View.VISIBLE;
					holder.img_event_image
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (playVideo) {
										Bundle bundle = new Bundle();
										bundle.putString("camera_uid", dev_uid);
										bundle.putString("key", model.getVideoSegmentUrls());
										bundle.putLong("start_time", model.getStartTime());
										bundle.putLong("end_time", model.getEndTime());
										Intent intent = new Intent();
										intent.putExtras(bundle);
										intent.setClass(CloudEventMessageActivity.this, PlaybackCloudActivity.class);
										startActivity(intent);
									} else {

										Bundle bundle = new Bundle();
										bundle.putString("camera_uid", dev_uid);
										bundle.putLong("time", model.getEventTime());
										bundle.putStringArray("photos", model.getPicturesArray());
										bundle.putInt("width", model.getWidth());
										bundle.putInt("height", model.getHeight());
										Intent intent = new Intent();
										intent.putExtras(bundle);
										intent.setClass(CloudEventMessageActivity.this, CloudPhotoShowActivity.class);
										startActivity(intent);
									}
								}
							});

				}
			} else {

				final EventInfo e = list.get(position);
				if (e == null)
					return null;


				// Device rows always show the play mark and take their time from the record's
				// start, shifted into the camera's zone.
				holder.txt_event_time.setText(formatter.format(convertTimeZoneDate(e.EventTime.getTimeInMillis() == 0 ? new Date(e.EventTime.getTimeInMillis()) : new Date(e.EventTime.getTimeInMillis()))));
				holder.img_state.setVisibility(View.GONE);
				holder.img_play.setVisibility(View.VISIBLE);
				holder.ll_lock.setVisibility(View.GONE);

				String imgName = TwsTools.getFileNameWithTime(dev_uid,
						1, e.EventTime.getTimeInMillis(), e.EventType);

				String img_path = TwsTools.getFilePath(dev_uid, 1) + "/"
						+ imgName;
				// Clearing the tag makes any cloud download still in flight for this recycled row
				// fail the match in the adapter's handler, so it cannot overwrite the local
				// thumbnail.
				holder.img_event_image.setTag(R.id.img_event_image, null);
				mImageFetcher.loadImage(img_path, holder.img_event_image);
				holder.img_event_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								Bundle bundle = new Bundle();
								bundle.putString("camera_uid", dev_uid);
								bundle.putInt("event_type", e.EventType);
								// Time is only set by the first EventInfo constructor, so for
								// records built from a device report it is 0; the start time goes
								// out in event_time2 instead.
								bundle.putLong("event_time", e.Time);
								bundle.putString("event_uuid", e.getUUID());

								if (e.EventTime != null) {
									bundle.putByteArray("event_time2", e.EventTime.toByteArray());
									bundle.putLong("event_total_time", e.dev_totalTime);
								}

								Intent intent = new Intent();
								intent.putExtras(bundle);
								intent.setClass(CloudEventMessageActivity.this, PlaybackActivity.class);
								// Started for a result so that onActivityResult can resume the
								// image fetcher when the user comes back.
								startActivityForResult(intent, REQUEST_CODE_EVENT_DETAIL);

							}
						});
			}


			return convertView;
		}


		/**
		 * Inside the adapter the name handler means this field, not the activity's, so download
		 * results come here and are applied on this Handler's thread.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Object[] objects = (Object[]) msg.obj;
					ImageView iv = (ImageView) objects[0];
					// a row that now shows another picture keeps it
					if (!objects[8].equals(iv.getTag(R.id.img_event_image))) {
						return;
					}
					int status = (int) objects[2];
					LinearLayout lockview = (LinearLayout) objects[3];
					ImageView iv_play = (ImageView) objects[4];
					boolean isP = (boolean) objects[5];
					ImageView locktag = (ImageView) objects[6];
					String keyHashHex = (String) objects[7];
					// status 2: picture is encrypted and no key is known
					if (status == 2) {
						iv.setImageDrawable(null);
						iv_play.setVisibility(View.GONE);
						lockview.setVisibility(View.VISIBLE);
						iv.setEnabled(false);
						lockview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popSetEncryptionKey(keyHashHex);
							}
						});

						locktag.setImageResource(R.drawable.u_icon_no_key);
					} else {
						if (isP) {
							iv_play.setVisibility(View.VISIBLE);
						}
						iv.setEnabled(true);
						lockview.setVisibility(View.GONE);
						iv.setImageBitmap((Bitmap) objects[1]);
						// Status 0 gets the no-encryption icon and any other status besides 2 gets
						// the key icon; in both cases the bitmap is shown and the play mark comes
						// back for playable items.
						if (status == 0) {
							locktag.setImageResource(R.drawable.u_icon_no_encryption);
						} else {
							locktag.setImageResource(R.drawable.u_icon_key);
						}
					}
					locktag.setVisibility(View.VISIBLE);

				}

				super.handleMessage(msg);
			}


		};
	}

	public void doClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {

	}

	/**
	 * Forwards the session result code as msg.what with an empty bundle, so handler's cases 2 to 8
	 * read it there.
	 */
	@Override
	public void receiveSessionInfo(IMyCamera camera, int resultCode) {
		Bundle bundle = new Bundle();
		Message msg = this.handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	@Override
	public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {
	}

	/**
	 * Splits camera replies: type 8310 goes to mhandler with the camera as msg.obj, and every
	 * other type goes to handler with its channel and payload.
	 */
	@Override
	public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		if (avIOCtrlMsgType == 8310) {
			Message msg = this.mhandler.obtainMessage();
			msg.what = -1879048188;
			msg.arg1 = avIOCtrlMsgType;
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
			msg.obj = camera;
			this.mhandler.sendMessage(msg);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", avChannel);
			bundle.putByteArray("data", data);
			Message msg = new Message();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
	}

	/**
	 * Unregisters once here and again through quit while camera is still set; quit then nulls
	 * camera and removes the timeout runnable.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}
		quit();
	}

	/**
	 * One device recording: type, start time, status and length in seconds, plus a random UUID
	 * that is passed to PlaybackActivity as event_uuid.
	 */
	public class EventInfo {
		public static final int EVENT_UNREADED = 0;
		public static final int EVENT_READED = 1;
		public static final int EVENT_NORECORD = 2;

		public int EventType;
		public long Time;
		public int EventStatus;

		private UUID m_uuid;
		private Bitmap thumb;

		public AVIOCTRLDEFs.STimeDay EventTime;
		public String dropboxPath;
		Calendar calendar;
		public long dev_totalTime;
		public boolean isDateFirstItem;
		public String strDate;
		public String strTime;

		/**
		 * Builds an entry from a plain time and a path; EventTime stays null, so strDate, strTime
		 * and dev_totalTime are left unset.
		 */
		public EventInfo(int type, long time, int status, String path) {
			calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
			m_uuid = UUID.randomUUID();
			this.EventType = type;
			this.Time = time;
			this.EventStatus = status;
			this.dropboxPath = path;
		}

		/**
		 * Builds an entry from a device record; the start time is copied into a GMT calendar,
		 * shifted into the camera's zone and formatted into strDate and strTime in the phone's
		 * default zone.
		 */
		public EventInfo(int type, AVIOCTRLDEFs.STimeDay time, int status, long dev_totalTime) {
			calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
			m_uuid = UUID.randomUUID();
			this.EventType = type;
			this.EventTime = time;
			this.EventStatus = status;
			this.dev_totalTime = dev_totalTime;
			if (time != null) {
				calendar.setTimeInMillis(time.getTimeInMillis());
				this.strDate = getStringDateShort(convertTimeZoneDate(calendar.getTime()));
				this.strTime = getTimeShort(convertTimeZoneDate(calendar.getTime()));
				isDateFirstItem = false;
			}
		}

		public Bitmap getThumb() {
			return thumb;
		}

		/**
		 * Recycles the previous thumbnail, if it is still live, before storing the new one, so
		 * replacing it with null frees the old bitmap.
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

	@Override
	public void initSendAudio(IMyCamera mCamera, boolean success) {

	}

	private static Bitmap yuv2Bitmap(byte[] yuv, int width, int height) {
		return null;
	}

	/**
	 * Keeps the created key dialog in input_popWindow, which mhandler checks before it applies a
	 * privacy status.
	 */
	private void popSetEncryptionKey(String keyHashHex) {
		input_popWindow = createPopInputEncryptionKey(getString(R.string.title_enter_key), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void receiveOriginalFrameData(IMyCamera camera, int linkMode, byte[] data, int length, byte[] videodata, int videolength) {

	}

	@Override
	public void receiveRecordingData(IMyCamera camera, int recordSessionType, int recordStatus, String msg) {

	}

	@Override
	public void receiveRGBData(IMyCamera camera, int channel, byte[] sampleData, int width, int height) {

	}
}
