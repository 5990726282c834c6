/*
 * Shows the supported-bank list. onCreate reads the umspay_supportbanklist.xml asset, parses it
 * with UmsXmlHandler into that class's static bankNames, creditFlags and debitFlags arrays, turns
 * each index into a row map and hands the rows to a SimpleAdapter. PaySession.appContext is set
 * before the asset is read, because readBankListXml opens the asset through that context. Back, by
 * key or button, just finishes.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.core.UmsXmlHandler;
import com.lanvilio.umspay.core.XmlParser;
import com.lanvilio.umspay.util.UmsPayHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SustainBankList extends Activity implements View.OnClickListener {
  private Button backButton;
  private ListView bankListView;//银行卡列表
  /**
   * Keys pair with viewIds by position: "icon" carries the bank name to bankname, "title" the
   * credit icon to ig_xin, and "goto" the debit icon to ig_jie.
   */
  private String[] mapKeys = { "icon", "title", "goto" };
  /**
   * Resolved when the object is constructed, before onCreate, so UmsPayHelper.rClassName must
   * already be set.
   */
  private int[] viewIds = {
      UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "bankname"),
      UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "ig_xin"),
      UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "id", "ig_jie") };
  
  /**
   * Sizes the buffer from available() and reads once; on IOException the trace is printed and null
   * is returned.
   */
  private String readBankListXml() {
    String xmlString = null;
    InputStream is = null;
    DataInputStream dis = null;
    byte[] bytes = null;
    try {
      is = PaySession.appContext.getResources().getAssets()
          .open("umspay_supportbanklist.xml");
      dis = new DataInputStream(is);
      bytes = new byte[dis.available()];
      dis.read(bytes);
      dis.close();
      is.close();
      xmlString = new String(bytes, "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
    }

    return xmlString;
  }

  /**
   * Walks creditFlags and reads bankNames and debitFlags at the same index, so those arrays must
   * be at least as long. A flag of "1" adds the checked icon, and a row whose credit flag is null
   * is skipped. For flags "1" and "0" the row gets the credit icon only.
   */
  private ArrayList buildBankItems() {
    ArrayList bankItems = new ArrayList();
    HashMap map;
    for (int i = 0; i < UmsXmlHandler.creditFlags.length; i++) {
      map = new HashMap();
      map.put(mapKeys[0], UmsXmlHandler.bankNames[i]);
      if ("1".equals(UmsXmlHandler.creditFlags[i])) {
        map.put(mapKeys[1], UmsPayHelper.readStaticInt(
            UmsPayHelper.rClassName, "drawable", "umspay_checkbox_select"));
      }
      if ("1".equals(UmsXmlHandler.debitFlags[i])) {
        map.put(mapKeys[2], UmsPayHelper.readStaticInt(
            UmsPayHelper.rClassName, "drawable", "umspay_checkbox_select"));
      }

      if (UmsXmlHandler.creditFlags[i] != null) {
        bankItems.add(map);
      }
    }
    return bankItems;
  }
  
  public void onBackPressed() {
    finish();
  }

  
  public void onClick(View view) {
    if (view.getId() == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
        "id", "btn_back"))
      finish();
  }
  
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
        "layout", "umspay_sustainbanklist"));
    PaySession.currentActivity = this;
    PaySession.appContext = this;
    // XmlParser.serviceName is static and is set before parse is called.
    XmlParser.serviceName = "supportbank";
    XmlParser.parse(readBankListXml(), new UmsXmlHandler());

    RelativeLayout logLayout = (RelativeLayout) findViewById(UmsPayHelper
        .readStaticInt(UmsPayHelper.rClassName, "id", "re_main_log"));
    backButton = (Button) logLayout.findViewById(UmsPayHelper.readStaticInt(
        UmsPayHelper.rClassName, "id", "btn_back"));
    backButton.setOnClickListener(this);
    backButton.setVisibility(View.VISIBLE);

    bankListView = (ListView) findViewById(UmsPayHelper.readStaticInt(
        UmsPayHelper.rClassName, "id", "lv_search"));
    SimpleAdapter adapter = new SimpleAdapter(this, buildBankItems(),
        UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
            "umspay_bank_item"), mapKeys, viewIds);
    // A blank view with the item background is added as a footer before the adapter is set.
    View view = new View(this);
    view.setBackgroundResource(UmsPayHelper.readStaticInt(
        UmsPayHelper.rClassName, "drawable", "umspay_home_item_bg"));
    bankListView.addFooterView(view);
    bankListView.setAdapter(adapter);

  }

  /**
   * Takes back the shared activity references whenever this screen resumes.
   */
  protected void onResume() {
    super.onResume();
    PaySession.currentActivity = this;
    PaySession.appContext = this;
  }
}
