/*
 * Holder for a transaction's merchant id, terminal id, order number, amount and signature; like
 * PaymentInfo, it exposes only setters.
 */
package com.lanvilio.umspay.core;

public class TransactionRequest {
  private String merchantId;
  private String terminalId;
  private String orderNo;
  private String transAmount;
  private String signature;
  
  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }
  
  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }
  
  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
  
  public void setTransAmount(String transAmount) {
    this.transAmount = transAmount;
  }
  
  public void setSignature(String signature) {
    this.signature = signature;
  }
}
