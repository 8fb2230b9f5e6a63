/*
 * A general picker that lists one master-data dictionary and returns the chosen entry to the
 * caller. The caller's "title" extra sets the bar title and also selects the dictionary, and its
 * "name" extra marks the current choice in the list. A tap puts the entry's name under "value" and
 * its code under "code", sets RESULT_OK and finishes; AddBankCradActivity reads these in
 * onActivityResult.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.adapter.BankInfoAdapter;
import com.melvono.cook.aunt.domain.MasterDataEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.TopLayout;

import java.util.List;

public class BankInfoActivity extends BaseActivity {

	private ListView datas_list;
	private TopLayout top_layout;
	private BankInfoAdapter adapter;
	private ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_info);
		datas_list = (ListView) findViewById(R.id.datas_list);
		top_layout = (TopLayout) findViewById(R.id.top_layout);
		top_layout.setTitle(getIntent().getStringExtra("title"));
		datas_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// adapter is assigned only after a successful load, and rows exist only from then
				// on, so it is set by the time a row can be tapped.
				MasterDataEntity masterData = (MasterDataEntity) adapter
						.getItem(arg2);
				// Concatenating with "" turns the fields into strings, so a null name or code
				// arrives as the text "null".
				intent.putExtra("value",
						masterData.getDataName() + "");
				intent.putExtra("code",
						masterData.getDataCode() + "");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadDatas();
	}

	// 查询数据字典
	// D15 银行
	// D16 区域
	// D24 所属地区
	private void loadDatas() {
		dialog = showLoading();
		dialog.show();
		String title = getIntent().getStringExtra("title");
		HttpBaseRequest baseRequest = new HttpBaseRequest();
		baseRequest.setAccessToken(getAccessToken());
		baseRequest.setMethod("GET");
		// The title is compared, ignoring case, with the same string resources the callers send,
		// so a caller must pass exactly one of these labels. Example: a title equal to
		// tv_bank_addr requests dictionary D24.
		if (!CommonUtil.isNull(title)
				&& title.equalsIgnoreCase(getString(R.string.tv_bank_name))) {
			baseRequest.setUrl("https://cook.example/cook/api/v1/share/getMasterDataList?dictCode=D15");
		} else if (!CommonUtil.isNull(title)
				&& title.equalsIgnoreCase(getString(R.string.tv_bank_addr))) {
			baseRequest.setUrl("https://cook.example/cook/api/v1/share/getMasterDataList?dictCode=D24");
		} else if (!CommonUtil.isNull(title)
				&& title.equalsIgnoreCase(getString(R.string.tv_home))) { // 代表首页区域
			baseRequest.setUrl("https://cook.example/cook/api/v1/share/getMasterDataList?dictCode=D16");
		}
		new Sender().send(baseRequest, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest baseRequest) {
				MyPost.post(new Runnable() {
					public void run() {
						// A new adapter is built for each load. setSelectedItem receives the name
						// the caller already shows, so that entry can be marked.
						List<MasterDataEntity> list = UserServiceHelper.getMasterDatas(responseJson);
						adapter = new BankInfoAdapter(list, BankInfoActivity.this);
						adapter.setSelectedItem(getIntent()
								.getStringExtra("name"));
						datas_list.setAdapter(adapter);
						dismissDialog(dialog);
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request,
					final ResponseException exception) {
				MyPost.post(new Runnable() {
					public void run() {
						// On error the list stays empty and the screen stays open; going back
						// returns no RESULT_OK to the caller.
						showAlert(exception.getMessage());
						dismissDialog(dialog);
					}
				});
			}
		});
	}
}
