package com.jalrevex.math.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.djcud.djiuee.R;

/**
 * 消息提示框控件
 * 
 * 
 * @see android.widget.Toast
 */
public class MessageToast extends Toast {

	private TextView textView;

	/**
	 * The custom layout replaces the default toast view, so base-class text setters would not
	 * reach it.
	 */
	public MessageToast(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.toast_layout, null);
		textView = (TextView) v.findViewById(R.id.tv_msg);
		// Always shown centered on screen regardless of the caller.
		setGravity(Gravity.CENTER, 0, 0);
		setView(v);
	}

	/**
	 * 创建弹出框
	 * 
	 * @param context
	 * 
	 * @param resId
	 * 
	 * @param duration
	 * 
	 * @return
	 * 
	 * @see android.widget.Toast#makeText(android.content.Context,
	 *      int, int)
	 */
	public static MessageToast makeText(Context context, int resId, int duration) {
		// Resolves the string first so both factories share one construction path.
		return makeText(context, context.getResources().getText(resId),
				duration);
	}

	/**
	 * 创建弹出框
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param text
	 *            字符串
	 * 
	 * @param duration
	 *            持续类型
	 * 
	 * @return
	 * 
	 * @see android.widget.Toast#makeText(android.content.Context,
	 *      java.lang.CharSequence, int)
	 */
	public static MessageToast makeText(Context context, CharSequence text,
			int duration) {

		MessageToast result = new MessageToast(context);

		result.setText(text);
		result.setDuration(duration);

		return result;
	}

	/**
	 * 设置资源ID
	 * 
	 * @param resId
	 * 
	 * @see android.widget.Toast#setText(int)
	 */
	@Override
	public void setText(int resId) {
		// Writes into the custom layout's TextView; without this override the base Toast setText
		// would fail on a view it did not create.
		if (textView != null) {
			textView.setText(resId);
		}
	}

	/**
	 * 设置内容
	 * 
	 * @param s
	 * 
	 * @see android.widget.Toast#setText(java.lang.CharSequence)
	 */
	@Override
	public void setText(CharSequence s) {
		if (textView != null) {
			textView.setText(s);
		}
	}

}
