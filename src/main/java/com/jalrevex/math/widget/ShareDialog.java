/*
 * Themed dialog presenting a grid of share targets. setShareContent builds a UMSocialService from
 * an Info's fields through ShareContentBuilder. A grid tap maps positions 0 to 3 to QQ, QZONE,
 * WEIXIN and WEIXIN_CIRCLE, posts through that service with the listener from setPostListener, and
 * closes the dialog. The cancel button only closes it.
 */
package com.jalrevex.math.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.djcud.djiuee.R;
import com.jalrevex.math.module.Info;
import com.jalrevex.math.ui.ShareItemAdapter;
import com.jalrevex.math.util.ShareContentBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享对话框
 * 
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity activity;

	private GridView gridView;
	private View cancelButton;

	private ShareItemAdapter adapter;
	/**
	 * Null until setShareContent receives a non-null Info; while it is null, shareTo does nothing.
	 */
	public UMSocialService shareService;
	private SocializeListeners.SnsPostListener postListener;

	/**
	 * 分享对话框
	 * 
	 * @param activity
	 *            上下文
	 */
	public ShareDialog(Activity activity) {
		super(activity, R.style.Theme_ShareDialog);
		this.activity = activity;
	}

	/**
	 * 设置分享内容
	 * 
	 * @param info
	 *            内容实体
	 */
	public void setShareContent(Info info) {
		if (info != null) {
			// A null Info leaves any previously built service in place.
			shareService = ShareContentBuilder.build(activity, info.getDetail(), info.getTitle(), info.getSubtitle(), info.getRemark(), info.getSummary());
		}
	}

	/**
	 * 分享给指定的媒体
	 * 
	 * @param media
	 *            媒体
	 */
	public void shareTo(SHARE_MEDIA media) {
		if (shareService != null) {
			// The post listener is still null if setPostListener was never called.
			shareService.postShare(activity, media, postListener);
		}
	}

	/**
	 * 设置提交监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setPostListener(SocializeListeners.SnsPostListener listener) {
		this.postListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is registered with this handler.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid and the cancel button exist only after this call, so they are looked up here
		// and not in the constructor.
		setContentView(R.layout.share_box_layout);

		gridView = (GridView) findViewById(R.id.gv_share);
		adapter = new ShareItemAdapter(getContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The mapping relies on ShareItemAdapter listing its targets in this order. Any other
		// position shares nothing but still dismisses the dialog.
		switch (position) {
			case 0:
				shareTo(SHARE_MEDIA.QQ);
				break;
			case 1:
				shareTo(SHARE_MEDIA.QZONE);
				break;
			case 2:
				shareTo(SHARE_MEDIA.WEIXIN);
				break;
			case 3:
				shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
		}

		dismiss();
	}
}
