/*
 * Order status codes, where each constant's string value is its own name; getStringValue returns
 * that text for comparison or sending.
 */
package com.melvono.cook.aunt.util;

public enum OrderStatus {
    /**
     * 订单状态
     *
     */
    D04B01("D04B01"),//新生成订单
    D04B02("D04B02"),//已支付订单
    D04B03("D04B03"),//确认订单
    D04B04("D04B04"),//订单配送中
    D04B05("D04B05"),//订单配送完成
    D04B06("D04B06"),//已退款
    D04B07("D04B07"),//退款中
    D04B08("D04B08"),//已退单
    D04B09("D04B09");//已删除

    private String value;

    OrderStatus(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}
