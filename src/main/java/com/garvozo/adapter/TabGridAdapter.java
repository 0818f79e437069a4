/*
 * Shows one button per Integer, using the value as the button's background drawable. Every button
 * is labelled "标签" except the last, which has no text.
 */
package com.garvozo.adapter;

import android.content.Context;
import android.widget.Button;

import com.garvozo.R;

import java.util.List;

public class TabGridAdapter extends CommonAdapter<Integer> {
	public TabGridAdapter(Context context, List<Integer> datas, int layoutId) {
		super(context, datas,
				R.layout.item_tab_griview
		);
	}

	@Override
	public void convert(CommonViewHolder holder, Integer t,List<Integer> datas) {
		Button btn=(Button) holder.getView(R.id.item_btn);
		// The last position is compared with the size of the whole list, so only that one button
		// has its label cleared.
		if(holder.getPosiiton()==datas.size()-1){
			btn.setText("");
		} else {
			btn.setText("标签");
		}
		btn.setBackgroundResource(t);
	}

}
