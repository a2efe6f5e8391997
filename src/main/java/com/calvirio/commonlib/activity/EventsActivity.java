/*
 * Shows the cloud events that one camera recorded on a chosen day within the last seven days, as a
 * paged, pull-to-refresh list. refreshView picks the camera and its time zone,
 * setStartAndEndTimeByCalander turns the chosen day into a start/end millisecond range, and
 * getEventList fetches that range over HTTP into sourceList, which the adapter renders and which
 * the selection and delete logic index through checkedIndexs. The week strip and full calendar
 * picker both route day changes through refreshDate, which resets the range and reloads. Choosing
 * another camera writes its uid into the intent and reruns initView, so refreshView must run
 * before the date picker and the first fetch, because both read the camera and calendar it sets.
 */
package com.calvirio.commonlib.activity;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.tutk.IOTC.JSONHelper;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraNoteActivity;
import com.calvirio.commonlib.adapter.PopItemListAdapter;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.fragment.EventFragment;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.DownloadImageUtil;
import com.calvirio.commonlib.util.ImageFetcher;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TimezoneUtil;
import com.calvirio.commonlib.view.RefreshListView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.viewmodel.VideoPlayTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivity extends BaseActivity implements IIOTCListener {

	private RefreshListView listviewItemList;
	private EventListAdapter mAdapter;
	private ImageFetcher mImageFetcher;
	String dev_uid;
	IMyCamera camera;
	LinearLayout ll_FooterView, ll_btn_delete, ll_no_data, ll_loading, ll_no_camera, ll_has_camreas;
	TextView txt_FooterView, txt_evet_title, txt_title;
	TextView txt_select1, txt_all1;
	LinearLayout ll_record_title;
	/**
	 * events list source
	 */
	private List<VideoPlayTimes> sourceList = new ArrayList<VideoPlayTimes>();
	/**
	 * Positions into sourceList of the ticked rows; they are only valid until sourceList is
	 * cleared or reordered, which is why fetches and deletes clear it.
	 */
	private List<Integer> checkedIndexs = new ArrayList<Integer>();
	private boolean isAll;
	private boolean isSelect;
	private List<EventFragment.EventInfo> list = Collections
			.synchronizedList(new ArrayList<EventFragment.EventInfo>());
	PopupWindow popupWindow, mPopWindow, popWindow_names;
	/**
	 * Read and cleared by timeoutRun so the "not found" footer is shown only while a search is
	 * still marked as running.
	 */
	private Boolean mIsSearchingEvent = false;

	/**
	 * Message code that hides the loading panel; showLoading also sends it delayed as a fallback
	 * so the spinner cannot stay up forever.
	 */
	public static final int Remove_Loading = 99;

	/**
	 * Only the Remove_Loading code has an effect here; every other message falls straight through
	 * to the base handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			byte[] data = bundle.getByteArray("data");
			int sessionChannel = bundle.getInt("sessionChannel");
			if (msg.what == Remove_Loading) {
				dismissLoading();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * If a search is still flagged as running and has produced no rows, ends it and shows the
	 * "result not found" panel; once any row has arrived it does nothing.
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
	 * Formats the day shown above the list, using the pattern from the date_style resource.
	 */
	private SimpleDateFormat formatterDate;
	/**
	 * Millisecond bounds of the selected day (00:00:00 to 23:59:59 in the calendar's zone), sent
	 * as the start and end of the event query.
	 */
	long start, end;
	/**
	 * calendar holds the selected day; calendar_today is a separate copy of "now" in the camera's
	 * zone so the week strip stays anchored to today while calendar moves.
	 */
	Calendar calendar, calendar_today;
	/**
	 * Time of the last accepted tap on a week-strip day, used for a one-second debounce.
	 */
	private long lastClicktime;
	MaterialCalendarView datePicker;
	TableLayout table_week;
	/**
	 * Request code for starting the cloud playback screen for a result.
	 */
	final int REQUEST_CODE = 778;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this screen is in front.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_events);
		// The extra is optional; without it dev_uid stays null and refreshView falls back to the
		// first camera.
		if (getIntent().getStringExtra("camera_uid") != null) {
			dev_uid = getIntent().getStringExtra("camera_uid");
		}
		// Built once here so the list header formatter follows the app's localized date pattern.
		formatterDate = new SimpleDateFormat(getString(R.string.date_style));
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.rl_content).setPadding(0, 0, 0, 0);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		listviewItemList = (RefreshListView) findViewById(R.id.listviewItemList);
		mAdapter = new EventListAdapter(this);
		listviewItemList.setAdapter(mAdapter);
		// Must run before anything below reads camera or calendar, since it chooses the camera,
		// its time zone and today's date.
		refreshView();
		mImageFetcher = getImageFetcher(R.drawable.bg_video, 280, 160);
		ll_FooterView = (LinearLayout) findViewById(R.id.ll_FooterView);
		txt_FooterView = (TextView) findViewById(R.id.txt_FooterView);
		// This local shadows the calendar field, so only start and end are set to today here; the
		// field keeps the value refreshView gave it.
		Calendar calendar = Calendar.getInstance();
		calendar = convertTimeZoneDate(calendar);
		setStartAndEndTimeByCalander(calendar);

		listviewItemList.setOnLoadMoreListener(new RefreshListView.OnLoadMoreListener() {
			public void loadMore() {
				// Waits two seconds before loading the next page; passing isLoadMore true keeps
				// the current rows and the paging marker.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getEventList(false, true);
					}
				}, 2000);
			}
		});
		listviewItemList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			public void refresh() {
				// A refresh reloads the first page after two seconds; isLoadMore false clears the
				// rows and the marker.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getEventList(false, false);
					}
				}, 2000);
			}
		});
		ImageView img_add = (ImageView) findViewById(R.id.img_add);
		if (img_add != null) {
			img_add.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					showPopupWindow(v);
				}
			});
		}

		// The list view handles its own scroll events
		listviewItemList.setOnScrollListener(listviewItemList);

		txt_title = (TextView) findViewById(R.id.txt_title);
		ll_btn_delete = (LinearLayout) findViewById(R.id.ll_btn_delete);
		ll_btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is sent when no row is ticked.
				if (checkedIndexs != null && checkedIndexs.size() > 0) {
					ActivityApiRequestUtil apiRequestUtil = new ActivityApiRequestUtil(EventsActivity.this);
					DatabaseManager mDBConfig = new DatabaseManager(EventsActivity.this);
					JSONObject jsonInfo = new JSONObject();
					JSONArray jsonArray = new JSONArray();

					List<String> pictureUrls = new ArrayList<String>();
					List<String> videos = new ArrayList<String>();
					List<Object> eventIndexes = new ArrayList<Object>();
					List<Object> msgIndexes = new ArrayList<Object>();

					// Each ticked row contributes all of its picture URLs and video segment URLs,
					// plus its message and event index, to the delete request.
					for (int i = 0; i < checkedIndexs.size(); i++) {
						VideoPlayTimes model = sourceList.get(checkedIndexs.get(i));
						pictureUrls.addAll(Arrays.asList(model.getPicturesArray()));
						videos.addAll(Arrays.asList(model.getVideoSegmentUrlArray()));
						msgIndexes.add(model.getMsgIndex());
						eventIndexes.add(model.getEventIndex());
					}

					try {
						jsonInfo.put("pictureUrls", new JSONArray(pictureUrls));
						jsonInfo.put("videos", new JSONArray(videos));
						jsonInfo.put("msgIndexes", new JSONArray(msgIndexes));
						jsonInfo.put("eventIndexes", new JSONArray(eventIndexes));
						// The region is added only when an account is stored; the request is still
						// sent without it.
						if (mDBConfig.getAccount() != null) {
							jsonInfo.put("region", mDBConfig.getAccount().getRegion());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					apiRequestUtil.postByUser("https://api.vendor.example/api/Camera/DeleteCloudEvents",
							jsonInfo, new TenvisApiHttpUtil.ResponseHandler() {
                        @Override
                        public void onResponse(TenvisApiResultModel result) {
                            // A code of 0 means the server deleted the events; the same rows are
                            // then dropped locally instead of reloading the list.
                            if (result.getCode() == 0) {
                                // The indexes are copied before checkedIndexs is cleared, because
                                // the removal below still needs them.
                                List<Integer> removeIndexes = new ArrayList<Integer>(checkedIndexs);
                                checkedIndexs.clear();
                                // Remove from the highest index down so the remaining indexes stay valid
                                Collections.sort(removeIndexes, Collections.<Integer>reverseOrder());
                                for (int i = 0; i < removeIndexes.size(); i++) {
                                    sourceList.remove((int) removeIndexes.get(i));
                                }
                                // performClick flips isSelect, so from selection mode this hides
                                // the delete button and resets the header to its normal state.
                                txt_select1.performClick();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                TwsToast.showToast(EventsActivity.this, getString(R.string.title_del_fail));
                            }
                        }
                    });
				}
			}
		});

		// Nicknames are taken in cameraList order so a popup position maps straight back to the
		// same index in cameraList.
		String[] cameraNames = new String[TwsDataValue.cameraList().size()];

		int index = 0;
		for (IMyCamera listedCamera : TwsDataValue.cameraList()) {
			cameraNames[index] = listedCamera.getNickName();
			index++;
		}
		cameraChooseAdapter = new PopItemListAdapter(EventsActivity.this, cameraNames);
		index = 0;
		// Marks the camera whose uid matches dev_uid (case-insensitive) as the chosen row in the
		// popup; with an empty dev_uid nothing is marked here.
		for (IMyCamera listedCamera : TwsDataValue.cameraList()) {
			if (!TextUtils.isEmpty(dev_uid) && listedCamera.getUid().equalsIgnoreCase(dev_uid)) {
				cameraChooseAdapter.setPos(index);
				camera = listedCamera;
			}
			index++;
		}

		findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow_names = showTimePopupWindow(v, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						cameraChooseAdapter.setPos(position);
						// Ignores a tap whose position no longer exists in the camera list, e.g.
						// position 3 when only three cameras remain.
						if (TwsDataValue.cameraList() == null || !(TwsDataValue.cameraList().size() >= position + 1)) {
							return;
						}
						dev_uid = TwsDataValue.cameraList().get(position).getUid();
						// The uid is stored in the intent because refreshView reads the current
						// camera from the intent extras when initView runs again.
						getIntent().putExtra("camera_uid", dev_uid);
						if (popWindow_names != null) {
							popWindow_names.dismiss();
						}
						// Rebuilding through initView unregisters the previous camera in
						// refreshView, resets the day to today and starts a new fetch.
						initView();
					}
				});
			}
		});
		if (camera != null) {
			txt_title.setText(camera.getNickName());
		}
		txt_evet_title = (TextView) findViewById(R.id.txt_evet_title);
		txt_select1 = (TextView) findViewById(R.id.txt_select1);
		txt_all1 = (TextView) findViewById(R.id.txt_all1);
		ll_record_title = (LinearLayout) findViewById(R.id.ll_record_title);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_has_camreas = (LinearLayout) findViewById(R.id.ll_has_camreas);
		ll_no_camera = (LinearLayout) findViewById(R.id.ll_no_camera);
		ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
		// The header starts outside selection mode: the select label is shown, "all" is hidden and
		// the record title stays hidden until rows arrive.
		txt_select1.setVisibility(View.VISIBLE);
		txt_all1.setVisibility(View.GONE);
		ll_record_title.setVisibility(View.GONE);
		ll_btn_delete = (LinearLayout) findViewById(R.id.ll_btn_delete);
		// Toggles selection mode; entering it shows the delete button after a 500 ms delay and
		// repaints rows with checkboxes, leaving it clears the all flag and ends the adapter's
		// select mode.
		txt_select1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSelect = !isSelect;
				if (!isSelect) {
					ll_btn_delete.setVisibility(View.GONE);
					txt_select1.setText(getString(R.string.title_select));
					txt_all1.setVisibility(View.GONE);
					isAll = false;
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 500);
					mAdapter.stopSelectModel();
				} else {
					txt_select1.setText(getString(R.string.cancel));
					txt_all1.setText(getString(R.string.title_all));
					txt_all1.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							ll_btn_delete.setVisibility(View.VISIBLE);
						}
					}, 500);
					mAdapter.notifySelectChange();
				}
			}
		});
		// Toggling "all" rebuilds checkedIndexs from scratch: on, it holds every index from 0 to
		// sourceList.size()-1; off, it is empty.
		txt_all1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isAll = !isAll;
				checkedIndexs.clear();
				if (isAll) {
					for (int i = 0; i < sourceList.size(); i++) {
						checkedIndexs.add(i);
					}
					txt_all1.setText(getString(R.string.title_none));
				} else {
					txt_all1.setText(getString(R.string.title_all));
				}
				mAdapter.notifySelectChange();
			}
		});

		// Depends on calendar, which refreshView has already set, to bound the picker to the last
		// seven days.
		initDatePicker();

		// The first load shows the loading panel and replaces any rows.
		getEventList(true, false);
	}

	/**
	 * Chooses the camera to show, sets its time zone for all date conversions, resets today's date
	 * and clears the loaded events.
	 */
	private void refreshView() {
		if (camera != null) {
			// The old camera is unregistered before a new one is chosen so it stops calling back
			// into this activity.
			camera.unregisterIOTCListener(EventsActivity.this);
			camera = null;
			if (handler != null && timeoutRun != null) {
				handler.removeCallbacks(timeoutRun);
			}
		}
		if (getIntent().getExtras() != null) {
			dev_uid = getIntent().getExtras().getString("camera_uid");
		}
		L.i("change", "size:" + TwsDataValue.cameraList().size());
		L.i("change", "dev_uid:" + dev_uid);
		// Takes the camera whose uid matches dev_uid, or the first camera when dev_uid is empty,
		// registers for its callbacks and clears its event count.
		for (IMyCamera camera1 : TwsDataValue.cameraList()) {
			if ((TextUtils.isEmpty(dev_uid) || camera1.getUid().equalsIgnoreCase(dev_uid))) {
				camera = camera1;
				dev_uid = camera1.getUid();
				camera.registerIOTCListener(EventsActivity.this);
				camera.clearEventNum(this, 0);
				break;
			}
		}
		// When dev_uid names no listed camera, falls back to the first camera; with an empty
		// camera list camera stays null and getEventList later shows the no-camera panel.
		if (camera == null && TwsDataValue.cameraList().size() > 0) {
			camera = TwsDataValue.cameraList().get(0);
			dev_uid = camera.getUid();
			camera.registerIOTCListener(EventsActivity.this);
			camera.clearEventNum(this, 0);
		}
		L.i("change", "camera is null:" + (camera == null));

		// A negative time-zone index means none is set; the id is then cleared and dates stay
		// in the device zone.
		if (camera != null && ((MyCamera) camera).getTimeZoneIndex() >= 0) {
			// The camera's time-zone index selects a row of TimeZoneField, whose second column is
			// the zone id used by convertTimeZoneDate.
			timeZoneId = TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][1];
			timeZoneDst = ((MyCamera) camera).isTimeZoneDst();
		} else {
			timeZoneId = null;
			timeZoneDst = false;
		}
		// calendar becomes "now" in the camera's zone, and calendar_today copies its zone and
		// instant so later changes to calendar leave today intact.
		calendar = Calendar.getInstance();
		calendar = convertTimeZoneDate(calendar);
		calendar_today = Calendar.getInstance();
		calendar_today.setTimeZone(calendar.getTimeZone());
		calendar_today.setTimeInMillis(calendar.getTime().getTime());
		// Rows from the previous camera are dropped so nothing stale is shown before the new
		// fetch.
		sourceList.clear();
		list.clear();
	}

	/**
	 * Rebuilds the week strip: a row of short weekday names above a row of day numbers, and resets
	 * the selection header.
	 */
	private void refreshDatePicker() {
		TableRow tableRow1 = new TableRow(this);
		TableRow tableRow2 = new TableRow(this);
		tableRow1.setPadding(0, 0, 0, TwsTools.dip2px(this, 10));
		// Starts seven days before today and adds one day before each cell, so the cells run from
		// six days ago up to today; if today is the 10th they show the 4th to the 10th.
		Calendar display_today = Calendar.getInstance();
		display_today.setTimeZone(calendar_today.getTimeZone());
		display_today.setTimeInMillis(calendar_today.getTime().getTime());
		display_today.add(Calendar.DAY_OF_YEAR, -7);
		for (int i = 0; i < 7; i++) {
			display_today.add(Calendar.DAY_OF_YEAR, 1);
			TextView textView = new TextView(this);
			textView.setTextColor(getResources().getColor(R.color.lightestgray));
			textView.setTextSize(12);
			textView.setText(display_today.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.SHORT, getResources().getConfiguration().locale));
			textView.setGravity(Gravity.CENTER);
			final LinearLayout linearLayout = new LinearLayout(EventsActivity.this);
			linearLayout.setGravity(Gravity.CENTER);
			final TextView textView2 = new TextView(this);
			textView2.setWidth(TwsTools.dip2px(this, 30));
			textView2.setHeight(TwsTools.dip2px(this, 30));
			final int year = display_today.get(Calendar.YEAR);
			final int month = display_today.get(Calendar.MONTH);
			final int day = display_today.get(Calendar.DAY_OF_MONTH);
			// The selected day gets a filled background and no click listener, so tapping it again
			// does nothing.
			if (display_today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& display_today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
					&& display_today.get(Calendar.DAY_OF_MONTH) == calendar
					.get(Calendar.DAY_OF_MONTH)) {
				textView2.setTextColor(getResources().getColor(R.color.white));
				textView2.setBackgroundResource(R.drawable.corner_primary_bg);
			} else {
				// The last cell is today; when it is not selected its number is drawn in the
				// primary color.
				if (i == 6) {
					textView2.setTextColor(getResources().getColor(R.color.colorPrimary));
				}
				textView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps within one second of the last accepted tap are ignored.
						if (System.currentTimeMillis() - lastClicktime < 1000) {
							return;
						}
						lastClicktime = System.currentTimeMillis();
						if (datePicker != null && datePicker.getSelectedDate() != null) {
							refreshDate(
									year, month, day);
							// Moves the full calendar to the previous or next month when the
							// tapped day lies in a different month, so the selection below is
							// visible.
							if (month < datePicker.getSelectedDate().getMonth()) {
								datePicker.goToPrevious();
							} else if (month > datePicker.getSelectedDate().getMonth()) {
								datePicker.goToNext();
							}
							CalendarDay day2 = CalendarDay.from(year, month, day);
							datePicker.setSelectedDate(day2);
							datePicker.invalidateDecorators();
						}
					}
				});
			}

			textView2.setText(display_today.get(Calendar.DAY_OF_MONTH) + "");
			textView2.setGravity(Gravity.CENTER);
			linearLayout.addView(textView2);
			tableRow1.addView(textView);
			tableRow2.addView(linearLayout);
		}

		// The old rows are removed first, otherwise each rebuild would stack another pair of rows.
		table_week.removeAllViews();
		table_week.addView(tableRow1);
		table_week.addView(tableRow2);
		// Changing the day leaves selection mode, since checked indexes refer to the old list.
		ll_btn_delete.setVisibility(View.GONE);
		txt_select1.setText(getString(R.string.title_select));
		txt_all1.setVisibility(View.GONE);
		isAll = false;
		isSelect = false;
		datePicker.postInvalidate();
		datePicker.invalidateDecorators();
	}

	/**
	 * Hides the loading panel and cancels the pending fallback message.
	 */
	public void dismissLoading() {
		ll_loading.setVisibility(View.GONE);
		handler.removeMessages(Remove_Loading);
	}

	public void showLoading() {
		ll_loading.setVisibility(View.VISIBLE);
		ll_FooterView.setVisibility(View.VISIBLE);
		listviewItemList.setVisibility(View.GONE);
		txt_FooterView.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.GONE);
		// Fallback that hides the loading panel after 600000 ms, i.e. ten minutes, if no response
		// does it first.
		handler.sendEmptyMessageDelayed(Remove_Loading, 600000);
	}

	/**
	 * Swaps the list for a status panel: the no-camera panel for tips_nocamera, the empty-result
	 * panel for tips_result_not_found, and otherwise the footer text set to the given string.
	 */
	public void addFooterView(int tipsId) {
		if (tipsId == R.string.tips_nocamera) {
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
			if (tipsId == R.string.tips_result_not_found) {
				ll_no_data.setVisibility(View.VISIBLE);
				txt_FooterView.setVisibility(View.GONE);
			} else {
				ll_no_data.setVisibility(View.GONE);
				txt_FooterView.setVisibility(View.VISIBLE);
				txt_FooterView.setText(getString(tipsId));
			}
		}
	}

	/**
	 * Shows the list again; with -1 it always does so, otherwise only when the footer currently
	 * shows that string or the id is tips_result_not_found.
	 */
	public void removeFooterView(int tipsId) {
		if (tipsId != -1) {
			if (txt_FooterView.getText().toString().equals(getString(tipsId))
					|| (tipsId == R.string.tips_result_not_found)) {
				listviewItemList.setVisibility(View.VISIBLE);
				ll_record_title.setVisibility(View.VISIBLE);
				ll_FooterView.setVisibility(View.GONE);
				txt_FooterView.setText("");
				ll_no_data.setVisibility(View.GONE);
				handler.removeMessages(Remove_Loading);
			}
		} else {
			listviewItemList.setVisibility(View.VISIBLE);
			ll_record_title.setVisibility(View.VISIBLE);
			ll_FooterView.setVisibility(View.GONE);
			txt_FooterView.setText("");
			ll_no_data.setVisibility(View.GONE);
			handler.removeMessages(Remove_Loading);
		}
	}

	/**
	 * Derives the day's query range in the calendar's own zone.
	 */
	private void setStartAndEndTimeByCalander(Calendar calendar) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeZone(calendar.getTimeZone());
		calendar1.setTimeInMillis(calendar.getTime().getTime());
		// Calendar.set with hour, minute and second leaves the millisecond field as it was, so
		// both bounds keep the source instant's milliseconds.
		calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
				calendar1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		start = calendar1.getTimeInMillis();
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeZone(calendar.getTimeZone());
		calendar2.setTimeInMillis(calendar.getTime().getTime());
		calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),
				calendar2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		end = calendar2.getTimeInMillis();
	}

	private String timeZoneId;
	private boolean timeZoneDst;

	/**
	 * With no zone id the date is returned unchanged; otherwise TimezoneUtil shifts it to the
	 * camera's zone, honoring the DST flag.
	 */
	private Date convertTimeZoneDate(Date date) {
		if (TextUtils.isEmpty(timeZoneId)) {
			return date;
		} else {
			return TimezoneUtil.convertTimezone(date, timeZoneId, timeZoneDst);
		}
	}

	private Calendar convertTimeZoneDate(Calendar calendar) {
		if (TextUtils.isEmpty(timeZoneId)) {
			return calendar;
		} else {
			return TimezoneUtil.convertTimezone(calendar, timeZoneId, timeZoneDst);
		}
	}

	/**
	 * Paging cursor: the picture URL of the last row of the previous page, sent as markerKey;
	 * empty asks for the first page.
	 */
	private String marker = "";
	/**
	 * Key of the latest request; responses carrying an older key are dropped.
	 */
	private String searchKey;

	/**
	 * Fetches the events for [start, end] of the current camera; isShowLoading shows the loading
	 * panel, isLoadMore appends the next page instead of replacing the list.
	 */
	private void getEventList(boolean isShowLoading, boolean isLoadMore) {
		// start and end default to 0, so before any day is chosen the range falls back to today in
		// the camera's zone.
		if (start <= 0 || end <= 0) {
			Calendar calendar = Calendar.getInstance();
			calendar = convertTimeZoneDate(calendar);
			setStartAndEndTimeByCalander(calendar);
		}
		// Leaves select mode in the adapter so the next binding fully rebinds each row.
		mAdapter.stopSelectModel();
		if (isShowLoading) {
			showLoading();
		}
		// Without a camera no request is made and the no-camera panel is shown.
		if (camera == null) {
			addFooterView(R.string.tips_nocamera);
			ll_record_title.setVisibility(View.GONE);
			return;
		}
		ll_has_camreas.setVisibility(View.VISIBLE);
		ll_no_camera.setVisibility(View.GONE);
		// A fresh load resets the cursor and clears rows and checked indexes together so no index
		// points past the new list.
		if (!isLoadMore) {
			marker = "";
			sourceList.clear();
			checkedIndexs.clear();
			mAdapter.notifyDataSetChanged();
		}

		// The key combines start and camera uid; after switching day or camera, a late reply to
		// the old query no longer matches and is ignored.
		final String tempKey = searchKey = "0" + "_" + start + "_" + camera.getUid();
		TenvisApiHttpUtil httpUtil = new TenvisApiHttpUtil();
		// Requests up to 100 events in the range after the marker, with a 60000 ms timeout.
		httpUtil.getByUser(EventsActivity.this,
            String.format(
                    "https://api.vendor.example/api/Camera/"
                            + "CloudEvent?cid=%s&start=%d&end=%d&max=%d&markerKey=%s",
                    camera.getUid(), start, end, 100, marker),
            60000, new TenvisApiHttpUtil.ResponseHandler() {
                @Override
                public void onResponse(TenvisApiResultModel result) {
                    // Stale responses are dropped before touching the list or loading indicators.
                    if (!tempKey.equals(searchKey)) return;
                    listviewItemList.finishLoadMore();
                    listviewItemList.finishRefresh();
                    // Hides the loading panel only when this call showed it.
                    if (isShowLoading) {
                        handler.sendEmptyMessage(Remove_Loading);
                    }
                    if (result.getCode() == 0) {
                        VideoPlayTimes[] videoPlayTimesArray= JSONHelper.parseArray(
                                result.getData(), VideoPlayTimes.class);
                        // Cleared again in the callback because other code may have filled the
                        // list while the request was pending.
                        if (!isLoadMore) {
                            sourceList.clear();
                        }
                        if (videoPlayTimesArray != null && videoPlayTimesArray.length > 0) {
                            // Fewer than 20 rows is taken as the last page; e.g. 15 rows turns off
                            // load-more, while 25 keeps it on.
                            if (videoPlayTimesArray.length < 20 || videoPlayTimesArray.length == 0) {
                                listviewItemList.sethasMoreData(false);
                            } else {
                                listviewItemList.sethasMoreData(true);
                            }
                            for (int i = 0; i < videoPlayTimesArray.length; i++) {
                                sourceList.add(videoPlayTimesArray[i]);
                                // Only the last row's picture URL becomes the marker; when it is
                                // null the previous marker is kept.
                                if (i == videoPlayTimesArray.length - 1 && videoPlayTimesArray[i].getPictureUrl() != null) {
                                    marker = videoPlayTimesArray[i].getPictureUrl();
                                    L.i("CloudEventMessageActivity", "marker:" + marker);
                                }
                            }
                        }
                        // The panel update waits 100 ms on the handler; an empty list shows the
                        // "not found" panel.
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
                                    if (!isLoadMore) {
                                        listviewItemList.setSelection(0);
                                    }
                                    ll_record_title.setVisibility(View.VISIBLE);
                                    listviewItemList.setVisibility(View.VISIBLE);
                                    txt_evet_title.setVisibility(View.VISIBLE);
                                    // The list header shows the selected day, converted to the
                                    // camera's zone.
                                    txt_evet_title.setText(formatterDate.format(
                                            convertTimeZoneDate(calendar.getTime())));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 100);
                        }
                    } else {
                        // Any non-zero result code shows the "try again later" footer and hides
                        // the record title.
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
	}

	/**
	 * Binds one row per VideoPlayTimes: the time, a checkbox for selection, a thumbnail loaded
	 * asynchronously and icons for video and encryption state.
	 */
	protected class EventListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Receives finished thumbnail downloads on the main thread and applies them to the row
		 * they were started for.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Object[] objects = (Object[]) msg.obj;
					ImageView imageView = (ImageView) objects[0];
					// Index 8 is the picture URL; a recycled row has a different tag, so a late
					// image for its old item is discarded.
					if (!objects[8].equals(imageView.getTag())) {
						return;
					}
					// A result of 2 shows the lock overlay; 0 shows the no-encryption icon and any
					// other value the key icon with the image.
					int result = (Integer) objects[2];
					LinearLayout lockView = (LinearLayout) objects[3];
					ImageView img_play = (ImageView) objects[4];
					boolean isP = (Boolean) objects[5];
					ImageView img_state = (ImageView) objects[6];
					if (result == 2) {
						// Locked picture: show the lock overlay instead of the image
						imageView.setImageDrawable(null);
						img_play.setVisibility(View.GONE);
						lockView.setVisibility(View.VISIBLE);
						imageView.setEnabled(false);
						// Setting a listener makes the overlay clickable, so it takes taps instead
						// of letting them reach the image.
						lockView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						img_state.setImageResource(R.drawable.u_icon_no_key);
					} else {
						// The play icon is shown again only when the row has video.
						if (isP) {
							img_play.setVisibility(View.VISIBLE);
						}
						imageView.setEnabled(true);
						lockView.setVisibility(View.GONE);
						imageView.setImageBitmap((Bitmap) objects[1]);
						if (result == 0) {
							img_state.setImageResource(R.drawable.u_icon_no_encryption);
						} else {
							img_state.setImageResource(R.drawable.u_icon_key);
						}
					}
					img_state.setVisibility(View.VISIBLE);
				}
				super.handleMessage(msg);
			}
		};

		public EventListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return sourceList.size();
		}

		public Object getItem(int position) {
			return sourceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * True while only checkbox states are being refreshed; getView then skips rebinding rows
		 * that already show their position.
		 */
		private boolean isSelectModel;

		/**
		 * Enters select mode and repaints, so bound rows update only their checkboxes.
		 */
		public void notifySelectChange() {
			isSelectModel = true;
			super.notifyDataSetChanged();
		}

		/**
		 * Does not repaint; the next notifyDataSetChanged then rebinds rows fully.
		 */
		public void stopSelectModel() {
			isSelectModel = false;
		}

		/**
		 * Reuses the holder stored on convertView; a new row is inflated only when none is
		 * recycled.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.view_list_cloud_event, null);

				holder = new ViewHolder();
				holder.txt_event_time = (TextView) convertView.findViewById(R.id.txt_event_time);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

				holder.img_event_image = (ImageView) convertView.findViewById(R.id.img_event_image);
				holder.txt_camera_name = (TextView) convertView.findViewById(R.id.txt_camera_name);

				holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
				holder.ll_lock = (LinearLayout) convertView
						.findViewById(R.id.ll_lock);
				holder.img_state = (ImageView) convertView
						.findViewById(R.id.img_state);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null) {
				// A new listener is attached before setChecked so the change it triggers updates
				// checkedIndexs for this position, not for the row's previous position.
				holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						if (arg1) {
							if (!checkedIndexs.contains(position)) {
								checkedIndexs.add(position);
							}
						} else if (checkedIndexs.contains(position)) {
							checkedIndexs.remove((Integer) position);
						}
					}
				});
				// Checkboxes are visible only in selection mode, which the activity tracks in
				// isSelect.
				if (isSelect) {
					holder.checkbox.setVisibility(View.VISIBLE);
				} else {
					holder.checkbox.setVisibility(View.GONE);
				}
				// A box shows whether its position is ticked; the "all" flag ticks every box.
				holder.checkbox.setChecked(isAll || checkedIndexs.contains(position));

				// Every row shows the current camera's nickname, since the whole list belongs to
				// one camera.
				holder.txt_camera_name.setText(camera.getNickName());
			}

			// In selection mode a row already bound to this position only has its checkbox state
			// refreshed and image loading is skipped, so toggling selection does not download
			// thumbnails again.
			if (isSelectModel && holder != null
					&& Integer.valueOf(position).equals(holder.txt_event_time.getTag())) {
				return convertView;
			}
			// Row times are shown as hours, minutes and seconds after conversion to the camera's
			// zone.
			final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			final VideoPlayTimes model = sourceList.get(position);
			if (model == null)
				return null;

			if (holder != null) {
				L.i("CloudMsg", "" + position);
				// An event time of 0 means the row has none, so its start time is shown instead.
				holder.txt_event_time.setText(formatter
						.format(convertTimeZoneDate((model.getEventTime() == 0 ? new Date(model.getStartTime()) : new Date(model.getEventTime())))));
				// This tag is what the select-mode check above compares with position.
				holder.txt_event_time.setTag(position);

				 final ImageView imageView = holder.img_event_image;
				 final ImageView img_state = holder.img_state;
				 img_state.setVisibility(View.GONE);
				 final LinearLayout lockView = holder.ll_lock;
				 final ImageView img_play = holder.img_play;
				 boolean hasVideo = false;
				 // A video segment string longer than ten characters marks the row as having video
				 // and shows the play icon.
				 if (model.getVideoSegmentUrls() != null && model.getVideoSegmentUrls().length() > 10) {
					holder.img_play.setVisibility(View.VISIBLE);
					hasVideo = true;
				} else {
					holder.img_play.setVisibility(View.GONE);
				}
				final boolean isP = hasVideo;
				holder.ll_lock.setVisibility(View.GONE);
				// The picture URL is stored as the image tag before the download so the handler
				// can tell whether the row still shows this item.
				if (model.getPictureUrl() != null && !model.getPictureUrl().isEmpty()) {
					imageView.setImageResource(R.drawable.bg_video);
					imageView.setTag(model.getPictureUrl());
					DownloadImageUtil downloadImageUtil = new DownloadImageUtil();
					// Downloads the picture with the row's key hash and hands the result to the
					// adapter's handler, so views are touched only on the main thread.
					downloadImageUtil.DownloadCache(EventsActivity.this,
							camera, model.getPictureUrl(), model.getKeyHashHex(),
							new DownloadImageUtil.DownloadCompletedCallback() {
								public void downloadCompleted(final int result, final Bitmap bitmap) {
									try {
										Message msg = new Message();
										msg.what = 0;
										// Views and state travel to the handler as a positional
										// array; the handler reads index 0 image, 1 bitmap, 2
										// result, 3 lock view, 4 play icon, 5 has-video flag, 6
										// state icon, 8 picture URL, so the order must match.
										msg.obj = new Object[]{imageView, bitmap, result, lockView, img_play, isP, img_state, model.getKeyHashHex(), model.getPictureUrl()};
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} else {
					// Clearing the tag makes any late download for this recycled row fail the
					// handler's check.
					imageView.setTag(null);
					imageView.setImageResource(R.drawable.bg_video);
				}
				// The click action is fixed when the row is bound: video rows open playback, the
				// rest open the photo viewer.
				final boolean playVideo = holder.img_play.getVisibility() == View.VISIBLE;
				holder.img_event_image.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						// Playback gets the segment string, the time range, the position and the
						// whole event object; the result comes back under REQUEST_CODE.
						if (playVideo) {
							Bundle b = new Bundle();
							b.putString("camera_uid", dev_uid);
							b.putString("key", model.getVideoSegmentUrls());
							b.putLong("start_time", model.getStartTime());
							b.putLong("end_time", model.getEndTime());

							Intent intent = new Intent();
							intent.putExtras(b);
							intent.putExtra("position", position);
							intent.putExtra("videoPlayTimes", model);
							intent.setClass(EventsActivity.this, PlaybackCloudActivity.class);
							startActivityForResult(intent, REQUEST_CODE);
						} else {
							// Without video, all of the row's pictures and their size go to the
							// photo viewer.
							Bundle bundle1 = new Bundle();
							bundle1.putString("camera_uid", dev_uid);
							bundle1.putLong("time", model.getEventTime());
							bundle1.putStringArray("photos", model.getPicturesArray());
							bundle1.putInt("width", model.getWidth());
							bundle1.putInt("height", model.getHeight());
							Intent photoShowIntent = new Intent();
							photoShowIntent.putExtras(bundle1);
							photoShowIntent.setClass(EventsActivity.this, CloudPhotoShowActivity.class);
							startActivity(photoShowIntent);
						}
					}
				});
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView img_event_image, img_play, img_state;
			public TextView txt_event_time, txt_camera_name;
			public LinearLayout ll_lock;
			public View mark_line;
			public CheckBox checkbox;
		}
	}

	/**
	 * Shows the add-camera menu below the given view, with entries that open the share-note screen
	 * and the QR scanner.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.add_camera_list, null);

		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopWindow.setContentView(contentView);
		LinearLayout popup_add_share = (LinearLayout) contentView
				.findViewById(R.id.menu_scan_share);
		LinearLayout popup_add_camera = (LinearLayout) contentView
				.findViewById(R.id.menu_add_camera);

		popup_add_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EventsActivity.this,
						AddCameraNoteActivity.class);
				startActivity(intent);
			}
		});
		popup_add_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent scanQrIntent = new Intent(EventsActivity.this, CaptureActivity.class);
				startActivity(scanQrIntent);
			}
		});
		mPopWindow.showAsDropDown(view);
	}

	/**
	 * Shared by the camera-name popup; its selected position tracks the camera shown.
	 */
	PopItemListAdapter cameraChooseAdapter;

	/**
	 * Configures the full calendar: only today and the six days before it can be chosen, today is
	 * highlighted, and a pick reloads that day.
	 */
	private void initDatePicker() {
		findViewById(R.id.ll_date).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches between the week strip and the full calendar.
						if (table_week.getVisibility() == View.VISIBLE) {
							table_week.setVisibility(View.GONE);
							findViewById(R.id.ll_full_date).setVisibility(View.VISIBLE);
						} else {
							table_week.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_full_date).setVisibility(View.GONE);
						}
					}
				});
		table_week = (TableLayout) findViewById(R.id.table_week);
		datePicker = (MaterialCalendarView) findViewById(R.id.datePicker);
		// Today is taken from calendar, which refreshView set in the camera's zone.
		CalendarDay max_calendarDay = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		Date today = max_calendarDay.getDate();
		// 1000 * 3600 * 24 * 6 is 518,400,000 ms, six days, so together with today seven days can
		// be chosen; the product fits in an int.
		Date minDate = convertTimeZoneDate(new Date(today.getTime() - 1000 * 3600 * 24 * 6));
		max_calendarDay = CalendarDay.from(today);

		final CalendarDay minDay = CalendarDay.from(minDate);
		datePicker.newState().setMaximumDate(max_calendarDay)
				.setMinimumDate(minDay).commit();

		final CalendarDay maxDay = max_calendarDay;
		L.i("datepicker", maxDay.toString());
		datePicker.setSelectedDate(maxDay);
		if (datePicker.getSelectedDate() == null) {
			L.i("datepicker", "getSelectedDate is null");
		} else {
			L.i("datepicker", "getSelectedDate is " + datePicker.getSelectedDate().toString());
		}
		datePicker.removeDecorators();
		// Colors today's cell in the primary color unless today is the selected day, which the
		// picker draws itself.
		datePicker.addDecorator(new DayViewDecorator() {

			@Override
			public boolean shouldDecorate(CalendarDay day) {
				if (datePicker == null) {
					L.i("datepicker", "selected----datepicker is null");
				} else {
					if (datePicker.getSelectedDate() == null) {
						L.i("datepicker", "selected----getSelectedDate is null");
					} else {
						L.i("datepicker", "selected----"
								+ datePicker.getSelectedDate().toString());
					}
				}
				L.i("datepicker", "max----" + maxDay.toString());

				if (datePicker == null
						|| datePicker.getSelectedDate() == null || day == null) {
					return false;
				}

				if (day.getYear() == datePicker.getSelectedDate().getYear()
						&& day.getMonth() == datePicker.getSelectedDate()
						.getMonth()
						&& day.getDay() == datePicker.getSelectedDate().getDay()) {
					return false;
				}
				if (day.getYear() == maxDay.getYear()
						&& day.getMonth() == maxDay.getMonth()
						&& day.getDay() == maxDay.getDay()) {
					return true;
				}
				return false;
			}

			@Override
			public void decorate(DayViewFacade view) {
				view.addSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.colorPrimary)));
			}
		});
		// A pick in the full calendar loads that day, rebuilds the week strip and returns to it.
		datePicker
				.setOnDateChangedListener(new OnDateSelectedListener() {
					@Override
					public void onDateSelected(MaterialCalendarView widget,
							CalendarDay date, boolean selected) {
						refreshDate(
								date.getYear(), date.getMonth(), date.getDay());
						refreshDatePicker();
						table_week.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_full_date).setVisibility(View.GONE);
						datePicker.invalidateDecorators();
					}
				});
		// Builds the week strip once here so it exists before the first fetch finishes.
		refreshDatePicker();
	}

	/**
	 * Reloads only when the day really changes; the week strip is rebuilt in both cases.
	 */
	private void refreshDate(int year, int month, int day) {
		if (calendar.get(Calendar.YEAR) != year
				|| calendar.get(Calendar.MONTH) != month
				|| calendar.get(Calendar.DAY_OF_MONTH) != day) {
			// Only the date fields change; setStartAndEndTimeByCalander then sets the clock to the
			// day's bounds.
			calendar.set(year, month, day);
			sourceList.clear();
			mAdapter.notifyDataSetChanged();
			listviewItemList.finishLoadMore();
			listviewItemList.finishRefresh();
			setStartAndEndTimeByCalander(calendar);
			getEventList(true, false);
		}
		refreshDatePicker();
	}

	@Override
	protected boolean isLiving() {
		if (isFinishing()) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isDestroyed()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the camera-name list below the given view and returns the window so the caller can
	 * dismiss it; returns null when the activity is gone or showing throws a RuntimeException.
	 */
	public PopupWindow showTimePopupWindow(View view, final AdapterView.OnItemClickListener itemClickListener) {
		try {
			if (!isLiving()) {
				return null;
			}
			View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.pop_window_event, null, false);

			ListView listView = (ListView) popupWindow_view.findViewById(R.id.listview_itemlist);
			cameraChooseAdapter.setLayout(R.layout.pop_event_list_item_result);
			listView.setAdapter(cameraChooseAdapter);
			cameraChooseAdapter.notifyDataSetChanged();
			listView.setOnItemClickListener(itemClickListener);

			PopupWindow popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);

			popupWindow.setTouchable(true);

			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// A background drawable is set so that outside touches can dismiss the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			// The negative x offset equal to the anchor's measured width moves the popup left by
			// that width.
			popupWindow.showAsDropDown(view, -view.getMeasuredWidth(), 0, Gravity.CENTER);
			return popupWindow;
		} catch (RuntimeException ex) {

		}
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregisters from the camera before the base class tears down.
		quit();
		super.onDestroy();
	}

	private void quit() {
		// Undoes the registration made in refreshView and cancels the pending timeout runnable.
		if (camera != null) {
			camera.unregisterIOTCListener(EventsActivity.this);
			camera = null;
			if (handler != null && timeoutRun != null) {
				handler.removeCallbacks(timeoutRun);
			}
		}
	}

	/**
	 * The listener is registered only to keep the camera binding; none of the stream or session
	 * callbacks change this screen.
	 */
	@Override
	public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(IMyCamera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(IMyCamera camera, int avChannel, int type,
			byte[] data) {
	}

	@Override
	public void receiveRecordingData(IMyCamera camera, int resultCode,
			int timeInSecond, String filePath) {
	}

	@Override
	public void receiveOriginalFrameData(IMyCamera camera, int avIndex,
			byte[] videoBuffer, int resolution, byte[] infobuffer,
			int infoBufferSize) {

	}

	@Override
	public void receiveRGBData(IMyCamera camera, int avIndex, byte[] rgb24,
			int width, int height) {

	}

	@Override
	public void initSendAudio(IMyCamera camera, boolean status) {

	}
}
