/*
 * Shows one order, picked by the "orderID" intent extra, and lets the cook act on it. onCreate
 * binds the views and calls loadDatas. Its reply fills orderEntity and orderStatus and is drawn by
 * setDatas, while updateButtonState picks which action buttons show and their labels from the
 * status code. onClick reads orderStatus to choose the endpoint that operationOrder or rejectOrder
 * calls, and each reply goes back through updateButtonState so the stored status and the buttons
 * stay in step. Every request shows the shared loading dialog and does its view work inside
 * MyPost.post.
 */
package com.melvono.cook.aunt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.DishIDEntity;
import com.melvono.cook.aunt.domain.OrderDishEntity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.network.HttpBaseRequest;
import com.melvono.cook.aunt.network.ResponseException;
import com.melvono.cook.aunt.network.ResponseHandler;
import com.melvono.cook.aunt.network.Sender;
import com.melvono.cook.aunt.network.UserServiceHelper;
import com.melvono.cook.aunt.util.CommonUtil;
import com.melvono.cook.aunt.util.ImageUtils;
import com.melvono.cook.aunt.util.OrderStatus;
import com.melvono.cook.aunt.weight.MyPost;
import com.melvono.cook.aunt.weight.RoundAngleImageView;

import java.util.List;

/**
 * Order detail screen; one click listener serves the phone, finish and refund buttons, telling
 * them apart by view id.
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout order_finish_layout, order_refund_layout;
	private Button btn_order_finish, btn_order_refund;
	private TextView order_status, tv_order_date, tv_order_refund_detail,
			tv_order_number, cook_name, need_confirm_order, order_remark,
			order_total_money, order_time, order_type, order_address,
			tv_order_remark;
	private ImageView img_aunt;
	private ImageView btn_order_tel;
	/**
	 * Status code last reported by the server, set after loading and after each action reply;
	 * onClick reads it to decide what a button sends. It stays null until a load succeeds.
	 */
	private String orderStatus;
	/**
	 * One loading dialog shared by all requests; each request replaces it, and a callback
	 * dismisses whichever dialog the field holds when it runs.
	 */
	private ProgressDialog dialog;
	/**
	 * Entity from the last successful load; action replies never replace it, updateButtonState
	 * only copies delivery fields into it.
	 */
	private OrderEntity orderEntity;
	private LinearLayout dish_layout, order_remark_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);

		order_finish_layout = (RelativeLayout) findViewById(R.id.order_finish_layout);
		order_refund_layout = (RelativeLayout) findViewById(R.id.order_refund_layout);

		btn_order_finish = (Button) findViewById(R.id.btn_order_finish);
		btn_order_refund = (Button) findViewById(R.id.btn_order_refund);

		order_status = (TextView) findViewById(R.id.order_status);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		tv_order_refund_detail = (TextView) findViewById(R.id.tv_order_refund_detail);

		cook_name = (TextView) findViewById(R.id.cook_name);
		need_confirm_order = (TextView) findViewById(R.id.need_confirm_order);
		order_total_money = (TextView) findViewById(R.id.order_total_money);
		order_time = (TextView) findViewById(R.id.order_time);
		order_type = (TextView) findViewById(R.id.order_type);
		tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
		order_remark = (TextView) findViewById(R.id.order_remark);
		order_address = (TextView) findViewById(R.id.order_address);

		img_aunt = (RoundAngleImageView) findViewById(R.id.img_aunt);
		btn_order_tel = (ImageView) findViewById(R.id.btn_order_tel);

		dish_layout = (LinearLayout) findViewById(R.id.dish_layout);
		order_remark_layout = (LinearLayout) findViewById(R.id.order_remark_layout);

		btn_order_tel.setOnClickListener(this);
		btn_order_refund.setOnClickListener(this);
		btn_order_finish.setOnClickListener(this);

		// The scroll layout is shown or hidden only when this load answers.
		loadDatas();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_order_tel:

			// Dials the contact number of the order's user address, so orderEntity must already be
			// loaded. ACTION_CALL places the call directly and needs the call permission.
			if (!CommonUtil.isNull(orderEntity.getUserAddress())) {
				Intent callIntent = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ orderEntity.getUserAddress().getContactTel()));
				startActivity(callIntent);
			}

			break;
		case R.id.btn_order_finish:

			// The same button does different work by status: D04B06 calls agree, D04B02 calls
			// accept, and D04B04 calls apply only when the order is delivered. Any other status
			// does nothing.
			if (orderStatus
					.equalsIgnoreCase(OrderStatus.D04B06.getStringValue())) {// 订单处于取消处理中

				this.operationOrder("https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/agree");

			} else if (orderStatus.equalsIgnoreCase(OrderStatus.D04B02
					.getStringValue())) {// 订单处于待抢单

				operationOrder("https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/accept");
			} else if (orderStatus
					.equalsIgnoreCase(OrderStatus.D04B04.getStringValue())) {// 订单处于待服务
				if (orderEntity.isDeliver()) {// 此订单是否需要配送
					operationOrder("https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/apply");// 申请配送
				}

			}

			break;
		case R.id.btn_order_refund:

			// In D04B02 this button offers a list of refusal reasons; in D04B06 it calls the same
			// agree endpoint as the finish button.
			if (orderStatus.equalsIgnoreCase(OrderStatus.D04B02
					.getStringValue())) {// 订单处于待抢单

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(R.array.refuse_order,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Only the first two entries of R.array.refuse_order send a
								// rejection, with that entry's text as the reason. Any later entry
								// just closes the list.
								if (which < 2) {
									String[] refuseReasons = getResources()
											.getStringArray(R.array.refuse_order);
									rejectOrder(refuseReasons[which]);
								}
							}
						});
				builder.create().show();
			} else if (orderStatus
					.equalsIgnoreCase(OrderStatus.D04B06.getStringValue())) {// 订单处于取消处理中

				operationOrder("https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/agree");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 操作订单(同意退单，接单，配送)
	 */
	private void operationOrder(String url) {

		// Sends a GET to the given template after filling {CookID} from the login and {OrderID}
		// from the intent extra. For example, with cook 12 and order 345,
		// .../cooks/{CookID}/orders/{OrderID}/accept becomes .../cooks/12/orders/345/accept.
		dialog = showLoading();
		dialog.show();

		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		request.setUrl(url.replace("{CookID}", getCookID()).replace(
				"{OrderID}", getIntent().getStringExtra("orderID")));

		Sender sender = new Sender();
		sender.send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {

						// The reply is parsed into a partial OrderEntity; updateButtonState
						// rewrites the status text and the buttons from it.
						updateButtonState(UserServiceHelper
								.operationOrder(responseJson));
						dismissDialog(dialog);

					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {

						showAlert((!CommonUtil.isNull(e.getMessage())) ? e
								.getMessage() : getString(R.string.get_data_fail));

						dismissDialog(dialog);
						// After a failed action both buttons are hidden. Only a later successful
						// reply through updateButtonState shows them again.
						btn_order_finish.setVisibility(View.GONE);
						btn_order_refund.setVisibility(View.GONE);

					}
				});
			}
		});

	}

	/**
	 * 拒单
	 */
	private void rejectOrder(String refuseContent) {

		// Rejects the order with a PUT whose JSON body carries the chosen reason under
		// "refundInfo". The reason text goes into the body as it is.
		dialog = showLoading();
		dialog.show();

		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("PUT");

		String url = "https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}/reject";
		request.setRequestParams("{\"refundInfo\":\"" + refuseContent + "\"}");
		url = url.replace("{CookID}", getCookID()).replace("{OrderID}",
				getIntent().getStringExtra("orderID"));

		request.setUrl(url);

		Sender sender = new Sender();
		sender.send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {
						updateButtonState(UserServiceHelper
								.operationOrder(responseJson));
						dismissDialog(dialog);
						// After a rejection both buttons are hidden, even if updateButtonState has
						// just set labels from the reply.
						btn_order_finish.setVisibility(View.GONE);
						btn_order_refund.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {

						showAlert((!CommonUtil.isNull(e.getMessage())) ? e
								.getMessage() : getString(R.string.get_data_fail));
						dismissDialog(dialog);
						btn_order_finish.setVisibility(View.GONE);
						btn_order_refund.setVisibility(View.GONE);

					}
				});
			}
		});

	}

	/**
	 * Fetches the full order with a GET on the same URL template, without an action suffix. It is
	 * called only from onCreate.
	 */
	private void loadDatas() {
		dialog = showLoading();
		dialog.show();

		HttpBaseRequest request = new HttpBaseRequest();
		request.setAccessToken(getAccessToken());
		request.setMethod("GET");
		String url = "https://api.example/cook/api/v1/merchant/cooks/{CookID}/orders/{OrderID}";

		url = url.replace("{CookID}", getCookID()).replace("{OrderID}",
				getIntent().getStringExtra("orderID"));
		request.setUrl(url);

		Sender sender = new Sender();
		sender.send(request, new ResponseHandler() {

			@Override
			public void onSuccess(final String responseJson,
					HttpBaseRequest request) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {

						OrderEntity entity = UserServiceHelper
								.getOneOrder(responseJson);
						// On a null parse the alert shows, but the scroll layout is still made
						// visible and orderStatus stays null.
						if (entity != null) {
							orderEntity = entity;
							setDatas(entity);
							// setDatas has already stored this status through updateButtonState;
							// this assignment repeats it.
							orderStatus = entity.getOrderStatusCD();// 保存订单状态
						} else {
							OrderDetailActivity.this
									.showAlert(getString(R.string.get_data_fail));
						}
						findViewById(R.id.scroll_layout).setVisibility(
								View.VISIBLE);
						dismissDialog(dialog);

					}
				});
			}

			@Override
			public void onError(HttpBaseRequest request, final ResponseException e) {
				MyPost.post(new Runnable() {

					@Override
					public void run() {

						showAlert((!CommonUtil.isNull(e.getMessage())) ? e
								.getMessage() : getString(R.string.get_data_fail));
						dismissDialog(dialog);
						btn_order_finish.setVisibility(View.GONE);
						btn_order_refund.setVisibility(View.GONE);
						// On a failed load the whole detail area is hidden, leaving only the
						// alert.
						findViewById(R.id.scroll_layout).setVisibility(
								View.GONE);

					}
				});
			}
		});
	}

	/**
	 * 更新订单状态
	 * 
	 * @param orderEntity
	 */
	private void updateButtonState(OrderEntity orderEntity) {

		// The argument is either the fully loaded entity or the partial one parsed from an action
		// reply, so only its status and delivery fields are relied on.
		String orderStatusCD = orderEntity.getOrderStatusCD();

		// An empty status hides both action layouts and leaves the status text unchanged.
		if (!CommonUtil.isNull(orderStatusCD)) {

			orderStatus = orderEntity.getOrderStatusCD();// 保存订单状态
			order_status.setText(orderEntity.getOrderStatusName());// 改变状态名称

			if (orderStatusCD
					.equalsIgnoreCase(OrderStatus.D04B02.getStringValue())) {// 订单处于待抢单

				// D04B02: both buttons show, labelled to accept or reject.
				order_finish_layout.setVisibility(View.VISIBLE);
				order_refund_layout.setVisibility(View.VISIBLE);
				btn_order_finish.setText(getString(R.string.rob_order));
				btn_order_refund.setText(getString(R.string.reject_rob_order));
				tv_order_refund_detail
						.setText(getString(R.string.user_cancel_order));

			} else if (orderStatusCD.equalsIgnoreCase(OrderStatus.D04B06
					.getStringValue())) {// 订单处于取消处理中

				// D04B06: only the finish button shows, labelled to agree, and the refund layout
				// is hidden.
				order_finish_layout.setVisibility(View.VISIBLE);
				order_refund_layout.setVisibility(View.GONE);
				btn_order_finish.setText(getString(R.string.agree_order));
				tv_order_refund_detail.setText(getString(R.string.user_refund));

			} else if (orderStatusCD.equalsIgnoreCase(OrderStatus.D04B04
					.getStringValue())) {// 订单处于待服务

				// D04B04 first hides everything; the delivery branches below may show the finish
				// button again.
				order_finish_layout.setVisibility(View.GONE);
				order_refund_layout.setVisibility(View.GONE);
				tv_order_refund_detail.setVisibility(View.GONE);

				if (orderEntity.isDeliver()) {// 此订单是否需要配送

					if (orderEntity.isApply()) {// 是否已申请配送
						if (!CommonUtil.isNull(orderEntity
								.getDeliverStatusName())) {

							// Once delivery has been applied for and has a status name, that name
							// replaces the apply button.
							order_finish_layout.setVisibility(View.GONE);
							need_confirm_order.setVisibility(View.VISIBLE);

							// The copies go into the field, not the argument, because the argument
							// may be a short-lived reply entity and onClick reads
							// this.orderEntity.
							this.orderEntity.setDeliverStatusName(orderEntity
									.getDeliverStatusName());
							this.orderEntity.setDeliverStatusCD(orderEntity
									.getDeliverStatusCD());

							need_confirm_order.setText(orderEntity
									.getDeliverStatusName());

						}
					} else {// 未申请配送
						
						// The delivery flag is copied so onClick's isDeliver check sees the value
						// from the latest reply.
						this.orderEntity.setDeliver(orderEntity.isDeliver());
						
						order_finish_layout.setVisibility(View.VISIBLE);
						// The finish button now means "apply for delivery", which matches
						// onClick's D04B04 branch.
						btn_order_finish.setText(getString(R.string.apply_order));
					}

				}

			} else if (orderStatusCD.equalsIgnoreCase(OrderStatus.D04B07
					.getStringValue())
					|| orderStatusCD.equalsIgnoreCase(OrderStatus.D04B03
							.getStringValue())
					|| orderStatusCD.equalsIgnoreCase(OrderStatus.D04B05
							.getStringValue())) {// 订单已退单或完成或已评论

				// D04B07, D04B03 and D04B05 are final states, so all action controls are hidden.
				order_finish_layout.setVisibility(View.GONE);
				order_refund_layout.setVisibility(View.GONE);
				tv_order_refund_detail.setVisibility(View.GONE);

			}

		} else {
			order_refund_layout.setVisibility(View.GONE);
			order_finish_layout.setVisibility(View.GONE);
		}

	}

	private void setDatas(OrderEntity entity) {

		// The phone button shows only when both the address and its contact number are present,
		// which keeps the tel click from failing on a null address.
		if (entity.getUserAddress() != null
				&& entity.getUserAddress().getContactTel() != null) {
			btn_order_tel.setVisibility(View.VISIBLE);
		} else {
			btn_order_tel.setVisibility(View.GONE);
		}

		// The buttons are set first; the status text is then written again from the same entity.
		updateButtonState(entity);

		order_status.setText(entity.getOrderStatusName());
		// The empty-string prefix turns the order number into text for setText.
		tv_order_number.setText("" + entity.getOrderNum());
		tv_order_date.setText(CommonUtil.getDateFormat(entity.getOrderTS()));
		if (!CommonUtil.isNull(entity.getUserEntity())) {
			cook_name.setText(entity.getUserEntity().getNickName());

			ImageUtils imageUtil = ImageUtils.getInstance();
			imageUtil.loadImg(entity.getUserEntity().getAvatorUrl(), img_aunt);

		}

		order_time.setText(""
				+ getString(R.string.null_char)
				+ getString(R.string.order_detail_time)
				+ CommonUtil.getDateFormat(entity.getMealTS()));
		order_address.setText("" + getString(R.string.null_char)
				+ getString(R.string.order_address) + entity.getMealAddress());
		// The amount is passed as a string argument to the money_unit_1 format.
		order_total_money.setText(getString(R.string.money_unit_1, ""
				+ entity.getOrderAmount()));

		if (entity.getCookDeliver() != null) {
			order_type.setText("" + getString(R.string.null_char)
					+ getString(R.string.order_detail_type)
					+ entity.getCookDeliver().getDeliverContent());
		} else {
			order_type.setVisibility(View.GONE);
		}

		// In D04B06 or D04B07 the remark area shows dealInfo under the refund label. Otherwise it
		// shows orderInfo under the user-remark label, and an empty value hides the area in either
		// case.
		if (!CommonUtil.isNull(entity.getOrderStatusCD())) {
			if (entity.getOrderStatusCD().equalsIgnoreCase(
					OrderStatus.D04B06.getStringValue())
					|| entity.getOrderStatusCD().equalsIgnoreCase(
							OrderStatus.D04B07.getStringValue())) {

				if (!CommonUtil.isNull(entity.getDealInfo())) {
					order_remark_layout.setVisibility(View.VISIBLE);
					tv_order_remark.setText(getString(R.string.tv_refund));
					order_remark.setText(entity.getDealInfo());
				} else {
					order_remark_layout.setVisibility(View.GONE);
				}

			} else {
				if (!CommonUtil.isNull(entity.getOrderInfo())) {
					order_remark_layout.setVisibility(View.VISIBLE);
					tv_order_remark.setText(getString(R.string.tv_user_remark));
					order_remark.setText(entity.getOrderInfo());
				} else {
					order_remark_layout.setVisibility(View.GONE);
				}

			}
		}

		// 添加菜品明细
		List<OrderDishEntity> dishEntities = entity.getOrderDetails();
		// Rows are appended to dish_layout without clearing it first, which holds because
		// loadDatas runs only once. getOrderDetails must not return null.
		for (OrderDishEntity orderDish : dishEntities) {
			addDishView(orderDish);
		}

		// 配送订单是否需要显示配送费用
		if (entity.getCookDeliver() != null) {
			// Extra charges and deductions are drawn as synthetic rows: an OrderDishEntity with
			// only an amount, plus a DishIDEntity carrying the label, rendered by addDishView like
			// a dish. A delivery-fee row is added only for deliver type D02B01.
			if (entity.getCookDeliver().getDeliverTypeCD()
					.equalsIgnoreCase("D02B01")) {// 配送
				OrderDishEntity orderDishEntities = new OrderDishEntity();
				orderDishEntities.setAmount(entity.getCookDeliver()
						.getDeliverAmount());
				DishIDEntity dishEntity = new DishIDEntity();
				dishEntity.setDishName(getString(R.string.deliver_paytype));
				orderDishEntities.setDish(dishEntity);
				addDishView(orderDishEntities);
			}
		}

		// 是否需要显示支付方式
		if (!CommonUtil.isNull(entity.getPaymentTypeCD())
				&& !entity.getPaymentTypeCD().equalsIgnoreCase("D05B03")) {
			OrderDishEntity orderDishEntities = new OrderDishEntity();
			orderDishEntities.setAmount(entity.getPaymentAmount());
			DishIDEntity dishEntity = new DishIDEntity();
			dishEntity.setDishName(entity.getPaymentTypeName());
			orderDishEntities.setDish(dishEntity);
			addDishView(orderDishEntities);
		}

		// 是否使用优惠券
		if (entity.isCoupon()) {
			OrderDishEntity orderDishEntities = new OrderDishEntity();
			orderDishEntities.setAmount(entity.getCouponAmount());
			DishIDEntity dishEntity = new DishIDEntity();
			dishEntity.setDishName(getString(R.string.coupon_money_paytype));
			orderDishEntities.setDish(dishEntity);
			addDishView(orderDishEntities);
		}
		// 是否使用余额
		if (entity.isAccountBalance()) {
			OrderDishEntity orderDishEntities = new OrderDishEntity();
			orderDishEntities.setAmount(entity.getAccountBalance());
			DishIDEntity dishEntity = new DishIDEntity();
			dishEntity.setDishName(getString(R.string.balance_money));
			orderDishEntities.setDish(dishEntity);
			addDishView(orderDishEntities);
		}

	}

	/**
	 * 添加菜品
	 * 
	 * @param orderDish
	 */
	private void addDishView(OrderDishEntity orderDish) {
		// Inflated with a null parent; dish_layout.addView supplies the layout params.
		View dishView = this.getLayoutInflater().inflate(
				R.layout.order_detail_dish_item, null);

		TextView tv_dish_name = (TextView) dishView
				.findViewById(R.id.tv_dish_name);
		TextView tv_dish_price = (TextView) dishView
				.findViewById(R.id.tv_dish_price);
		TextView tv_dish_unit = (TextView) dishView
				.findViewById(R.id.tv_dish_unit);
		TextView tv_total_money = (TextView) dishView
				.findViewById(R.id.tv_total_money);

		// A row with a food entry uses the food's name and always shows its quantity. Otherwise
		// the dish name is used and the quantity shows only when it is positive.
		if (orderDish.getFood() != null) {// 小碗菜

			tv_dish_name.setText(orderDish.getFood().getFoodName());
			tv_dish_unit.setText("x" + orderDish.getQuantity());
			// Here the amount is passed to the format as it is; the dish branch below first turns
			// it into a string.
			tv_total_money.setText(getString(R.string.money_unit_1,
					orderDish.getAmount()));

		} else {// 大菜

			tv_dish_name.setText(orderDish.getDish().getDishName());

			if (!CommonUtil.isNull(orderDish.getQuantity())) {// 是否需要显示份数
				if (orderDish.getQuantity() > 0) {
					tv_dish_unit.setText("x" + orderDish.getQuantity());
				}
			}
			tv_total_money.setText(getString(R.string.money_unit_1, ""
					+ orderDish.getAmount()));
		}

		// The unit price shows only when it is present and above zero, so synthetic rows without a
		// price leave the price field as inflated.
		if (!CommonUtil.isNull(orderDish.getPrice())) {// 是否需要显示单价

			if (orderDish.getPrice() > 0) {
				tv_dish_price.setText(getString(R.string.money_unit_1, ""
						+ orderDish.getPrice()));
			}

		}

		dish_layout.addView(dishView);
	}

}
