/*
 * Lets the user withdraw part of their balance to a bank card. Each resume fetches the user's bank
 * cards. The first card found supplies the number kept in bankCard and is shown as bank name plus
 * last four digits; with no card the label asks to add one. The withdraw button sends a PUT settle
 * request with the typed amount and that card number only when a card was loaded, and tapping the
 * label opens the add-card screen only when none was. Both network callbacks go back through
 * MyPost before touching views, and they dismiss the loading dialog held in the shared dialog
 * field.
 */
package com.melvono.cook.aunt.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.BankEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.weight.MyPost;

import java.util.List;

public class MoneyOutActivity extends BaseActivity{

    private TextView tv_bank_name;
    private EditText with_drawal_money;
    private Button btn_money_out;
    private ProgressDialog dialog;
    /**
     * Number of the first card from the last load. Both click handlers check it with
     * CommonUtil.isNull to choose between settling and adding a card.
     */
    private String bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_out);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        with_drawal_money = (EditText) findViewById(R.id.with_drawal_money);
        btn_money_out = (Button) findViewById(R.id.btn_money_out);

        // The balance passed in by the caller is used only to fill the amount field's hint.
        String accountBalance = getIntent().getStringExtra("accountBalance");

        with_drawal_money.setHint(getString(R.string.only_money_out, accountBalance));

        btn_money_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isNull(bankCard)){
                    settle();
                }else {
                    showAlert(getString(R.string.no_bank_card));
                }
            }
        });

        tv_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isNull(bankCard)){
                    Intent intent = new Intent(MoneyOutActivity.this,AddBankCradActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloading on every resume means that returning from the add-card screen refreshes bankCard
     * and the label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDatas();
    }

    /**
     * The body is built by hand: the amount text goes in unquoted as a JSON number and the card
     * number quoted. For example, amount 100 and card 1234 give
     * {"settleAmount":100,"cookUserBankDTO":{"bankCardNumber":"1234"}}. The field must hold a
     * numeric literal for the body to be valid JSON.
     */
    private void settle() {
        dialog = showLoading();
        dialog.show();
        StringBuilder builder = new StringBuilder();
        builder.append("\"settleAmount\":").append(with_drawal_money.getText().toString()).append(",");
        builder.append("\"cookUserBankDTO\":{\"bankCardNumber\":").append("\""+bankCard+"\"}");
        HttpBaseRequest request = new HttpBaseRequest();
        request.setAccessToken(getAccessToken());
        request.setMethod("PUT");
        request.setUrl("https://service.example/cook/api/v1/merchant/user/revenue/settle");
        request.setRequestParams("{"+builder.toString()+"}");
        new Sender().send(request, new ResponseHandler() {
            @Override
            public void onSuccess(final String responseJson, HttpBaseRequest request) {
                // On success the alert's button finishes the activity, so the screen closes only
                // after the user acknowledges it.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(getString(R.string.money_out_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                    finish();
                            }
                        });
                        // This refers to the loading-dialog field, not the alert listener's
                        // parameter; the loading dialog goes away while the alert stays open.
                        dismissDialog(dialog);
                    }
                });
            }
            @Override
            public void onError(HttpBaseRequest request, final ResponseException e) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(e.getMessage());
                        dismissDialog(dialog);
                    }
                });
            }
        });

    }

    private void loadDatas() {
        dialog = showLoading();
        dialog.show();
        HttpBaseRequest request = new HttpBaseRequest();
        request.setMethod("GET");
        request.setAccessToken(getAccessToken());
        request.setUrl("https://service.example/cook/api/v1/merchant/user/banks/getAll");
        new Sender().send(request, new ResponseHandler() {
            @Override
            public void onSuccess(final String responseJson, HttpBaseRequest request) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first card in the list is used; any others are ignored.
                        List<BankEntity> entities = UserServiceHelper.getBankList(responseJson);
                        if (entities != null && entities.size() > 0) {
                            BankEntity entity = entities.get(0);
                            String bankNumer = entity.getBankCardNumber();
                            bankCard = entity.getBankCardNumber();
                            // Keeps the last four characters, e.g. "6222001234" shows as
                            // "BankName(1234)". This assumes the number has at least four
                            // characters.
                            bankNumer = bankNumer.substring(bankNumer.length() - 4, bankNumer.length());
                            tv_bank_name.setText(entity.getBankName() + "(" + bankNumer + ")");
                        }else {
                            tv_bank_name.setText(getString(R.string.add_bank_card));
                        }
                        dismissDialog(dialog);
                    }
                });
            }

            @Override
            public void onError(HttpBaseRequest request, final ResponseException e) {
                // Errors from the server or the network show their message and dismiss the loading
                // dialog, and the label keeps its previous text.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(e.getMessage());
                        dismissDialog(dialog);
                    }
                });
            }
        });
    }
}
