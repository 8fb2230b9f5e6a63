/*
 * A title bar that inflates top_layout into itself with a back arrow, a title and a right-hand
 * area. The XML attributes topTitle, rightText and showBack set the initial state. Clicking the
 * back arrow finishes the hosting Activity, and the setters later change the title, the right text
 * and the right-hand click handler.
 */
package com.melvono.cook.aunt.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.util.CommonUtil;

public class TopLayout extends LinearLayout{
	private View view;
	private ImageView img_back;
	private TextView tv_top_title;
	private LinearLayout right_layout;

	public TopLayout(Context context) {
		super(context);
		init(null);
	}

	public TopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Inflating with this as the root attaches the layout as children, so the later
		// findViewById calls find them.
		view = inflate(getContext(), R.layout.top_layout, this);
		img_back = (ImageView) view.findViewById(R.id.img_back);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		right_layout = (LinearLayout) view.findViewById(R.id.right_layout);

		// An instance built in code has no attrs: the right-hand area is hidden and the back arrow
		// keeps its layout visibility.
		if (attrs!=null) {
			TypedArray typeArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.attr_title);
			String title = typeArray.getString(R.styleable.attr_title_topTitle);
			if (!CommonUtil.isNull(title)) {
				tv_top_title.setText(title);
			}
			String rightText = typeArray.getString(R.styleable.attr_title_rightText);
			// The right-hand area is shown only when non-empty text is given.
			if (!CommonUtil.isNull(rightText)) {
				((TextView) view.findViewById(R.id.right_text)).setText(rightText);
				right_layout.setVisibility(VISIBLE);
			}else{
				right_layout.setVisibility(GONE);
			}
			// showBack defaults to true when the attribute is absent.
			boolean showBack=typeArray.getBoolean(R.styleable.attr_title_showBack,true);
			if (showBack) {
				img_back.setVisibility(VISIBLE);
			}else{
				img_back.setVisibility(GONE);
			}

			// Must come after every attribute read, since the TypedArray is returned for reuse.
			typeArray.recycle();// 释放
		} else {
			right_layout.setVisibility(GONE);
		}
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the context is not an Activity, such as a wrapper, the click does nothing.
				if (getContext() instanceof Activity) {
					((Activity)getContext()).finish();
				}
			}
		});

	}

	/**
	 * Changes only the text; if the right-hand area was hidden during init, it stays hidden.
	 */
	public void setRightText(String rightText){
		((TextView) view.findViewById(R.id.right_text)).setText(rightText);
	}
	public void setTitle(String title){
		tv_top_title.setText(title);
	}
	public void setRightOnClickListener(OnClickListener onclik){
		right_layout.setOnClickListener(onclik);
	}
}
