/*
 * Holds one payment session in static fields that every activity shares: the server URL, order,
 * card and phone data, result codes, the activity references that dialogs attach to, and the open
 * dialogs. resetState restores most fields to their defaults when a session starts. The dialog
 * helpers build ConfirmDialog on appContext, so an activity must have set appContext before any
 * dialog is shown. finishAllActivities ends every activity registered in the two lists.
 */
package com.lanvilio.umspay.core;

import android.app.Activity;
import android.content.Context;

import com.lanvilio.umspay.util.UmsPayHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class PaySession {
	public static String serverUrl = "";
	/**
	 * The default result is success; resetState resets neither of these two, nor serverUrl or
	 * resultCode.
	 */
	public static String resultRespDesc = "支付成功";
	public static String resultRespCode = "0000";
	public static boolean smsCodeSent;
	public static boolean autoClose = true;
	public static String version = "1";
	public static int sessionCount = 0;

	public static String orderNo = "";
	public static String orderAmount = "";
	public static String cardNumber = "";
	public static String phone = "";
	public static String mobileNumber = "";
	public static String merchantSign = "";
	public static String errorCode = "0000";
	public static String orderId = "";
	public static String transId = "";
	public static String merchantId = "";

	/**
	 * Finished and cleared by finishAllActivities; MainActivity adds itself to resumedActivities.
	 */
	public static ArrayList activities = new ArrayList();
	public static ArrayList resumedActivities = new ArrayList();

	/**
	 * Repointed by the activities as they start or resume, so they follow the screen in front.
	 */
	public static Activity currentActivity;
	public static Activity mainActivity;
	public static Context appContext;
	public static LayoutDialog commonDialog;
	public static ConfirmDialog alertDialog;
	public static ConfirmDialog progressDialog;
	public static int resultCode = -1;

	public static String cardType = "";
	public static String bankName = "";
	public static String extraData = "";
	public static int timeout = 20;
	public static boolean isExiting = false;

	/**
	 * Dismisses commonDialog and progressDialog only; alertDialog is left open.
	 */
	public static void dismissDialogs() {
		if (commonDialog != null)
			commonDialog.dismiss();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The list position is stored on the dialog so that the "del" action has the saved-card row it
	 * refers to.
	 */
	public static void showDeleteConfirm(int position) {
		alertDialog = new ConfirmDialog(
				appContext,
				UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "style",
						"umspay_mydialog"),
				UmsPayHelper.readStaticInt(UmsPayHelper.rClassName, "layout",
						"umspay_dialog"), "确定删除此银行卡记录吗?", true, "del");
		alertDialog.position = position;
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);

		alertDialog.show();
	}

	/**
	 * Each call replaces alertDialog with a new non-cancelable dialog and does not dismiss the
	 * previous one.
	 */
	public static void showDialog(int layoutId, String message, boolean showOk,
			String action) {
		alertDialog = new ConfirmDialog(appContext, UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "style",
						"umspay_mydialog"), layoutId, message, showOk, action);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		// Red dialogs get a window animation
		if (layoutId == UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
				"layout", "umspay_dialog_red")) {
			alertDialog.getWindow().setWindowAnimations(
					UmsPayHelper.readStaticInt(UmsPayHelper.rClassName,
							"style", "umspay_mystyle"));
		}
		alertDialog.show();
	}

	public static void showProgress(String message) {
		progressDialog = new ConfirmDialog(appContext, UmsPayHelper
				.readStaticInt(UmsPayHelper.rClassName, "style",
						"umspay_mydialog"), UmsPayHelper.readStaticInt(
				UmsPayHelper.rClassName, "layout", "umspay_dialog_pg"),
				message, false, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * The isFinishing check keeps an activity that is in both lists from being finished twice.
	 */
	public static void finishAllActivities() {
		for (int i = 0; i < activities.size(); i++) {
			Activity act = (Activity) activities.get(i);
			if (!act.isFinishing())
				act.finish();
		}
		Iterator it = resumedActivities.iterator();
		while (it.hasNext()) {
			Activity act = (Activity) it.next();
			if (!act.isFinishing())
				act.finish();
		}
		activities.clear();
		resumedActivities.clear();
	}

	public static void updateProgress(String message) {
		if (progressDialog != null) {
			progressDialog.setMessageText(message);
		}
	}

	/**
	 * Returns "" for any code other than 01, 02 or 03; a null code throws NullPointerException.
	 */
	public static String cardTypeName(String type) {
		String name = "";
		if (type.equals("01"))
			name = "借记卡";
		else if (type.equals("02"))
			name = "信用卡";
		else if (type.equals("03"))
			name = "储值卡";
		return name;
	}

	/**
	 * Nulls the activity references, so callers must set them again before showing a dialog; it
	 * also re-enables UmsPayHelper.timerEnabled and empties UmsXmlHandler.items when present.
	 */
	public static void resetState() {
		smsCodeSent = false;
		autoClose = true;
		version = "1";
		sessionCount = 0;
		orderNo = "";
		orderAmount = "";
		cardNumber = "";
		phone = "";
		mobileNumber = "";
		merchantSign = "";
		errorCode = "0000";
		orderId = "";
		transId = "";
		merchantId = "";
		currentActivity = null;
		mainActivity = null;
		appContext = null;
		activities.clear();
		resumedActivities.clear();
		cardType = "";
		bankName = "";
		extraData = "";
		timeout = 20;
		isExiting = false;
		UmsPayHelper.timerEnabled = true;
		if (UmsXmlHandler.items != null) {
			UmsXmlHandler.items.clear();
		}
	}
}
