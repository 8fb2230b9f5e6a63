/*
 * Turns JSON response text into the app's domain entities, with one static method per kind of
 * response: home-screen counts, revenue, login session, dish order tallies, code/name lookup
 * lists, bank cards, order lists, a single order after an action, full order detail, and version
 * info. Every method parses the text with org.json, builds a fresh entity, and copies a field only
 * when its key is present, so absent keys leave the entity's starting values. The methods share no
 * state and can be called in any order. Parse or type errors are caught and printed; object
 * parsers then return whatever was filled so far, while the three lookup-list parsers return null.
 */
package com.melvono.cook.aunt.network;

import com.melvono.cook.aunt.domain.AddressEntity;
import com.melvono.cook.aunt.domain.BankEntity;
import com.melvono.cook.aunt.domain.CookDeliverEntity;
import com.melvono.cook.aunt.domain.CookEntity;
import com.melvono.cook.aunt.domain.CouponEntity;
import com.melvono.cook.aunt.domain.DishIDEntity;
import com.melvono.cook.aunt.domain.DishesEntity;
import com.melvono.cook.aunt.domain.LoginEntity;
import com.melvono.cook.aunt.domain.MainRefreshEntity;
import com.melvono.cook.aunt.domain.MasterDataEntity;
import com.melvono.cook.aunt.domain.OrderDishEntity;
import com.melvono.cook.aunt.domain.OrderDishesEntity;
import com.melvono.cook.aunt.domain.OrderEntity;
import com.melvono.cook.aunt.domain.OrderFoodEntity;
import com.melvono.cook.aunt.domain.OrderHeaderEntity;
import com.melvono.cook.aunt.domain.RootOrderEntity;
import com.melvono.cook.aunt.domain.UserEntity;
import com.melvono.cook.aunt.domain.UserRevenueEntity;
import com.melvono.cook.aunt.domain.VersionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and independent, taking the raw response text and
 * returning a new entity or list.
 */
public class UserServiceHelper {

	
	//主页刷新
	public static MainRefreshEntity refresh(String json){
		// Created before the try so the caller gets an entity back even when the text is not a
		// JSON object; fields set before an exception stay set.
		MainRefreshEntity entity = new MainRefreshEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("todayTurnover")){
				// getInt converts a numeric value to int, so a fractional number such as 12.9
				// becomes 12. A non-numeric value throws, which skips every key after it.
				int todayTurnover = jsonObject.getInt("todayTurnover");
				entity.setTodayTurnover(todayTurnover);
			}
			if(jsonObject.has("turnover")){
				int turnover = jsonObject.getInt("turnover");
				entity.setTurnover(turnover);
			}
			if(jsonObject.has("starTotal")){
				int starTotal = jsonObject.getInt("starTotal");
				entity.setStarTotal(starTotal);
			}
			if(jsonObject.has("eatTotal")){
				int eatTotal = jsonObject.getInt("eatTotal");
				entity.setEatTotal(eatTotal);
			}
			if(jsonObject.has("dishesTotal")){
				int dishesTotal = jsonObject.getInt("dishesTotal");
				entity.setDishesTotal(dishesTotal);
			}
			if(jsonObject.has("newOrder")){
				int newOrder = jsonObject.getInt("newOrder");
				entity.setNewOrder(newOrder);
			}
			if(jsonObject.has("todayOrder")){
				int todayOrder = jsonObject.getInt("todayOrder");
				entity.setTodayOrder(todayOrder);
			}
			if(jsonObject.has("dishesOrder")){
				int dishesOrder = jsonObject.getInt("dishesOrder");
				entity.setDishesOrder(dishesOrder);
			}
			if(jsonObject.has("pendingOrder")){
				int pendingOrder = jsonObject.getInt("pendingOrder");
				entity.setPendingOrder(pendingOrder);
			}
			// The open status sits in a nested cook object and is flattened onto the refresh
			// entity. A cook object without openStatusCD leaves the status unset.
			if(jsonObject.has("cook")){
				JSONObject cookJson = jsonObject.getJSONObject("cook");
				if(cookJson.has("openStatusCD")){
					String openStatusCD = cookJson.getString("openStatusCD");
					entity.setOpenStatus(openStatusCD);
				}
			}
			
		} catch (Exception e) {
			// Errors are printed, not rethrown, so the caller cannot tell a failed parse from a
			// response whose keys were all absent.
			e.printStackTrace();
		}
		return entity;
	}
	
	//收入
	public static UserRevenueEntity revenue(String json){
		// Follows the same pattern as refresh: four optional integer amounts copied one by one,
		// stopping at the first value that is not numeric.
		UserRevenueEntity entity = new UserRevenueEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("pendingConfirmAmount")){
				int pendingConfirmAmount = jsonObject.getInt("pendingConfirmAmount");   			
				entity.setPendingConfirmAmount(pendingConfirmAmount);  				
			}
			if(jsonObject.has("pendingRefundAmount")){
				int pendingRefundAmount = jsonObject.getInt("pendingRefundAmount");     			
				entity.setPendingRefundAmount(pendingRefundAmount);  				
			}
			// Keys are matched exactly, so this lookup only finds a field spelled awardAmound.
			if(jsonObject.has("awardAmound")){
				int awardAmound = jsonObject.getInt("awardAmound");        			
				entity.setAwardAmound(awardAmound);  				
			}	
			if(jsonObject.has("accountBalance")){
				int accountBalance = jsonObject.getInt("accountBalance");         			
				entity.setAccountBalance(accountBalance);  				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	//登录
	public static LoginEntity login(String json){
		// The token fields are read first and the cook second, so a failure inside cookUser still
		// leaves accessToken and accessExpiredIn set.
		LoginEntity entity = new LoginEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
	        if(jsonObject.has("accessToken")){
	        	String accessToken = jsonObject.getString("accessToken");
	        	entity.setAccessToken(accessToken);
	        }
	        if(jsonObject.has("accessExpiredIn")){
	        	int accessExpiredIn = jsonObject.getInt("accessExpiredIn");
	        	entity.setAccessExpiredIn(accessExpiredIn);
	        }
	        // The session's cook is assembled from two levels: cookUserID from cookUser itself,
	        // and the name, ID and open status from its nested cook object.
	        if(jsonObject.has("cookUser")){
	        	CookEntity userEntity = new CookEntity();
	        	JSONObject userJson = jsonObject.getJSONObject("cookUser");
				if(userJson.has("cookUserID")){
					int cookUserID = userJson.getInt("cookUserID");
					userEntity.setCookUserID(cookUserID);	
				}
				if(userJson.has("cook")){
					JSONObject cookJson = userJson.getJSONObject("cook");
					if(cookJson.has("cookName")){
						String cookName = cookJson.getString("cookName");
						userEntity.setCookName(cookName);
					}
					if(cookJson.has("cookID")){
						// cookID is read as a number and stored as its decimal text, e.g. 42
						// becomes "42"; a non-numeric value throws and skips the remaining cook
						// fields.
						String cookID = String.valueOf(cookJson.getInt("cookID"));
						userEntity.setCookID(cookID);
					}
					if(cookJson.has("openStatusName")){
						String openStatusName = cookJson.getString("openStatusName");
						userEntity.setOpenStatusName(openStatusName);
					}
					if(cookJson.has("openStatusCD")){
						String openStatusCD = cookJson.getString("openStatusCD");
						userEntity.setOpenStatusCD(openStatusCD);
					}
				}

				// Attached only after the nested fields are read, so an exception inside cookUser
				// leaves the login entity with no cook at all rather than a half-filled one.
				entity.setCook(userEntity);
	        }
            
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	//所有的菜品
	public static List<DishesEntity> dishes(String json){
		// The list exists before parsing, so unparseable text yields an empty list, and a failure
		// part-way through the array keeps the dishes already finished.
		List<DishesEntity> list = new ArrayList<DishesEntity>();
		try {
			// The input must be a top-level array; a JSON object here throws and the empty list is
			// returned.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				DishesEntity entity = new DishesEntity();
				// getJSONObject throws if an element is not an object, which ends the loop and
				// drops that element and all later ones.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject.has("dishName")){
					String dishName = jsonObject.getString("dishName");
					entity.setDishName(dishName);
				}
				// Keys are matched exactly, so only the spelling orderDishesTotoal is found here
				// and orderTotoal below.
				if(jsonObject.has("orderDishesTotoal")){
					int orderDishesTotoal = jsonObject.getInt("orderDishesTotoal");
					entity.setOrderDishesTotoal(orderDishesTotoal);
				}
				// Each element of orderDishes becomes one OrderDishesEntity holding its diningTS
				// and orderTotoal, kept in array order.
				if(jsonObject.has("orderDishes")){
					JSONArray dishArray = jsonObject.getJSONArray("orderDishes");
					List<OrderDishesEntity> orderDishes = new ArrayList<OrderDishesEntity>(dishArray.length());
					for (int j = 0; j < dishArray.length(); j++) {
						JSONObject dishJsonObject = dishArray.getJSONObject(j);
						OrderDishesEntity orderDish = new OrderDishesEntity();
						if(dishJsonObject.has("diningTS")){
							String diningTS = dishJsonObject.getString("diningTS");
							orderDish.setDiningTS(diningTS);
						}
						if(dishJsonObject.has("orderTotoal")){
							int orderTotoal = dishJsonObject.getInt("orderTotoal");
							orderDish.setOrderTotoal(orderTotoal);
						}

						orderDishes.add(orderDish);
					}
					entity.setOrderDishes(orderDishes);
				}
				// Appended only after its nested list is built, so a failure inside orderDishes
				// drops this whole dish.
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//主档
    public static List<MasterDataEntity> getMasterDatas(String responseJson) {
		// Unlike the object parsers, the list is created and returned inside the try, so any error
		// yields null rather than a partial list. An empty array "[]" yields an empty list, not
		// null.
		try {
			JSONArray dataArray = new JSONArray(responseJson);
			// The array length only presizes the list; the final size is set by the elements
			// added.
			List<MasterDataEntity> list = new ArrayList<MasterDataEntity>(dataArray.length());
			for (int j = 0; j < dataArray.length(); j++) {
				JSONObject dataJson = dataArray.getJSONObject(j);
				MasterDataEntity masterData = new MasterDataEntity();
				// An element missing either key is still added, with that field unset.
				if(dataJson.has("dataCode")){
					String dataCode = dataJson.getString("dataCode");
					masterData.setDataCode(dataCode);
				}
				if(dataJson.has("dataName")){
					String dataName = dataJson.getString("dataName");
					masterData.setDataName(dataName);
				}
				list.add(masterData);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
  //城市列表
    public static List<MasterDataEntity> getCityList(String responseJson) {
		// Same all-or-nothing behaviour as getMasterDatas: any bad element makes the method return
		// null.
		try {
			JSONArray cityArray = new JSONArray(responseJson);
			List<MasterDataEntity> list = new ArrayList<MasterDataEntity>(cityArray.length());
			for (int j = 0; j < cityArray.length(); j++) {
				JSONObject cityJson = cityArray.getJSONObject(j);
				MasterDataEntity city = new MasterDataEntity();
				// City code and name go into the dataCode and dataName fields of MasterDataEntity,
				// so a city list has the same shape as getMasterDatas output.
				if(cityJson.has("cityCode")){
					String dataCode = cityJson.getString("cityCode");
					city.setDataCode(dataCode);
				}
				if(cityJson.has("cityName")){
					String dataName = cityJson.getString("cityName");
					city.setDataName(dataName);
				}
				list.add(city);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    
    //银行卡列表
    public static List<BankEntity> getBankList(String responseJson) {
		// All-or-nothing: a single bad card, for example a status that is not numeric, discards
		// the cards already read and returns null.
		try {
			JSONArray bankArray = new JSONArray(responseJson);
			List<BankEntity> list = new ArrayList<BankEntity>(bankArray.length());
			for (int j = 0; j < bankArray.length(); j++) {
				JSONObject bankJson = bankArray.getJSONObject(j);
				BankEntity bank = new BankEntity();
				// cookUserBankID, cookUserID and status are read as ints; every other card field
				// is kept as text.
				if(bankJson.has("cookUserBankID")){
					int cookUserBankID = bankJson.getInt("cookUserBankID");
					bank.setCookUserBankID(cookUserBankID);
				}
				if(bankJson.has("cookUserID")){
					int cookUserID = bankJson.getInt("cookUserID");
					bank.setCookUserID(cookUserID);
				}
				if(bankJson.has("status")){
					int status = bankJson.getInt("status");
					bank.setStatus(status);
				}
				if(bankJson.has("bankName")){
					String bankName = bankJson.getString("bankName");
					bank.setBankName(bankName);
				}
				if(bankJson.has("cityCD")){
					String cityCD = bankJson.getString("cityCD");
					bank.setCityCD(cityCD);
				}
				if(bankJson.has("bankCD")){
					String bankCD = bankJson.getString("bankCD");
					bank.setBankCD(bankCD);
				}
				if(bankJson.has("accountBank")){
					String accountBank = bankJson.getString("accountBank");
					bank.setAccountBank(accountBank);
				}
				if(bankJson.has("bankCardNumber")){
					String bankCardNumber = bankJson.getString("bankCardNumber");
					bank.setBankCardNumber(bankCardNumber);
				}
				if(bankJson.has("accountName")){
					String accountName = bankJson.getString("accountName");
					bank.setAccountName(accountName);
				}
				if(bankJson.has("govID")){
					String govID = bankJson.getString("govID");
					bank.setGovID(govID);
				}
				if(bankJson.has("cityName")){
					String cityName = bankJson.getString("cityName");
					bank.setCityName(cityName);
				}
				list.add(bank);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    
    //订单列表
    public static RootOrderEntity getOrders(String responseJson){
    	// Returned even on failure; parts attached before the error stay attached.
    	RootOrderEntity rootOrder = new RootOrderEntity();
    	try {
			JSONObject rootJson = new JSONObject(responseJson);
			// The header counts are parsed and attached before the orders array is touched, so
			// they survive a later failure in the orders.
			if(rootJson.has("orderHeader")){
				OrderHeaderEntity orderHead = new OrderHeaderEntity();
				JSONObject headJson = rootJson.getJSONObject("orderHeader");
				if(headJson.has("pendingCount")){
					int pendingCount = headJson.getInt("pendingCount"); 
					orderHead.setPendingCount(pendingCount);
				}
				if(headJson.has("completedCount")){
					int completedCount = headJson.getInt("completedCount"); 
					orderHead.setCompletedCount(completedCount);
				}
				if(headJson.has("refundingCount")){
					int refundingCount = headJson.getInt("refundingCount"); 
					orderHead.setRefundingCount(refundingCount);
				}
				if(headJson.has("refundedCount")){
					int refundedCount = headJson.getInt("refundedCount"); 
					orderHead.setRefundedCount(refundedCount);
				}				
				rootOrder.setOrderHead(orderHead);
			}
			
			if(rootJson.has("orders")){
				
				JSONArray orderArray = rootJson.getJSONArray("orders");
				// This list is handed to rootOrder only after every order parses, so one bad order
				// discards the whole list and setOrders is never called.
				List<OrderEntity> list = new ArrayList<OrderEntity>(orderArray.length());
				for (int j = 0; j < orderArray.length(); j++) {
					JSONObject jsonObject = orderArray.getJSONObject(j);
					OrderEntity entity = new OrderEntity();
					
					if(jsonObject.has("orderID")){
						int orderID = jsonObject.getInt("orderID");
						entity.setOrderID(orderID);
					}
					if(jsonObject.has("mealTS")){
						String mealTS  = jsonObject.getString("mealTS");
						entity.setMealTS(mealTS);
					}
					if(jsonObject.has("orderStatusCD")){
						String orderStatusCD  = jsonObject.getString("orderStatusCD");
						entity.setOrderStatusCD(orderStatusCD);
					}
					if(jsonObject.has("orderStatusName")){
						String orderStatusName  = jsonObject.getString("orderStatusName");
						entity.setOrderStatusName(orderStatusName);
					}
					if(jsonObject.has("mealAddress")){
						String mealAddress  = jsonObject.getString("mealAddress");
						entity.setMealAddress(mealAddress);
					}
					if(jsonObject.has("deliverTypeCD")){
						String deliverTypeCD  = jsonObject.getString("deliverTypeCD");
						entity.setDeliverTypeCD(deliverTypeCD);
					}
					if(jsonObject.has("deliverTypeName")){
						String deliverTypeName  = jsonObject.getString("deliverTypeName");
						entity.setDeliverTypeName(deliverTypeName);
					}
					if(jsonObject.has("deliverStatusCD")){
						String deliverStatusCD  = jsonObject.getString("deliverStatusCD");
						entity.setDeliverStatusCD(deliverStatusCD);
					}
					if(jsonObject.has("deliverStatusName")){
						String deliverStatusName  = jsonObject.getString("deliverStatusName");
						entity.setDeliverStatusName(deliverStatusName);
					}
					if(jsonObject.has("orderAmount")){
						int orderAmount  = jsonObject.getInt("orderAmount");
						entity.setOrderAmount(orderAmount);
					}
					// getBoolean throws when the value cannot be read as a boolean, which abandons
					// the current order and with it the list.
					if(jsonObject.has("isApply")){
						boolean isApply  = jsonObject.getBoolean("isApply");
						entity.setApply(isApply);
					}
					if(jsonObject.has("isDeliver")){
						boolean isDeliver  = jsonObject.getBoolean("isDeliver");
						entity.setDeliver(isDeliver);
					}
					
					// The buyer's phone, nickname and avatar URL are wrapped in a UserEntity and
					// attached to the order only when the user object is present.
					if(jsonObject.has("user")){
						UserEntity user = new UserEntity();
						JSONObject userJson = jsonObject.getJSONObject("user");
						if(userJson.has("mobilePhone")){
							String mobilePhone  = userJson.getString("mobilePhone");
							user.setMobilePhone(mobilePhone);
						}
						if(userJson.has("nickName")){
							String nickName  = userJson.getString("nickName");
							user.setNickName(nickName);
						}
						if(userJson.has("avatorUrl")){
							String avatorUrl  = userJson.getString("avatorUrl");
							user.setAvatorUrl(avatorUrl);
						}
						entity.setUserEntity(user);
					}
					
					// latitude and longitude are read as strings, so a response that sends them as
					// numbers goes through getString rather than a numeric getter.
					if(jsonObject.has("userAddress")){
						JSONObject addressJson = jsonObject.getJSONObject("userAddress");
						AddressEntity addressEntity = new AddressEntity();
						if(addressJson.has("addressID")){
							int addressID = addressJson.getInt("addressID");   			
							addressEntity.setAddressID(addressID);  				
						}
						if(addressJson.has("sex")){
							int sex = addressJson.getInt("sex");     			
							addressEntity.setSex(sex);  				
						}
						if(addressJson.has("contactName")){
							String contactName = addressJson.getString("contactName");        			
							addressEntity.setContactName(contactName);  				
						}	
						if(addressJson.has("contactTel")){
							String contactTel = addressJson.getString("contactTel");        			
							addressEntity.setContactTel(contactTel);  				
						}
						if(addressJson.has("cityCD")){
							String cityCD = addressJson.getString("cityCD");      			
							addressEntity.setCityCD(cityCD);  				
						}	
						if(addressJson.has("cityName")){
							String cityName = addressJson.getString("cityName");
							addressEntity.setCityName(cityName);  				
						}	
						if(addressJson.has("districtCD")){
							String districtCD = addressJson.getString("districtCD");         			
							addressEntity.setDistrictCD(districtCD);  				
						}
						if(addressJson.has("districtName")){
							String districtName = addressJson.getString("districtName");          			
							addressEntity.setDistrictName(districtName);  				
						}
						if(addressJson.has("address")){
							String address = addressJson.getString("address");         			
							addressEntity.setAddress(address);  				
						}
						if(addressJson.has("latitude")){
							String latitude = addressJson.getString("latitude");     			
							addressEntity.setLatitude(latitude);  				
						}
						if(addressJson.has("longitude")){
							String longitude = addressJson.getString("longitude");         			
							addressEntity.setLongitude(longitude);  				
						}
						entity.setUserAddress(addressEntity);
					}
					
					// Each detail line may carry a dish, a food, or both, plus quantity, price and
					// amount. amount is copied as sent, not computed from quantity times price.
					if(jsonObject.has("orderDetails")){
						JSONArray orders = jsonObject.getJSONArray("orderDetails");
						List<OrderDishEntity> orderDishs = new ArrayList<OrderDishEntity>();
						for (int i = 0; i < orders.length(); i++) {
							JSONObject orderJson = orders.getJSONObject(i);
							OrderDishEntity dishEntity = new OrderDishEntity();
							if(orderJson.has("dish")){
								JSONObject dishJson = orderJson.getJSONObject("dish");
								DishIDEntity dishIDEntity = new DishIDEntity();
								if(dishJson.has("dishID")){
									int dishID = dishJson.getInt("dishID");  			
									dishIDEntity.setDishID(dishID);  				
								}
								if(dishJson.has("dishName")){
									String dishName = dishJson.getString("dishName");         			
									dishIDEntity.setDishName(dishName);  				
								}
								if(dishJson.has("cookID")){
									// cookID is read as an int and stored as text, e.g. 7 becomes
									// "7".
									String cookID = String.valueOf(dishJson.getInt("cookID"));          			
									dishIDEntity.setCookID(cookID);  				
								}
								dishEntity.setDish(dishIDEntity);
							}
							// The food object is read into a variable named dishJson, but it holds
							// the food object, not the dish.
							if(orderJson.has("food")){
								JSONObject dishJson = orderJson.getJSONObject("food");
								OrderFoodEntity foodEntity = new OrderFoodEntity();
								if(dishJson.has("foodID")){
									int foodID = dishJson.getInt("foodID");		
									foodEntity.setFoodID(foodID);  				
								}
								if(dishJson.has("foodName")){
									String foodName = dishJson.getString("foodName");          			
									foodEntity.setFoodName(foodName);  				
								}
								if(dishJson.has("foodCount")){
									int foodCount = dishJson.getInt("foodCount");	
									foodEntity.setFoodCount(foodCount);  				
								}
								dishEntity.setFood(foodEntity);
							}
							if(orderJson.has("quantity")){
								int quantity = orderJson.getInt("quantity");
								dishEntity.setQuantity(quantity);
							}
							if(orderJson.has("price")){
								int price = orderJson.getInt("price");
								dishEntity.setPrice(price);
							}
							if(orderJson.has("amount")){
								int amount = orderJson.getInt("amount");
								dishEntity.setAmount(amount);
							}
							// Lines are appended in array order, so the detail list mirrors the
							// response order.
							orderDishs.add(dishEntity);
						}
						entity.setOrderDetails(orderDishs);
					}
					list.add(entity);
				}
				rootOrder.setOrders(list);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return rootOrder;
    }
    
    //单一操作后的订单
   public static OrderEntity operationOrder(String json){
	   // Reads the smaller order object returned after a single action: ID, status code and name,
	   // dealTS, deliver status and the two flags. User, address and detail lines are not read.
	   OrderEntity entity = new OrderEntity();
	   try {
		   JSONObject jsonObject = new JSONObject(json);
		   if(jsonObject.has("orderID")){
			   int orderID = jsonObject.getInt("orderID");  
			   entity.setOrderID(orderID);  				
		   }
		   if(jsonObject.has("orderStatusCD")){
			   String orderStatusCD = jsonObject.getString("orderStatusCD");   
			   entity.setOrderStatusCD(orderStatusCD);  				
		   }
		   if(jsonObject.has("orderStatusName")){
			   String orderStatusName = jsonObject.getString("orderStatusName");   
			   entity.setOrderStatusName(orderStatusName);  				
		   }
		   if(jsonObject.has("dealTS")){
			   String dealTS = jsonObject.getString("dealTS");   
			   entity.setDealTS(dealTS);  				
		   }
		   if(jsonObject.has("deliverStatusCD")){
			   String deliverStatusCD = jsonObject.getString("deliverStatusCD");   
			   entity.setDeliverStatusCD(deliverStatusCD);  				
		   }
		   if(jsonObject.has("deliverStatusName")){
			   String deliverStatusName = jsonObject.getString("deliverStatusName");   
			   entity.setDeliverStatusName(deliverStatusName);  				
		   }
		   // Flags absent from the response leave whatever OrderEntity starts with, so a caller
		   // sees no difference between an absent flag and that default.
		   if(jsonObject.has("isDeliver")){
			   boolean isDeliver = jsonObject.getBoolean("isDeliver");   
			   entity.setDeliver(isDeliver); 				
		   }
		   if(jsonObject.has("isApply")){
			   boolean isApply = jsonObject.getBoolean("isApply");   
			   entity.setApply(isApply);  				
		   }
	} catch (Exception e) {
		e.printStackTrace();
	}
	return entity;
   }
   
    //获取单个订单详情
    public static OrderEntity getOneOrder(String json){
    	// Builds the full detail of one order. Absent keys keep the entity's starting values, and
    	// an error part-way through keeps every field set before it.
    	OrderEntity entity = new OrderEntity();
    	try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("orderID")){
				int orderID = jsonObject.getInt("orderID");   			
				entity.setOrderID(orderID);  				
			}
			if(jsonObject.has("orderNum")){
				String orderNum = jsonObject.getString("orderNum");    			
				entity.setOrderNum(orderNum);  				
			}
			if(jsonObject.has("mealTS")){
				String mealTS = jsonObject.getString("mealTS");         			
				entity.setMealTS(mealTS);  				
			}
			if(jsonObject.has("orderTS")){
				String orderTS = jsonObject.getString("orderTS");     			
				entity.setOrderTS(orderTS);  				
			}
			if(jsonObject.has("orderStatusCD")){
				String orderStatusCD = jsonObject.getString("orderStatusCD");       			
				entity.setOrderStatusCD(orderStatusCD);  				
			}
			if(jsonObject.has("orderStatusName")){
				String orderStatusName = jsonObject.getString("orderStatusName");      			
				entity.setOrderStatusName(orderStatusName);  				
			}
			if(jsonObject.has("deliverStatusCD")){
				String deliverStatusCD = jsonObject.getString("deliverStatusCD");      			
				entity.setDeliverStatusCD(deliverStatusCD);  				
			}
			if(jsonObject.has("deliverStatusName")){
				String deliverStatusName = jsonObject.getString("deliverStatusName");      			
				entity.setDeliverStatusName(deliverStatusName);  				
			}
			if(jsonObject.has("mealAddress")){
				String mealAddress = jsonObject.getString("mealAddress");         			
				entity.setMealAddress(mealAddress);  				
			}
			if(jsonObject.has("orderInfo")){
				String orderInfo = jsonObject.getString("orderInfo");    			
				entity.setOrderInfo(orderInfo);  				
			}
			if(jsonObject.has("paymentTypeName")){
				String paymentTypeName = jsonObject.getString("paymentTypeName");     			
				entity.setPaymentTypeName(paymentTypeName);  				
			}
			if(jsonObject.has("paymentTypeCD")){
				String paymentTypeCD = jsonObject.getString("paymentTypeCD");         			
				entity.setPaymentTypeCD(paymentTypeCD);  				
			}
			if(jsonObject.has("orderInfo")){
				String orderInfo = jsonObject.getString("orderInfo");          			
				entity.setOrderInfo(orderInfo);  				
			}
			if(jsonObject.has("dealInfo")){
				String dealInfo = jsonObject.getString("dealInfo");       			
				entity.setDealInfo(dealInfo);  				
			}
			if(jsonObject.has("dealTS")){
				String dealTS = jsonObject.getString("dealTS");         			
				entity.setDealTS(dealTS);  				
			}
			// Amounts are read as whole ints; a fractional value is cut to its integer part by
			// getInt.
			if(jsonObject.has("orderAmount")){
				int orderAmount = jsonObject.getInt("orderAmount");        			
				entity.setOrderAmount(orderAmount);  				
			}
			if(jsonObject.has("paymentAmount")){
				int paymentAmount = jsonObject.getInt("paymentAmount");			
				entity.setPaymentAmount(paymentAmount);  				
			}
			if(jsonObject.has("couponAmount")){
				int couponAmount = jsonObject.getInt("couponAmount");    			
				entity.setCouponAmount(couponAmount);  				
			}
			if(jsonObject.has("accountBalance")){
				int accountBalance = jsonObject.getInt("accountBalance");   			
				entity.setAccountBalance(accountBalance);  				
			}
			if(jsonObject.has("orderAmount")){
				int orderAmount = jsonObject.getInt("orderAmount");    			
				entity.setOrderAmount(orderAmount);  				
			}
			// This is the order-level deliverAmount; the cookDeliver object below carries its own
			// deliverAmount on a separate entity, and both are kept.
			if(jsonObject.has("deliverAmount")){
				int deliverAmount = jsonObject.getInt("deliverAmount");   			
				entity.setDeliverAmount(deliverAmount);  				
			}
			if(jsonObject.has("couponAmount")){
				int couponAmount = jsonObject.getInt("couponAmount");   			
				entity.setCouponAmount(couponAmount);  				
			}
			if(jsonObject.has("isAccountBalance")){
				boolean isAccountBalance = jsonObject.getBoolean("isAccountBalance");      			
				entity.setAccountBalance(isAccountBalance);  				
			}
			if(jsonObject.has("isCoupon")){
				boolean isCoupon = jsonObject.getBoolean("isCoupon");      			
				entity.setCoupon(isCoupon);  				
			}
			if(jsonObject.has("isCoupon")){
				boolean isCoupon = jsonObject.getBoolean("isCoupon");      			
				entity.setCoupon(isCoupon);  				
			}
			if(jsonObject.has("isApply")){//是否申请
				boolean isApply = jsonObject.getBoolean("isApply");   			
				entity.setApply(isApply);  				
			}	
			if(jsonObject.has("isDeliver")){//是否配送
				boolean isDeliver = jsonObject.getBoolean("isDeliver");   			
				entity.setDeliver(isDeliver);  				
			}
			// The coupon object holds only its ID and offsetAmount; it is attached whenever the
			// key exists, even if both fields are absent.
			if(jsonObject.has("coupon")){
				JSONObject couponJson = jsonObject.getJSONObject("coupon");
				CouponEntity coupon = new CouponEntity();
				if(couponJson.has("couponID")){
					int couponID = couponJson.getInt("couponID");    			
					coupon.setCouponID(couponID);  				
				}
				if(couponJson.has("offsetAmount")){
					int offsetAmount = couponJson.getInt("offsetAmount");   			
					coupon.setOffsetAmount(offsetAmount);  				
				}
				
				entity.setConpon(coupon);
			}
			// Here cookID is read with getString, while login and the detail lines read it with
			// getInt and convert it to text.
			if(jsonObject.has("cook")){
				JSONObject cookJson = jsonObject.getJSONObject("cook");
				CookEntity cook = new CookEntity();
				if(cookJson.has("cookName")){
					String cookName = cookJson.getString("cookName");   			
					cook.setCookName(cookName);  				
				}
				if(cookJson.has("avatorUrl")){
					String avatorUrl = cookJson.getString("avatorUrl");   			
					cook.setAvatorUrl(avatorUrl);  				
				}
				if(cookJson.has("latitude")){
					String latitude = cookJson.getString("latitude");         			
					cook.setLatitude(latitude);  				
				}
				if(cookJson.has("cookTel")){
					String cookTel = cookJson.getString("cookTel");          			
					cook.setCookTel(cookTel);  				
				}
				if(cookJson.has("longitude")){
					String longitude = cookJson.getString("longitude");      			
					cook.setLongitude(longitude);  				
				}
				if(cookJson.has("cookID")){
					String cookID = cookJson.getString("cookID");          			
					cook.setCookID(cookID);  				
				}
				
				entity.setCook(cook);
			}
			// Delivery settings are kept on their own CookDeliverEntity: ID, distance, amount,
			// type code and name, and content text.
			if(jsonObject.has("cookDeliver")){
				JSONObject deliverJson = jsonObject.getJSONObject("cookDeliver");
				CookDeliverEntity deliverEntity = new CookDeliverEntity();
				if(deliverJson.has("cookDeliverID")){
					int cookDeliverID = deliverJson.getInt("cookDeliverID");    			
					deliverEntity.setCookDeliverID(cookDeliverID);  				
				}
				if(deliverJson.has("deliverDistance")){
					int deliverDistance = deliverJson.getInt("deliverDistance");  			
					deliverEntity.setDeliverDistance(deliverDistance);  				
				}
				if(deliverJson.has("deliverAmount")){
					int deliverAmount = deliverJson.getInt("deliverAmount");   			
					deliverEntity.setDeliverAmount(deliverAmount);  				
				}
				if(deliverJson.has("deliverTypeCD")){
					String deliverTypeCD = deliverJson.getString("deliverTypeCD");        			
					deliverEntity.setDeliverTypeCD(deliverTypeCD);  				
				}
				if(deliverJson.has("deliverTypeName")){
					String deliverTypeName = deliverJson.getString("deliverTypeName");          			
					deliverEntity.setDeliverTypeName(deliverTypeName);  				
				}
				if(deliverJson.has("deliverContent")){
					String deliverContent = deliverJson.getString("deliverContent");      			
					deliverEntity.setDeliverContent(deliverContent);  				
				}
				
				entity.setCookDeliver(deliverEntity);
			}
			// Only nickname and avatar are read here; unlike getOrders, no mobilePhone is copied
			// into the user.
			if(jsonObject.has("user")){
				JSONObject userJson = jsonObject.getJSONObject("user");
				UserEntity user = new UserEntity();
				if(userJson.has("nickName")){
					String nickName = userJson.getString("nickName");    			
					user.setNickName(nickName);  				
				}
				if(userJson.has("avatorUrl")){
					String avatorUrl = userJson.getString("avatorUrl");  			
					user.setAvatorUrl(avatorUrl);  				
				}
				
				entity.setUserEntity(user);
			}
			// Same address fields as in getOrders except latitude and longitude, which are not
			// read for a single order.
			if(jsonObject.has("userAddress")){
				JSONObject addressJson = jsonObject.getJSONObject("userAddress");
				AddressEntity addressEntity = new AddressEntity();
				if(addressJson.has("addressID")){
					int addressID = addressJson.getInt("addressID");   			
					addressEntity.setAddressID(addressID);  				
				}
				if(addressJson.has("sex")){
					int sex = addressJson.getInt("sex");     			
					addressEntity.setSex(sex);  				
				}
				if(addressJson.has("contactName")){
					String contactName = addressJson.getString("contactName");        			
					addressEntity.setContactName(contactName);  				
				}	
				if(addressJson.has("contactTel")){
					String contactTel = addressJson.getString("contactTel");        			
					addressEntity.setContactTel(contactTel);  				
				}
				if(addressJson.has("cityCD")){
					String cityCD = addressJson.getString("cityCD");      			
					addressEntity.setCityCD(cityCD);  				
				}	
				if(addressJson.has("cityName")){
					String cityName = addressJson.getString("cityName");
					addressEntity.setCityName(cityName);  				
				}	
				if(addressJson.has("districtCD")){
					String districtCD = addressJson.getString("districtCD");         			
					addressEntity.setDistrictCD(districtCD);  				
				}
				if(addressJson.has("districtName")){
					String districtName = addressJson.getString("districtName");          			
					addressEntity.setDistrictName(districtName);  				
				}
				if(addressJson.has("address")){
					String address = addressJson.getString("address");         			
					addressEntity.setAddress(address);  				
				}
				
				entity.setUserAddress(addressEntity);
			}
			// The same detail-line parsing as in getOrders: optional dish and food objects plus
			// quantity, price and amount, attached only after every line parses.
			if(jsonObject.has("orderDetails")){
				JSONArray orders = jsonObject.getJSONArray("orderDetails");
				List<OrderDishEntity> orderDishs = new ArrayList<OrderDishEntity>();
				for (int i = 0; i < orders.length(); i++) {
					JSONObject orderJson = orders.getJSONObject(i);
					OrderDishEntity dishEntity = new OrderDishEntity();
					if(orderJson.has("dish")){
						JSONObject dishJson = orderJson.getJSONObject("dish");
						DishIDEntity dishIDEntity = new DishIDEntity();
						if(dishJson.has("dishID")){
							int dishID = dishJson.getInt("dishID");  			
							dishIDEntity.setDishID(dishID);  				
						}
						if(dishJson.has("dishName")){
							String dishName = dishJson.getString("dishName");         			
							dishIDEntity.setDishName(dishName);  				
						}
						if(dishJson.has("cookID")){
							// The cook ID is read as a number and stored as its decimal text.
							String cookID = String.valueOf(dishJson.getInt("cookID"));          			
							dishIDEntity.setCookID(cookID);  				
						}
						dishEntity.setDish(dishIDEntity);
					}
					if(orderJson.has("food")){
						JSONObject dishJson = orderJson.getJSONObject("food");
						OrderFoodEntity foodEntity = new OrderFoodEntity();
						if(dishJson.has("foodID")){
							int foodID = dishJson.getInt("foodID");		
							foodEntity.setFoodID(foodID);  				
						}
						if(dishJson.has("foodName")){
							String foodName = dishJson.getString("foodName");          			
							foodEntity.setFoodName(foodName);  				
						}
						if(dishJson.has("foodCount")){
							int foodCount = dishJson.getInt("foodCount");	
							foodEntity.setFoodCount(foodCount);  				
						}
						dishEntity.setFood(foodEntity);
					}
					if(orderJson.has("quantity")){
						int quantity = orderJson.getInt("quantity");
						dishEntity.setQuantity(quantity);
					}
					if(orderJson.has("price")){
						int price = orderJson.getInt("price");
						dishEntity.setPrice(price);
					}
					if(orderJson.has("amount")){
						int amount = orderJson.getInt("amount");
						dishEntity.setAmount(amount);
					}
					// A failure inside any line leaves setOrderDetails uncalled, while all fields
					// parsed earlier in this method stay set.
					orderDishs.add(dishEntity);
				}
				entity.setOrderDetails(orderDishs);
			}
    		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return entity;
    }
	
/**
 * Reads the upgrade-check response: download URL, remark text and two flags. It returns a
 * VersionEntity even when parsing fails, with only the keys read before the error filled.
 */
public static VersionEntity getNewVersion(String responseJson){
	VersionEntity versionEntity = new VersionEntity();
	try {
		JSONObject jsonObject = new JSONObject(responseJson);
		if (jsonObject.has("downloadUrl")) {
			String downloadUrl = jsonObject.getString("downloadUrl");
			versionEntity.setDownloadUrl(downloadUrl);
		}
		if (jsonObject.has("remark")) {
			String remark = jsonObject.getString("remark");
			versionEntity.setRemark(remark);
		}
		// isUpgrade and isForceUpgrade are read separately; a response with only one of them
		// leaves the other at VersionEntity's starting value.
		if (jsonObject.has("isUpgrade")) {
			boolean isUpgrade = jsonObject.getBoolean("isUpgrade");
			versionEntity.setUpgrade(isUpgrade);

		}
		if (jsonObject.has("isForceUpgrade")) {
			boolean isForceUpgrade = jsonObject.getBoolean("isForceUpgrade");
			versionEntity.setForceUpgrade(isForceUpgrade);

		}
	} catch (Exception e) {
		// As elsewhere, the error is only printed, so a malformed version response looks the same
		// to the caller as one with no fields.
		e.printStackTrace();
	}

	return versionEntity;
}

	

}
