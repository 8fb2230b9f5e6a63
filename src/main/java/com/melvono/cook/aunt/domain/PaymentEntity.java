/*
 * Serializable bean carrying the payment parameters for two payment channels: a subject and body
 * describing the service; the Alipay partner, seller, signing key and callback URL; and the WeChat
 * app key, app ID, merchant ID and callback URL. It holds no logic. Each field is read and written
 * through a plain getter and setter, nothing is checked, and any field never set stays null.
 */
package com.melvono.cook.aunt.domain;

import java.io.Serializable;

public class PaymentEntity implements Serializable {
    /**
     * Kept at 1L across field changes, so Java serialization still accepts streams written by an
     * earlier shape of this class; fields absent from such a stream come back null.
     */
    private static final long serialVersionUID = 1L;
    private String subject;//服务名称
    private String body;//服务描述
    private String alipayPartnerID; //支付宝ID(合作者身份ID))
    private String alipayPrivateKey;
    private String alipaySeller; //支付宝账户
    private String alipayNotifyUrl;  //支付宝回调地址

    /**
     * The four WeChat fields are independent of the Alipay group, so a caller using only one
     * channel can leave the other group null.
     */
    private String wechatAppKey;
    private String wechatAppID;
    private String wechatMerchantID;
    private String wechatNotifyUrl;
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getAlipayPartnerID() {
        return alipayPartnerID;
    }
    public void setAlipayPartnerID(String alipayPartnerID) {
        this.alipayPartnerID = alipayPartnerID;
    }
    public String getAlipayPrivateKey() {
        return alipayPrivateKey;
    }
    public void setAlipayPrivateKey(String alipayPrivateKey) {
        this.alipayPrivateKey = alipayPrivateKey;
    }
    public String getAlipaySeller() {
        return alipaySeller;
    }
    public void setAlipaySeller(String alipaySeller) {
        this.alipaySeller = alipaySeller;
    }
    public String getAlipayNotifyUrl() {
        return alipayNotifyUrl;
    }
    public void setAlipayNotifyUrl(String alipayNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }
    public String getWechatAppKey() {
        return wechatAppKey;
    }
    public void setWechatAppKey(String wechatAppKey) {
        this.wechatAppKey = wechatAppKey;
    }
    public String getWechatAppID() {
        return wechatAppID;
    }
    public void setWechatAppID(String wechatAppID) {
        this.wechatAppID = wechatAppID;
    }
    public String getWechatMerchantID() {
        return wechatMerchantID;
    }
    public void setWechatMerchantID(String wechatMerchantID) {
        this.wechatMerchantID = wechatMerchantID;
    }
    public String getWechatNotifyUrl() {
        return wechatNotifyUrl;
    }
    public void setWechatNotifyUrl(String wechatNotifyUrl) {
        this.wechatNotifyUrl = wechatNotifyUrl;
    }
    
    
}
