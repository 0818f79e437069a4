/*
 * Shows the signed-in user's own page: it fetches the member record for the stored uid, caches it,
 * and renders the nickname, a round avatar and a horizontal photo strip. Taps open other screens,
 * open a share board, or start an image pick. A picked image is compressed and posted to one of
 * two upload endpoints chosen by isUploadMainImg, so that flag must be set before the picker
 * opens, because onActivityResult reads it later. How the avatar is shown depends on three
 * application-cache entries: "userinfo" (the parsed profile), "newmainimg" (the server name of the
 * last uploaded avatar) and "newbitmap" (the last loaded avatar bitmap). EventBus posts reload the
 * cached profile or replace the nickname; the fragment registers in onCreate and unregisters in
 * onDestroy.
 */
package com.garvozo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.garvozo.R;
import com.garvozo.activity.SettingActivity;
import com.garvozo.activity.found.VIPActivity;
import com.garvozo.activity.user.AuthenticationSelActivity;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.activity.user.UserInfoActivity;
import com.garvozo.adapter.HorizontalListViewAdapter;
import com.garvozo.base.BaseFragment;
import com.garvozo.base.YouaiApplication;
import com.garvozo.callback.EventTypeBundle;
import com.garvozo.common.BitMap;
import com.garvozo.entity.jsonbean.BaseBean;
import com.garvozo.entity.jsonbean.UserInfoRequestBean;
import com.garvozo.kit.CompressImage;
import com.garvozo.kit.CuteImagePicker;
import com.garvozo.kit.Finder;
import com.garvozo.utils.Bitmaputil;
import com.garvozo.utils.CommonUtils;
import com.garvozo.utils.JSonParse;
import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.ToastUtil;
import com.garvozo.utils.http.ApiMothed;
import com.garvozo.utils.http.HttpUtils_2;
import com.garvozo.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("NewApi")
public class MyFragmet extends BaseFragment {

    /**
     * Each row except the image views gets this fragment as its click listener in initViews, and
     * onClick dispatches on the view id.
     */
    private RelativeLayout relayout_ziliao, relayout_xiangce, relayout_huiyuan, relayout_pingjia, relayout_yaoqing, relayout_chengxin;
    private ImageView img_user;
    private TextView tv_nickname, tv_degree, tv_shenhe;
    private HorizontalListView horizontalListView;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * galleryItems is the very list the adapter holds, so mutating it and calling
     * notifyDataSetChanged redraws the strip. After setGallry runs, index 0 is the upload
     * placeholder. photoUrls holds the same photo URLs without the placeholder, so strip position
     * p maps to photoUrls index p - 1.
     */
    private List<String> galleryItems = new ArrayList<>();
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Null until the first successful member response or a TYPE_SETINFO event. onClick checks for
     * null, but setMainImg and setGallry dereference it directly, so they are only reached after
     * it is assigned.
     */
    private UserInfoRequestBean userInfoRequestBean;

    /**
     * The four platforms offered on the share board opened from relayout_yaoqing;
     * shareBoardlistener has one branch for each of them.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE
    };
    /**
     * Path of the compressed copy written in onImagePicked, which is then handed to uploadPhoto.
     */
    private String sourcePath;
    /**
     * True after an avatar tap and false after a tap on strip position 0. It is read when the
     * picker result arrives to choose between "site/upmainimg" and "site/uptim".
     */
    private boolean isUploadMainImg = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached here, in onCreate, because onCreateView only returns rootView and
        // initViews looks its views up in rootView.
        addContentView(R.layout.fragment_me);
        // Registration lets eventSubscriber receive EventTypeBundle posts; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initTopView();
        initViews();
    }

    private void initViews() {
        relayout_ziliao = (RelativeLayout) Finder.find(rootView, R.id.relayout_ziliao);
        relayout_ziliao.setOnClickListener(this);
        relayout_xiangce = (RelativeLayout) Finder.find(rootView, R.id.relayout_xiangce);
        relayout_xiangce.setOnClickListener(this);
        relayout_huiyuan = (RelativeLayout) Finder.find(rootView, R.id.relayout_huiyuan);
        relayout_huiyuan.setOnClickListener(this);
        relayout_pingjia = (RelativeLayout) Finder.find(rootView, R.id.relayout_pingjia);
        relayout_pingjia.setOnClickListener(this);
        relayout_yaoqing = (RelativeLayout) Finder.find(rootView, R.id.relayout_yaoqing);
        relayout_yaoqing.setOnClickListener(this);
        relayout_chengxin = (RelativeLayout) Finder.find(rootView, R.id.relayout_chengxin);
        relayout_chengxin.setOnClickListener(this);
        img_user = (ImageView) Finder.find(rootView, R.id.img_user);
        img_user.setOnClickListener(this);
        tv_nickname = (TextView) Finder.find(rootView, R.id.tv_nickname);
        tv_degree = (TextView) Finder.find(rootView, R.id.tv_degree);
        horizontalListView = (HorizontalListView) Finder.find(rootView, R.id.horizon_listview);
        tv_shenhe = (TextView) Finder.find(rootView, R.id.tv_shenhe);
        // The adapter gets galleryItems itself rather than a copy of its contents, which is what
        // lets setGallry refresh the strip in place.
        horizontalListViewAdapter = new HorizontalListViewAdapter(getActivity(), galleryItems, R.layout.item_horizontal);
        horizontalListView.setAdapter(horizontalListViewAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and opens the picker for a gallery upload. Any
                // other position opens the viewer, shifted by one: tapping position 3 opens
                // photoUrls index 2.
                if(position == 0){
                    isUploadMainImg = false;
                    new CuteImagePicker().showDialog(MyFragmet.this);
                }else{
                    imageBrower(position - 1, photoUrls.toArray(new String[photoUrls.size()]));
                }
            }
        });
    }

    /**
     * 打开图片查看器
     */
    private void imageBrower(int position, String[] urls) {
        // The viewer receives the whole URL array plus a start index, so it can page through every
        // photo from the tapped one.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

    private void initTopView() {
        // The right-hand text is what triggers onRightTitleClick.
        actionbar.setActionBarTitleText("我的");
        actionbar.setActionBarLeftGone();
        actionbar.setActionBarRightTitleVisible();
        actionbar.setActionBarRightText("设置");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden and then shown again gets no onResume, so the profile is
        // reloaded here when it becomes visible.
        if (!hidden) {
            requestDatas();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made in screens started from here appear on return.
        requestDatas();
    }

    /**
     * uid and visituid are both the stored uid, so the server returns the user's own profile; an
     * empty string is sent if no uid is stored. The reply arrives in onSuccess(tag, data),
     * onFailure or onError because this fragment is passed as the callback.
     */
    private void requestDatas() {
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", (String) SharedPreferencesUtil.getData(getActivity(), "uid", ""));
        paramsMap.put("visituid", (String) SharedPreferencesUtil.getData(getActivity(), "uid", ""));
        HttpUtils_2.get("member", paramsMap, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate instead of inflating here; inflater and container go
        // unused.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the branches that act on their own (picker, share board, market) and when
        // the profile is not loaded yet. Only a non-null intent is started after the switch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.relayout_ziliao:
                if (userInfoRequestBean == null) { // 资料还没加载
                    break;
                }
                intent = new Intent(getActivity(), UserInfoActivity.class);
                // The cached avatar bitmap is passed along only when one exists.
                if (YouaiApplication.aCache.getAsBitmap("newbitmap") != null) {
                    intent.putExtra("mainimg", YouaiApplication.aCache.getAsBitmap("newbitmap"));
                }
                // The URL extra is added only when the server reports a main image, and it is
                // wrapped in a one-element array.
                if (!TextUtils.isEmpty(userInfoRequestBean.getReturn_content().getInfodetail().getMainimg())) {
                    intent.putExtra("url_mainimg", new String[]{"http://pic.matchsite.example/" + userInfoRequestBean.getReturn_content().getInfodetail().getMainimg()});
                }
                // The extras from here down to "car" are copied from infodetail, the user's own
                // details.
                intent.putExtra("nickname", userInfoRequestBean.getReturn_content().getInfodetail().getNickname());
                intent.putExtra("vip_check", userInfoRequestBean.getReturn_content().getInfodetail().getS_cid());
                intent.putExtra("mobile_check", userInfoRequestBean.getReturn_content().getInfodetail().getTelphone());
                intent.putExtra("identity_check", userInfoRequestBean.getReturn_content().getInfodetail().getIdentity_check());
                intent.putExtra("nxdb", userInfoRequestBean.getReturn_content().getInfodetail().getIntroduce());
                intent.putExtra("sex", userInfoRequestBean.getReturn_content().getInfodetail().getGender());
                // Appending "" turns the age into a String extra.
                intent.putExtra("age", userInfoRequestBean.getReturn_content().getInfodetail().getAge() + "");
                intent.putExtra("height", userInfoRequestBean.getReturn_content().getInfodetail().getHeight());
                intent.putExtra("xueli", userInfoRequestBean.getReturn_content().getInfodetail().getEducation());
                intent.putExtra("salary", userInfoRequestBean.getReturn_content().getInfodetail().getSalary());
                intent.putExtra("province", userInfoRequestBean.getReturn_content().getInfodetail().getProvince());
                intent.putExtra("city", userInfoRequestBean.getReturn_content().getInfodetail().getCity());
                intent.putExtra("hyzk", userInfoRequestBean.getReturn_content().getInfodetail().getMarriage());
                intent.putExtra("ywzn", userInfoRequestBean.getReturn_content().getInfodetail().getChildren());
                intent.putExtra("house", userInfoRequestBean.getReturn_content().getInfodetail().getHouse());
                intent.putExtra("car", userInfoRequestBean.getReturn_content().getInfodetail().getVehicle());

                // The remaining extras come from userchoice: work location plus the age and height
                // ranges.
                intent.putExtra("province2", userInfoRequestBean.getReturn_content().getUserchoice().getWorkprovince());
                intent.putExtra("city2", userInfoRequestBean.getReturn_content().getUserchoice().getWorkcity());
                intent.putExtra("age1", userInfoRequestBean.getReturn_content().getUserchoice().getAge1());
                intent.putExtra("age2", userInfoRequestBean.getReturn_content().getUserchoice().getAge2());
                intent.putExtra("height1", userInfoRequestBean.getReturn_content().getUserchoice().getHeight1());
                intent.putExtra("height2", userInfoRequestBean.getReturn_content().getUserchoice().getHeight2());
                break;
            case R.id.img_user:
                // The flag is set before the picker opens so that onActivityResult sends the
                // result to the avatar endpoint.
                isUploadMainImg = true;
                new CuteImagePicker().showDialog(this);
                break;
            case R.id.relayout_huiyuan:
                intent = new Intent(getActivity(), VIPActivity.class);
                break;
            case R.id.relayout_chengxin:
                intent = new Intent(getActivity(), AuthenticationSelActivity.class);
                break;
            case R.id.relayout_yaoqing:
                // The board shows only displaylist; the chosen platform is handled in
                // shareBoardlistener.
                new ShareAction(getActivity()).setDisplayList(displaylist)
                        .setShareboardclickCallback(shareBoardlistener).open();
                break;
            case R.id.relayout_pingjia:
                try {
                    // Opens the store page for this package. If nothing can open the URI,
                    // startActivity throws, and the catch shows a toast instead.
                    Uri uri = Uri.parse("market://details?id=" + CommonUtils.getPackageName(getActivity()));
                    Intent intent_market = new Intent(Intent.ACTION_VIEW, uri);
                    intent_market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_market);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRightTitleClick(View view) {
        // Reached through the right-hand action-bar text set in initTopView.
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops its reference to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber
    public void eventSubscriber(EventTypeBundle bundle) {
        // TYPE_SETINFO_EVENT_SYNC reloads the profile from the "userinfo" cache entry and redraws
        // the avatar and strip. TYPE_SETNICKNAME_EVENT_SYNC writes the event text straight into
        // the nickname view without touching the cached profile.
        switch (bundle.getType()) {
            case EventTypeBundle.TYPE_SETINFO_EVENT_SYNC: // 头像更新
                userInfoRequestBean = (UserInfoRequestBean) YouaiApplication.aCache.getAsObject("userinfo");
                setMainImg();
                setGallry();
                break;
            case EventTypeBundle.TYPE_SETNICKNAME_EVENT_SYNC: // 昵称更新
                tv_nickname.setText(bundle.getText());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first to the share API, so share callbacks can complete, and
        // then to the picker's handler.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        CuteImagePicker.handleActivityResult(requestCode, resultCode, data, getActivity(), new CuteImagePicker.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, int source) {
                android.util.Log.i("xp", "-：：：" + e.getMessage());
            }

            @Override
            public void onImagePicked(File imageFile, int source) {
                String filename = imageFile.getName();
                // The picked file is passed with 240 and 240 as size arguments to the
                // orientation-aware compressor. The result is saved under the picked file's name,
                // and that saved path is what gets uploaded.
                sourcePath = CompressImage.saveBitmap2file(getActivity(),
                        CompressImage.compressBitmapFixOrientation(
                                imageFile.getAbsolutePath(), 240, 240), filename);
                // The flag set in onClick or onItemClick decides which endpoint receives the
                // image.
                if (isUploadMainImg) {
                    uploadPhoto(sourcePath, "site/upmainimg");
                } else {
                    uploadPhoto(sourcePath, "site/uptim");
                }
            }

            @Override
            public void onCanceled(int source) {
                android.util.Log.i("xp", "-：onCanceled：：");
            }
        });
    }

    /**
     * url is a path relative to HttpUtils_2's base URL, with uid and uuid from preferences
     * appended as query parameters. The multipart body comes from ApiMothed.uploadRequest2. The
     * xUtils client is built with a 30000 ms timeout.
     */
    public void uploadPhoto(String filepath, final String url) {
        android.util.Log.i("xp", "filePath:" + filepath);
        RequestParams params = ApiMothed.uploadRequest2(new File(filepath));
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils(30000);
        http.send(HttpRequest.HttpMethod.POST, HttpUtils_2.getBaseUrl() + url + "?uid=" + SharedPreferencesUtil.getData(getActivity(), "uid", "") + "&uuid=" + (String) SharedPreferencesUtil.getData(getActivity(), "uuid", ""), params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("------");
                ToastUtil.show(getActivity(), "上传失败!");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BaseBean baseBean = JSonParse.obtainEntity(BaseBean.class, responseInfo.result);
                // Boolean.parseBoolean counts only "true" (in any case) as success. Any other
                // return_type, for either endpoint, shows the failure toast about the five-photo
                // limit.
                if (Boolean.parseBoolean(baseBean.getReturn_type())) {
                    if (url.equals("site/uptim")) {
                        // A gallery upload reloads the whole profile, so the new photo reaches the
                        // strip through onSuccess and setGallry.
                        requestDatas();
                        ToastUtil.show(getActivity(), "您的照片已上传成功,等待审核!!");
                    } else if (url.equals("site/upmainimg")) {
                        // A new avatar is shown at half alpha with tv_shenhe visible to mark it
                        // pending. Its server name is cached as "newmainimg" so setMainImg can
                        // later compare it with the approved main image.
                        img_user.setAlpha(0.5f);
                        tv_shenhe.setVisibility(View.VISIBLE);
                        YouaiApplication.aCache.put("newmainimg", baseBean.getReturn_content());
                        loadMainImg("http://pic.matchsite.example/" + baseBean.getReturn_content());
                        ToastUtil.show(getActivity(), "您的照片已上传成功,等待审核!");
                    }
                } else {
                    ToastUtil.show(getActivity(), "上传失败,最多只可上传5张!");
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        // The base-class dialog is hidden on success, failure and error alike, so it never stays
        // up after a reply.
        dialog.hide();
        JSONObject object = (JSONObject) data;
        try {
            // When return_type is not "true", the server's return_content is shown as a toast and
            // nothing is rendered.
            if (!Boolean.parseBoolean(object.getString("return_type"))) {
                ToastUtil.show(getActivity(), object.getString("return_content"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole reply is parsed into the bean and cached as "userinfo", the entry
        // eventSubscriber reloads.
        userInfoRequestBean = JSonParse.obtainEntity(UserInfoRequestBean.class, object.toString());
        YouaiApplication.aCache.put("userinfo", userInfoRequestBean);
        // tv_degree is filled from the "globalInformation" preference, not from this reply.
        tv_degree.setText((String) SharedPreferencesUtil.getData(getActivity(), "globalInformation", ""));
        tv_nickname.setText(userInfoRequestBean.getReturn_content().getInfodetail().getNickname());
        setMainImg();
        setGallry();
    }

    @Override
    public void onFailure(int statusCode, String tag) {
        super.onFailure(statusCode, tag);
        dialog.hide();
    }

    @Override
    public void onError(int errorCode, String tag, String errorMessage) {
        super.onError(errorCode, tag, errorMessage);
        dialog.hide();
    }

    /**
     * Picks the avatar from two inputs: the server's mainimg (the approved image) and the cached
     * "newmainimg" (the last upload). Half alpha plus a visible tv_shenhe means an upload is
     * pending. Example: server mainimg "a.jpg" and cached "b.jpg" differ, so b.jpg is loaded
     * dimmed. If both are "b.jpg", the avatar is shown at full alpha with the label hidden.
     */
    private void setMainImg() {
        if (TextUtils.isEmpty(userInfoRequestBean.getReturn_content().getInfodetail().getMainimg())) {  //没有头像
            if (TextUtils.isEmpty(YouaiApplication.aCache.getAsString("newmainimg"))) {
                img_user.setAlpha(1.0f);
                tv_shenhe.setVisibility(View.GONE);
                // Gender "0" gets the man drawable and any other value gets the woman drawable,
                // both made round.
                if (userInfoRequestBean.getReturn_content().getInfodetail().getGender().equals("0")) { //男
                    img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.man)));
                } else {
                    img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.woman)));
                }
            } else {
                img_user.setAlpha(0.5f);
                tv_shenhe.setVisibility(View.VISIBLE);
                // A cached bitmap is used when present; otherwise the pending image is fetched by
                // name from the picture host.
                if (YouaiApplication.aCache.getAsBitmap("newbitmap") != null) {
                    img_user.setImageBitmap(Bitmaputil.toRoundBitmap(YouaiApplication.aCache.getAsBitmap("newbitmap")));
                } else {
                    loadMainImg("http://pic.matchsite.example/" + YouaiApplication.aCache.getAsString("newmainimg"));
                }
            }
        } else {  //有头像
            if (TextUtils.isEmpty(YouaiApplication.aCache.getAsString("newmainimg"))) {  //上次没有点击上传头像
                img_user.setAlpha(1.0f);
                tv_shenhe.setVisibility(View.GONE);
                // With no pending upload, the approved server image is loaded at full alpha.
                loadMainImg("http://pic.matchsite.example/" + userInfoRequestBean.getReturn_content().getInfodetail().getMainimg());
            } else {  //比较头像
                // Equal names mean the last upload is now the server's main image, so the pending
                // look is removed.
                if (YouaiApplication.aCache.getAsString("newmainimg").equals(userInfoRequestBean.getReturn_content().getInfodetail().getMainimg())) { //审核后的
                    img_user.setAlpha(1.0f);
                    tv_shenhe.setVisibility(View.GONE);
                    if (YouaiApplication.aCache.getAsBitmap("newbitmap") != null) {
                        img_user.setImageBitmap(Bitmaputil.toRoundBitmap(YouaiApplication.aCache.getAsBitmap("newbitmap")));
                    } else {
                        // With no cached bitmap in this case, the gender default is shown instead
                        // of a download.
                        if (userInfoRequestBean.getReturn_content().getInfodetail().getGender().equals("0")) { //男
                            img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.man)));
                        } else {
                            img_user.setImageBitmap(Bitmaputil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.woman)));
                        }
                    }
                } else {  //最新
                    // The names differ, so the newer upload is shown dimmed, with the label, until
                    // the server's main image matches it.
                    img_user.setAlpha(0.5f);
                    tv_shenhe.setVisibility(View.VISIBLE);
                    loadMainImg("http://pic.matchsite.example/" + YouaiApplication.aCache.getAsString("newmainimg"));
                }
            }
        }
    }

    /**
     * Each call sets up ImageLoader with its default configuration and then loads the image
     * through BitMap.LoadPic1.
     */
    private void loadMainImg(String url) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        BitMap.LoadPic1(getActivity(), url, img_user, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            // The image is drawn rounded, but the unrounded bitmap is what gets cached as
            // "newbitmap", the entry setMainImg and onClick reuse.
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                img_user.setImageBitmap(Bitmaputil.toRoundBitmap(bitmap));
                YouaiApplication.aCache.put("newbitmap", bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Rebuilds the strip from the profile's photo list. Example: photos x.jpg and y.jpg give
     * galleryItems = [placeholder, host+x.jpg, host+y.jpg] and photoUrls = [host+x.jpg,
     * host+y.jpg].
     */
    private void setGallry() {
        if (userInfoRequestBean.getReturn_content().getPhoto().size() != 0) {
            if (galleryItems.size() != 0) {
                galleryItems.clear();
            }
            if (photoUrls.size() != 0) {
                photoUrls.clear();
            }
            // The placeholder asset goes first so that it sits at the position 0 that onItemClick
            // checks.
            galleryItems.add("file:///android_asset/shangchuan.png");
            for (int i = 0; i < userInfoRequestBean.getReturn_content().getPhoto().size(); i++) {
                galleryItems.add("http://pic.matchsite.example/" + userInfoRequestBean.getReturn_content().getPhoto().get(i).getImgurl());
                photoUrls.add("http://pic.matchsite.example/" + userInfoRequestBean.getReturn_content().getPhoto().get(i).getImgurl());
            }
        } else {
            if (galleryItems.size() != 0) {
                galleryItems.clear();
            }
            // With no photos, the strip shows only the placeholder.
            galleryItems.add("file:///android_asset/shangchuan.png");
        }
        // Notifying is enough because the adapter shares galleryItems.
        horizontalListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Each click sets the share library's global progress dialog, toast and logging flags, then
     * shares the same title, text, launcher-icon image and target URL. The four branches differ
     * only in the platform passed to setPlatform.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            // The shared picture is built from the app's launcher icon resource.
            UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
            dialog.setMessage("加载中,请稍后...");
            Config.dialog = dialog;
            Config.IsToastTip = true;
            Log.LOG = true;
            if (share_media == SHARE_MEDIA.QQ) {//qq的分享

                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText("示例网络婚恋服务有限公司(以下简称示例网)是一家专业红娘提供服务的相亲网站，自公司成立之日起，一直致力于为单身人员提供牵线缘分，采用网络征选+人工红娘的高效婚配服务模式，精心为广大朋友寻找合适的另一半。示例网由示例网络婚恋服务有限公司运行，是国内著名婚恋网站之一。")
                        .withMedia(image)
                        .withTitle("示例网")
                        .withTargetUrl("http://www.matchsite.example/")
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {//qq空间的分享

                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText("示例网络婚恋服务有限公司(以下简称示例网)是一家专业红娘提供服务的相亲网站，自公司成立之日起，一直致力于为单身人员提供牵线缘分，采用网络征选+人工红娘的高效婚配服务模式，精心为广大朋友寻找合适的另一半。示例网由示例网络婚恋服务有限公司运行，是国内著名婚恋网站之一。")
                        .withMedia(image)
                        .withTitle("示例网")
                        .withTargetUrl("http://www.matchsite.example/")
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {//微信的分享
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText("示例网络婚恋服务有限公司(以下简称示例网)是一家专业红娘提供服务的相亲网站，自公司成立之日起，一直致力于为单身人员提供牵线缘分，采用网络征选+人工红娘的高效婚配服务模式，精心为广大朋友寻找合适的另一半。示例网由示例网络婚恋服务有限公司运行，是国内著名婚恋网站之一。")
                        .withMedia(image)
                        .withTitle("示例网")
                        .withTargetUrl("http://www.matchsite.example/")
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {//朋友圈的分享
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText("示例网络婚恋服务有限公司(以下简称示例网)是一家专业红娘提供服务的相亲网站，自公司成立之日起，一直致力于为单身人员提供牵线缘分，采用网络征选+人工红娘的高效婚配服务模式，精心为广大朋友寻找合适的另一半。示例网由示例网络婚恋服务有限公司运行，是国内著名婚恋网站之一。")
                        .withMedia(image)
                        .withTitle("示例网")
                        .withTargetUrl("http://www.matchsite.example/")
                        .share();
            }
        }
    };

    /**
     * Each share outcome is reported as a short toast that starts with the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
