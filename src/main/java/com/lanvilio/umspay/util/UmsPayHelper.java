/*
 * Static helpers for a payment client: they sign and encrypt outgoing requests, parse and decrypt
 * replies, load an encrypted config, and handle timers, dialogs, preferences and text formatting.
 * buildSignedRequest makes a fresh session key and stores its bytes in key. parseResponse later
 * uses that same key to decrypt, so a request must be built before its reply is parsed. loadConfig
 * fills AppState.publicKey, which buildSignedRequest reads, so the config must be loaded before
 * the first request. Preference access and config loading go through PaySession.appContext, so
 * that context must be set beforehand.
 */
package com.lanvilio.umspay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvilio.umspay.core.Md5Hasher;
import com.lanvilio.umspay.core.PayRequest;
import com.lanvilio.umspay.core.KeypadDialog;
import com.lanvilio.umspay.core.ResetTimer;
import com.lanvilio.umspay.core.TimeoutTimer;
import com.lanvilio.umspay.core.XmlParser;
import com.lanvilio.umspay.core.TripleDesUtil;
import com.lanvilio.umspay.core.UmsXmlHandler;
import com.lanvilio.umspay.core.AppState;
import com.lanvilio.umspay.core.AesCipher;
import com.lanvilio.umspay.core.Base64;
import com.lanvilio.umspay.core.PaymentState;
import com.lanvilio.umspay.core.PaySession;
import com.lanvilio.umspay.activity.Initialize;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.SecureRandom;

public class UmsPayHelper {
   /**
    * Plain-text body of the last reply with status "0", kept for later display.
    */
   static String decodedResponse;
   /**
    * Null until the first restartTimer call; after that it holds the current countdown.
    */
   static CountDownTimer timer;
   /**
    * While non-null, showKeypad opens no new dialog; the code here never sets it back to null.
    */
   public static Dialog dialog;
   public static String rClassName = "com.lanvilio.umspay.activity.R";
   public static boolean timerEnabled = true;
   public static byte[] key;
   public static String xmlData = null;
   public static String configKey = "YOUR_24_BYTE_CONFIG_KEY_";

   // Reads a static int field of a nested class (e.g. R$id) by reflection; -1 on failure
   public static int readStaticInt(String className, String innerClassName, String fieldName) {
      if (className != null && innerClassName != null && fieldName != null) {
         try {
            Class resourceClass = Class.forName(className + "$" + innerClassName);
            // For example, ("x.R", "id", "btn") looks up field btn of x.R$id. The class needs a
            // public no-argument constructor, because a fresh instance is made to read the field.
            return Integer.parseInt(resourceClass.getField(fieldName).get(resourceClass.newInstance()).toString());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return -1;
   }

   public static PayRequest createPayRequest(String url, String envelope) {
      // Only pay mode 0 produces a request; any other mode returns null.
      switch(AppState.payMode) {
      case 0:
         return new PayRequest(null, url, envelope);
      default:
         return null;
      }
   }

   // Request format: version|encrypted session key|encrypted payload|digest
   public static String buildSignedRequest(String payload) {
      // 24 random decimal digits give 24 ASCII bytes, which become the TripleDesUtil key for the
      // payload here and for the reply in parseResponse.
      AppState.sessionKey = generateRandomDigits();
      key = AppState.sessionKey.getBytes();
      // The session key is encrypted under the config public key. The payload is encrypted under
      // the session key. The last field is an MD5 digest of the plain payload.
      return encodeBase64("001-1.0.0") + "|" + aesEncryptToBase64(key, AppState.publicKey.getBytes()) + "|" + encryptToBase64(payload, key) + "|" + hashAndEncode(payload);
   }

   // Response format: status|token or encrypted message|Base64 body
   public static boolean parseResponse(String response) {
      if(response == null) {
         return false;
      } else {
         String[] parts = response.split("\\|");
         if(parts.length != 3) {
            return false;
         } else if(parts[0].equals("0")) {
            try {
               decodedResponse = new String(Base64.decode(parts[2], 0), "UTF-8");
               PaySession.errorCode = parts[1];
               AppState.responseXml = null;
            } catch (Exception e) {
               e.printStackTrace();
            }
            return false;
         } else {
            // A status other than "0" or "1" returns true without touching responseXml. For status
            // "1", a decrypt failure returns false.
            if(parts[0].equals("1")) {
               try {
                  AppState.responseXml = new String(decryptBytes(Base64.decode(parts[1], 0), key), "UTF-8");
               } catch (Exception e) {
                  e.printStackTrace();
                  return false;
               }
            }

            return true;
         }
      }
   }

   public static String encryptToBase64(String text, byte[] keyBytes) {
      // If encryption throws, the unencrypted bytes are Base64-encoded and returned instead.
      byte[] data = text.getBytes();

      try {
         data = TripleDesUtil.encrypt(data, keyBytes);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Base64.encodeToString(data, 0);
   }

   public static String aesEncryptToBase64(byte[] data, byte[] encodedKey) {
      byte[] processed = null;

      try {
         // The key argument is itself Base64 text and is decoded before use.
         processed = AesCipher.encrypt(data, Base64.decode(encodedKey, 0));
      } catch (Exception e) {
         e.printStackTrace();
      }

      String encoded = Base64.encodeToString(processed, 0);
      String result = "";

      // CR (13) and LF (10) are dropped so the value fits on one line between the '|' separators.
      for(int i = 0; i < encoded.toCharArray().length; ++i) {
         if(encoded.charAt(i) != 13 && encoded.charAt(i) != 10) {
            result = result + encoded.charAt(i);
         }
      }

      return result;
   }

   public static byte[] decryptBytes(byte[] data, byte[] keyBytes) {
      byte[] result = null;

      try {
         result = TripleDesUtil.decrypt(data, keyBytes);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   public static String encodeBase64(String text) {
      return Base64.encodeToString(text.getBytes(), 0);
   }

   public static void showKeypad(Context context, View view, int viewId, int maxLength, boolean flag, EditText editText, Button button, String title, int theme, int layoutId) {
      if(dialog == null) {
         // The setCanceledOnTouchOutside(false) call keeps the keypad open until the dialog closes
         // itself.
         dialog = new KeypadDialog(context, theme, layoutId, true, flag, maxLength, view, viewId, editText, button, title);
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
      }
   }

   public static void restartTimer() {
      // The first call starts a TimeoutTimer. Later calls cancel the running timer and start a
      // ResetTimer only while timerEnabled is true. Both run for 1,200,000 ms (20 minutes) with
      // one tick per second.
      if(timer != null) {
         timer.cancel();
         if(timerEnabled) {
            timer = new ResetTimer(1200000L, 1000L);
            timer.start();
         }
      } else {
         timer = new TimeoutTimer(1200000L, 1000L);
         timer.start();
      }

   }

   public static String generateRandomDigits() {
      SecureRandom random = new SecureRandom();
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < 24; ++i) {
         // Each nextInt(10) call adds exactly one character, so the result is always 24 characters
         // long.
         buffer.append(random.nextInt(10));
      }

      return buffer.toString();
   }

   public static String hashAndEncode(String text) {
      byte[] digest = Md5Hasher.digest(text);
      return stripLineBreaks(Base64.encodeToString(digest, 0));
   }

   public static String stripLineBreaks(String text) {
      String result = "";

      for(int i = 0; i < text.toCharArray().length; ++i) {
         if(text.charAt(i) != 13 && text.charAt(i) != 10) {
            result = result + text.charAt(i);
         }
      }

      return result;
   }

   public static void setRClassPackage(String packageName) {
      rClassName = packageName + ".R";
   }

   public static void buildResultXml() {
      String orderId = "";
      String orderAmount = "";
      // The order id and amount stay empty unless orderInfo exists and has a non-null id.
      if(PaymentState.orderInfo != null && PaymentState.orderInfo.getOrderId() != null) {
         orderId = PaymentState.orderInfo.getOrderId();
         orderAmount = PaymentState.orderInfo.getAmount();
      }

      xmlData = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay application=\"PayResult.Rsp\" version=\"1.0.0\"><transId>" + escapeXml(PaySession.transId) + "</transId>" + "<merchantId>" + escapeXml(PaySession.merchantId) + "</merchantId>" + "<merchantOrderId>" + escapeXml(orderId) + "</merchantOrderId>" + "<merchantOrderAmt>" + escapeXml(orderAmount) + "</merchantOrderAmt>" + "<respCode>" + escapeXml(PaySession.resultRespCode) + "</respCode>" + "<respDesc>" + escapeXml(PaySession.resultRespDesc) + "</respDesc></umspay>";
   }

   // a value as the text of an element of the result XML
   private static String escapeXml(String value) {
      // The value goes through String.valueOf, so a null field is written as the text "null".
      return TextUtils.htmlEncode(String.valueOf(value));
   }

   // Copies the bundled config asset into preferences once, then decrypts and parses it
   public static void loadConfig() {
      // getPref returns "" for a missing key, so the asset is copied only until "isExist" is
      // stored. If copying throws, the flag stays unset and the next call tries again.
      if(!getPref(AppState.configPrefsName, "isExist").equals("true")) {
         try {
            InputStream stream;
            // A testFlag of "0" selects the regular asset; any other value, including null,
            // selects the test asset.
            if("0".equals(Initialize.testFlag)) {
               stream = PaySession.appContext.getResources().getAssets().open("umspay_bypay_config.xml");
            } else {
               stream = PaySession.appContext.getResources().getAssets().open("umspay_bypay_test_config.xml");
            }

            DataInputStream dataStream = new DataInputStream(stream);
            // available() sets the buffer size, and a single read fills it.
            byte[] bytes = new byte[dataStream.available()];
            dataStream.read(bytes);
            dataStream.close();
            stream.close();
            String content = new String(bytes, "UTF-8");
            setPref(AppState.configPrefsName, "content", content);
            setPref(AppState.configPrefsName, "isExist", "true");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      String content = getPref(AppState.configPrefsName, "content");

      try {
         // The stored content is Base64 text encrypted with TripleDesUtil under configKey. The XML
         // declaration is prepended only after decryption.
         String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + new String(decryptBytes(Base64.decode(content, 0), configKey.getBytes()), "UTF-8");
         XmlParser.serviceName = "config_tag";
         PaymentState.config = ((UmsXmlHandler)XmlParser.parse(xml, new UmsXmlHandler())).getConfig();
         // If parsing yields no config, the AppState values keep whatever they held before.
         if(PaymentState.config != null) {
            AppState.primaryConfigValue = PaymentState.config.getPrimaryValue();
            AppState.publicKey = PaymentState.config.getPublicKey();
            AppState.secondaryConfigValue = PaymentState.config.getSecondaryValue();
            AppState.tertiaryConfigValue = PaymentState.config.getTertiaryValue();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Turns yyyyMMddHHmmss into yyyy-MM-dd HH:mm:ss; other input is returned unchanged
   public static String formatTimestamp(String timestamp) {
      // For example, "12345678901234" becomes "1234-56-78 90:12:34". A null argument throws.
      if(timestamp.length() == 14) {
         StringBuilder builder = new StringBuilder(timestamp.substring(0, 4));
         builder.append("-");
         builder.append(timestamp.substring(4, 6));
         builder.append("-");
         builder.append(timestamp.substring(6, 8));
         builder.append(" ");
         builder.append(timestamp.substring(8, 10));
         builder.append(":");
         builder.append(timestamp.substring(10, 12));
         builder.append(":");
         builder.append(timestamp.substring(12, 14));
         timestamp = builder.toString();
      }

      return timestamp;
   }

   public static String stripCompanySuffixes(String name) {
      // Each listed substring is removed wherever it appears in the name.
      return name.replace("信用卡中心", "").replace("股份有限公司", "").replace("（借记卡）", "").replace("有限公司", "").replace("（借记卡）", "");
   }

   public static String getPref(String prefsName, String prefKey) {
      SharedPreferences preferences = PaySession.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      // Returns "" for a missing key and null only when no preferences object is returned.
      return preferences != null?preferences.getString(prefKey, ""):null;
   }

   public static void setPref(String prefsName, String prefKey, String value) {
      SharedPreferences preferences = PaySession.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      if(preferences != null) {
         // commit() writes synchronously, so a getPref right after sees the new value.
         preferences.edit().putString(prefKey, value).commit();
      }

   }
}
