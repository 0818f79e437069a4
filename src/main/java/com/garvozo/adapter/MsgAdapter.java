/*
 * Fills a message-centre row from a MsgBean with title, content, time and avatar. Content that
 * carries face-image tags is rewritten into #=name=# markers before ExpressionUtil renders it;
 * other content is shown as plain text.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.common.BitMap;
import com.garvozo.common.RoundImageView;
import com.garvozo.entity.MsgBean;
import com.garvozo.utils.ExpressionUtil;

import java.util.List;

/**
 * 消息中心适配器
 * 
 */
public class MsgAdapter extends CommonAdapter<MsgBean> {
	private Context context;

	public MsgAdapter(Context context, List<MsgBean> datas, int layoutId) {
		super(context, datas, R.layout.item_msg);
		this.context = context;
	}

	@Override
	public void convert(CommonViewHolder holder, final MsgBean t,
			List<MsgBean> datas) {
		TextView tv_title = (TextView) holder.getView(R.id.tv_title);
		tv_title.setText(t.getMsg_title());

		TextView tv_content = (TextView) holder.getView(R.id.tv_content);
		
		
		String text = "";
		
		if(t.getMsg_content().contains("<img src=\"http://img.datingsite.example/static/front/images/chat/qqface/")){
			// Splitting on either the face-image tag prefix or the closing quote-slash-bracket
			// leaves the file names as separate parts. For example, hi, then the tag for 01.gif,
			// then yo gives the parts hi, 01.gif and yo, and then the text hi#=01.gif=#yo. Any
			// part containing .gif gets wrapped.
			String[] parts=t.getMsg_content().split("<img src=\"http://img.datingsite.example/static/front/images/chat/qqface/|\"/>");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].contains(".gif")) {
					text +="#="+parts[i]+"=#";
				}else {
					text += parts[i];
				}
			}
			SpannableString ss = ExpressionUtil.getSpannableString(context,text);
			tv_content.setText(ss);

		}else {
			tv_content.setText(t.getMsg_content());
		}
		
		TextView tv_time = (TextView) holder.getView(R.id.tv_time);
		tv_time.setText(t.getMsg_time());

		RoundImageView img_url = (RoundImageView) holder.getView(R.id.img_url);
		// An empty avatar path shows the default photo; otherwise the path is joined to the
		// picture host.
		if (TextUtils.isEmpty(t.getMsg_url())) {
			img_url.setImageResource(R.drawable.userphoto_default);
		} else {
			BitMap.LoadPic(context, "http://pic.datingsite.example/" + t.getMsg_url(),
					img_url);
		}

	}

}
