/*
 * Shows a two-tab screen whose labels depend on the "which" extra: "10" gives mail wording and any
 * other value the alternative wording. onCreate adds and shows the first fragment. onTabClicked,
 * wired to the two radio buttons, creates each fragment on first use, hides both and shows the
 * chosen one in a single transaction. which is public and static, so it keeps the mode of the last
 * opened screen for any code that reads it.
 */
package com.garvozo.activity.found;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseFragmentActivity;
import com.garvozo.fragment.A_FristFragment;
import com.garvozo.fragment.A_SecondFragment;

/**
 * 功能说明：我的信件
 */
public class EmailActivity extends BaseFragmentActivity {
	/**
	 * Tab picked by the latest click; copied into currentTabIndex after the selection states are
	 * updated.
	 */
	private int index;
	// 当前fragment的index
	private int currentTabIndex;
    private RadioButton[] mTabs;
    private RelativeLayout top_back;
    private TextView top_title;
    public static String which;
    private A_FristFragment firstFragment;
    private A_SecondFragment secondFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        which = getIntent().getStringExtra("which");
        initView();
        // Tab 0 is marked selected here because the first fragment is added directly, without
        // going through onTabClicked.
        mTabs[0].setSelected(true);
        currentTabIndex = 0;
        FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
        firstFragment = new A_FristFragment();
        ft.add(R.id.fragment_container, firstFragment);
        ft.show(firstFragment);
        ft.commit();
	}
	
	/**
	 * 页面布局
	 */
	private void initView()
	{
		mTabs = new RadioButton[2];
		mTabs[0] = (RadioButton) findViewById(R.id.id_rb_fst);
		mTabs[1] = (RadioButton) findViewById(R.id.id_rb_snd);
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_title = (TextView) findViewById(R.id.top_title);
		// which must not be null here; onCreate reads it from the intent before calling initView.
		if (which.equals("10")) {
			top_title.setText("我的邮件");
			mTabs[0].setText("发出的邮件");
			mTabs[1].setText("收到的邮件");
		}else {
			top_title.setText("我的秋波");
			mTabs[0].setText("发出的秋波");
			mTabs[1].setText("收到的秋波");
		}
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
	}
	
	// 隐藏fragment
	private void hideFragments(FragmentTransaction transaction) {
		if (null != firstFragment) {
			transaction.hide(firstFragment);
		}
		if (null != secondFragment) {
			transaction.hide(secondFragment);
		}
	}
	
	/**
	 * Hiding both fragments first leaves only the clicked one visible. Fragments are added once
	 * and then only shown or hidden, so each keeps its state between switches. For any other view
	 * id, both stay hidden and index keeps its old value.
	 */
	public void onTabClicked(View view) {
		// 开启Fragment事务
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// 想要显示一个fragment,先隐藏所有fragment，防止重叠
		hideFragments(transaction);
		switch (view.getId()) {
		case R.id.id_rb_fst:
			index = 0;
			if (null == firstFragment) {
				firstFragment = new A_FristFragment();
				transaction.add(R.id.fragment_container, firstFragment);
			}
			// 显示需要显示的fragment
			transaction.show(firstFragment);
			break;
		case R.id.id_rb_snd:
			index = 1;
			if (null == secondFragment) {
				secondFragment = new A_SecondFragment();
				transaction.add(R.id.fragment_container, secondFragment);
			}
			transaction.show(secondFragment);
			break;

		}
		transaction.commit();
		// 把上一个tab设为未选中状态
		mTabs[currentTabIndex].setSelected(false);
		// 把当前按钮设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

}
