/*
 * Binds success-story JSON records to rows with a full-width banner image, a title, a stage label
 * and an anniversary date. Row views are inflated once and cached in a ViewHolder. The image is
 * sized once from the screen width, and every bind refreshes the text and picture.
 */
package com.garvozo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvozo.R;
import com.garvozo.base.JsonArrayAdapterBase;
import com.garvozo.common.BitMap;
import com.garvozo.common.RoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成功故事适配器
 */

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SuccessStoryAdapter extends JsonArrayAdapterBase<JSONObject>  {

	public SuccessStoryAdapter(Context context) {
		super(context);
	}

	@Override

	protected View getExView(int position, View convertView, ViewGroup parent) throws JSONException {
		ViewHolder viewHolder=null;
  		// Sizing is done only at inflation, because recycled rows keep the same width and height.
  		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_successstory, null);
  			viewHolder=new ViewHolder();
			 WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
			 int widths = wm.getDefaultDisplay().getWidth();  
			viewHolder.success_imageview=(RoundAngleImageView) convertView.findViewById(R.id.success_imageview);	
			viewHolder.success_imageview.getLayoutParams().width=widths;
			// The height is half the width; for example, a 1080-pixel-wide screen gives a 1080 ×
			// 540 image.
			viewHolder.success_imageview.getLayoutParams().height=widths*320/640;//高这个是固定的比例
			viewHolder.success_title=(TextView) convertView.findViewById(R.id.success_title);	
			viewHolder.success_time=(TextView) convertView.findViewById(R.id.success_time);
			viewHolder.btn_sate=(Button) convertView.findViewById(R.id.btn_sate);
			convertView.setTag(viewHolder);	
  		}else{
  			viewHolder=(ViewHolder) convertView.getTag();
  		}
  		
  		final JSONObject jsonObject=getItem(position);
  		
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// The picture path is taken from the is_index field and appended to the image host.
		BitMap.LoadPic1(context, "http://pic.example/"+jsonObject.optString("is_index"), viewHolder.success_imageview);
  		viewHolder.success_title.setText(jsonObject.optString("title"));
  		String sate="";
  		// The stage label is chosen from the title field: "1" gives 恋爱, "2" gives 订婚, and any
  		// other value, including empty, gives 结婚.
  		if(jsonObject.optString("title").equals("1")){
  			sate="恋爱";
  		}else if(jsonObject.optString("title").equals("2")){
  			sate="订婚";
  		}else{
  			sate="结婚";
  		}
  		viewHolder.btn_sate.setText(sate);
  		String storyDate=jsonObject.optString("story_date");
	    SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd");
	    // story_date is in seconds. Integer.parseInt throws NumberFormatException on empty or
	    // non-numeric text, and such a story shows no date. Multiplying by 1000L keeps the product
	    // in long, so large second counts do not overflow int. The date is formatted in the
	    // device's default time zone.
	    try {
	    	int seconds=Integer.parseInt(storyDate);
	    	// For example, story_date "86400" becomes 86 400 000 ms, which is 1970-01-02 in UTC.
	    	String times=sdr.format(new Date(seconds*1000L));
	    	viewHolder.success_time.setText("纪念日："+times);
	    } catch (NumberFormatException e) {
	    	viewHolder.success_time.setText("");
	    }
		return convertView;
	}
  	public static class ViewHolder{
		private TextView success_title,success_time;
		private RoundAngleImageView success_imageview;
		private Button btn_sate;
  	}
}
