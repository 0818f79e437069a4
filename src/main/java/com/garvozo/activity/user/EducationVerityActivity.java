/*
 * Uploads a photo as proof for education certification (type 1) or property certification (type
 * 2), with the kind read from the intent. Tapping the image opens CuteImagePicker; the picked file
 * comes back through onActivityResult, where it is compressed, saved, stored in sourcePath and
 * previewed. Submit requires sourcePath and passes it to uploadPhoto. uploadPhoto POSTs the file
 * with xUtils to the URL for the current type, with uid and uuid in the query string, and reports
 * the outcome in a toast.
 */
package com.garvozo.activity.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.kit.CompressImage;
import com.garvozo.kit.CuteImagePicker;
import com.garvozo.kit.Finder;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.ApiMothed;
import com.garvozo.utils.http.HttpUtils_2;

import java.io.File;

/**
 *    学历和财产认证类
 */
public class EducationVerityActivity extends BaseActivity {

	private Button btn_submit;
	private TextView tv_addpic,tv_xunzhang;
	private ImageView img_addpic;
	/**
	 * Path of the compressed copy of the last picked photo; it is null until a pick succeeds, and
	 * submit checks it.
	 */
	private String sourcePath;
	/**
	 * 1 selects education and 2 selects property; it decides both the screen's texts and the
	 * upload URL.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_verity);
		initActionBar();
		pActionBar.setActionBarLeftVisible();
		// This screen has no right-side action; the upload starts from btn_submit.
		pActionBar.setActionBarRightGone();
		initViews();
	}

	private void initViews() {
		img_addpic=(ImageView) Finder.find(this, R.id.img_addpic);
		tv_addpic=(TextView) Finder.find(this, R.id.tv_addpic);
		tv_xunzhang=(TextView) Finder.find(this,R.id.tv_xunzhang);
		btn_submit=(Button) Finder.find(this, R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		img_addpic.setOnClickListener(this);

		// Defaults to 0 when the extra is missing; any value other than 1 or 2 keeps the layout's
		// own title, image and texts.
		type=getIntent().getIntExtra("type", 0);
		if(type==1){
			pActionBar.setActionBarTitleText("学历认证");
			img_addpic.setImageResource(R.drawable.xuelizheng);
			tv_addpic.setText("上传学历证明");
			tv_xunzhang.setText("获得学历勋章");
		}else if(type==2){
			pActionBar.setActionBarTitleText("财产认证");
			img_addpic.setImageResource(R.drawable.caichanzheng);
			tv_addpic.setText("上传财产证明");
			tv_xunzhang.setText("获得财产勋章");
		}
	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_addpic:
			// A new picker is made for each tap; its result arrives in onActivityResult, not here.
			CuteImagePicker picker = new CuteImagePicker();
			picker.showDialog(this);
			break;
		case R.id.btn_submit:
			// Without a picked photo no request is made, only the toast.
			if (sourcePath == null) {// 还没选照片
				ToastUtil.show(this, "请先选择照片！");
				break;
			}
			uploadPhoto(sourcePath);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// CuteImagePicker reads the request code, result code and data and answers through one of
		// the three callbacks below.
		CuteImagePicker.handleActivityResult(requestCode, resultCode, data, this, new CuteImagePicker.Callbacks() {
					@Override
					public void onImagePicked(File imageFile, int source) {
						String filename =imageFile.getName();
						// The image is compressed with the arguments 240 and 240 and its
						// orientation corrected, then written under the original file name; the
						// preview is decoded from that saved copy.
						sourcePath = CompressImage.saveBitmap2file(EducationVerityActivity.this, CompressImage.compressBitmapFixOrientation(imageFile.getAbsolutePath(), 240, 240),filename);
						img_addpic.setImageBitmap(BitmapFactory.decodeFile(sourcePath));
					}
					@Override
					public void onImagePickerError(Exception e, int source) {
						// A picker error is only logged, and sourcePath keeps any earlier pick.
						Log.i("xp", "-：：："+e.getMessage());
					}

					@Override
					public void onCanceled(int source) {
						// Cancelling is only logged, and any earlier pick stays ready to submit.
						Log.i("xp", "-：onCanceled：：");
					}
				});
		// super is called for every result, after the picker has had its turn.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void uploadPhoto(String filepath){
		Log.i("xp", "filePath:"+filepath);
		// ApiMothed.uploadRequest2 builds the request parameters around the file.
		RequestParams params = ApiMothed.uploadRequest2(new File(filepath));
		// Starts empty and is set only for type 1 or 2.
		String str_urls="";
		if(type==1){
			str_urls=HttpUtils_2.getBaseUrl()+"certification/education.html";
		}else if(type==2){
			str_urls=HttpUtils_2.getBaseUrl()+"certification/caichan.html";
		}
		// xUtils HttpUtils with a 30000 ms (30 s) timeout.
		HttpUtils uploadToHttp = new HttpUtils(30000);
		// uid and uuid come from SharedPreferences and are joined into the URL as they are.
		uploadToHttp.send(HttpRequest.HttpMethod.POST,str_urls+"?uid="+SharedPreferencesUtil.getData(this, "uid", "")+"&uuid="+(String) SharedPreferencesUtil.getData(this, "uuid", ""), params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Every transport failure gives the same toast; the photo stays selected, so
				// submit can be pressed again.
				ToastUtil.show(EducationVerityActivity.this, "上传失败!");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				BaseBean baseBean=JSonParse.obtainEntity(BaseBean.class, responseInfo.result);
				// Only a return_type that parses as true counts as success; the photo is then
				// waiting for review.
				if(Boolean.parseBoolean(baseBean.getReturn_type())){
					ToastUtil.show(EducationVerityActivity.this, "您的照片已上传成功，等待审核!");
				}else{
					ToastUtil.show(EducationVerityActivity.this, "上传失败!");
				}
			}
		});
	}

}
