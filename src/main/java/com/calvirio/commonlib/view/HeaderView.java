/*
 * A title bar built from the view_header layout, with a centred title, a left area and a right
 * area. The left area holds either of two icons or a text label, and the right area holds a text
 * or up to two icons. Callers configure it after construction through setters. Each setter shows
 * the views it needs, hides the ones it replaces and attaches click listeners. Most setters also
 * reapply the same 50 dp padding to both sides of the title.
 */
package com.calvirio.commonlib.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.TwsTools;

public class HeaderView extends RelativeLayout {

	private Context context;

	TextView txt_header;
	TextView txt_header_right;
	TextView txt_header_left;
	LinearLayout ll_head_right;
	LinearLayout ll_head_left;
	ImageView img_header_left_icon;
	ImageView img_header_left1_icon;
	ImageView img_header_right_icon;
	ImageView img_header_right1_icon;

	private String title;

	private int rightIcon;

	private String rightText;
	private int rightTextColor;

	private boolean showLeftIncon;

	/**
	 * Every constructor calls initView, so the child views are found however the header is
	 * created.
	 */
	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}


	@SuppressLint("ResourceAsColor")
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children part of the header, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.view_header, this, true);

		ll_head_left = findViewById(R.id.ll_head_left);
		ll_head_right = findViewById(R.id.ll_head_right);

		txt_header = findViewById(R.id.txt_header);
		img_header_left_icon = findViewById(R.id.img_header_left_icon);
		img_header_left1_icon = findViewById(R.id.img_header_left1_icon);
		img_header_right_icon = findViewById(R.id.img_header_right_icon);
		img_header_right1_icon = findViewById(R.id.img_header_right1_icon);
		txt_header_right = findViewById(R.id.txt_header_right);
		txt_header_left = findViewById(R.id.txt_header_left);

		showLeftIncon = false;
	}

	public void setTitle(String title) {
		this.title = title;
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText(title);
	}

	/**
	 * Shows the default left icon and hides the left text. A null listener leaves any earlier
	 * listener on the left area in place.
	 */
	public void showLeftIcon(OnClickListener listener) {

		showLeftIncon = true;
		ll_head_left.setVisibility(View.VISIBLE);
		txt_header_left.setVisibility(View.GONE);
		img_header_left_icon.setVisibility(View.VISIBLE);

		if (listener != null) {
			ll_head_left.setOnClickListener(listener);
		}
		// Equal padding on both sides keeps the title's left and right insets the same. The other
		// side setters apply the same value, so the order of calls does not change it.
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	/**
	 * Swaps the default left icon for the second left icon view, which shows the given resource.
	 */
	public void setLeftIcon(int res, OnClickListener listener) {
		showLeftIncon = true;
		ll_head_left.setVisibility(View.VISIBLE);
		txt_header_left.setVisibility(View.GONE);
		img_header_left_icon.setVisibility(GONE);
		img_header_left1_icon.setVisibility(VISIBLE);
		img_header_left1_icon.setImageResource(res);
		if (listener != null) {
			ll_head_left.setOnClickListener(listener);
		}
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	/**
	 * Hides both left icons so that only the text shows in the left area.
	 */
	public void setLeftText(String str, OnClickListener listener) {
		ll_head_left.setVisibility(View.VISIBLE);
		img_header_left_icon.setVisibility(GONE);
		img_header_left1_icon.setVisibility(GONE);
		txt_header_left.setText(str);
		txt_header_left.setVisibility(View.VISIBLE);

		if (listener != null) {
			ll_head_left.setOnClickListener(listener);
		}
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	public void hideBack() {
		// INVISIBLE keeps the icon's space, so the left area and the title do not shift.
		img_header_left_icon.setVisibility(View.INVISIBLE);
	}

	public void setRightText(String text, OnClickListener listener) {
		rightText = text;
		ll_head_right.setVisibility(View.VISIBLE);
		txt_header_right.setText(text);
		if (listener != null) {
			ll_head_right.setOnClickListener(listener);
		}
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	public void hideRight() {
		ll_head_right.setVisibility(View.GONE);
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	/**
	 * Sets the image on the first right icon and puts the listener on the whole right area.
	 */
	public void setRightIcon(int res, OnClickListener listener) {
		rightIcon = res;
		ll_head_right.setVisibility(View.VISIBLE);
		img_header_right_icon.setImageResource(res);
		if (listener != null)
			ll_head_right.setOnClickListener(listener);
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	public void setTitleTextSize(int size) {
		txt_header.setTextSize(size);
	}

	/**
	 * Unlike the single-icon form, this puts a listener on each icon so the two icons can react
	 * separately. It also makes the right text non-clickable and fixes the title size at 14 sp.
	 */
	public void setRightIcon(int res1, int res2,OnClickListener listener1,OnClickListener listener2) {
		ll_head_right.setVisibility(View.VISIBLE);
		rightIcon = res1;
		img_header_right_icon.setImageResource(res1);
		txt_header.setTextSize(14);
		txt_header_right.setClickable(false);
		img_header_right1_icon.setClickable(true);
		img_header_right_icon.setClickable(true);
		img_header_right1_icon.setVisibility(View.VISIBLE);
		img_header_right1_icon.setImageResource(res2);
		if (listener1 != null)
			img_header_right_icon.setOnClickListener(listener1);
		if (listener2 != null)
			img_header_right1_icon.setOnClickListener(listener2);
		txt_header.setPadding(TwsTools.dip2px(context, 50),0,TwsTools.dip2px(context, 50),0 );
	}

	/**
	 * Shows the second right icon with the given image without attaching a listener.
	 */
	public void setRightIcon1(int res1) {
		img_header_right1_icon.setVisibility(View.VISIBLE);
		img_header_right1_icon.setImageResource(res1);
	}
}
