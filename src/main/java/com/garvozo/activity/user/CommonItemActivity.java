/*
 * Shows a single-choice list and returns the tapped item to the caller as the "value" extra with
 * RESULT_OK. The items come either from a serializable "select" list of JsonBean shown through
 * SelectAdapter or, when that extra is absent, from a "height" string list shown through
 * StringAdapter. The click handler checks the intent in the same order, so the returned value
 * comes from the list that was displayed.
 */
package com.garvozo.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvozo.R;
import com.garvozo.adapter.SelectAdapter;
import com.garvozo.adapter.StringAdapter;
import com.garvozo.base.BaseActivity;
import com.garvozo.entity.JsonBean;
import com.garvozo.kit.Finder;

import java.io.Serializable;
import java.util.List;

public class CommonItemActivity extends BaseActivity {
	private ListView lst_item;
	private List<JsonBean> strs_select;
	private List<String> str_heights;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_item);
		initActionBar();
		pActionBar.setActionBarLeftVisible();
		pActionBar.setActionBarRightGone();
		pActionBar.setActionBarTitleText("请选择");
		lst_item = (ListView) Finder.find(this, R.id.lst_item);
		// "select" wins when both extras are present. With neither extra, no adapter is set and
		// the list stays empty.
		if (getIntent().getSerializableExtra("select") != null) {
			strs_select = (List<JsonBean>) getIntent().getSerializableExtra(
					"select");
			lst_item.setAdapter(new SelectAdapter(this, strs_select,
					R.layout.layout_common_item_item));
		} else if (getIntent().getStringArrayListExtra("height") != null) {
			str_heights = getIntent().getStringArrayListExtra("height");
			lst_item.setAdapter(new StringAdapter(this, str_heights,
					R.layout.layout_common_item_item));
		}
		lst_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if (getIntent().getSerializableExtra("select") != null) {
					// The cast picks the Serializable overload of putExtra, matching how the list
					// arrived through getSerializableExtra.
					intent.putExtra("value", (Serializable) strs_select.get(position));
				} else if (getIntent().getStringArrayListExtra("height") != null) {
					intent.putExtra("value", str_heights.get(position));
				}
				// The caller reads the choice in onActivityResult. Leaving through onLeftClick
				// finishes without setting a result, so the caller gets RESULT_CANCELED.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	public void onLeftClick(View view) {
		finish();
	}
}
