/*
 * Holds a single Button reference in a private field that starts out null.
 */
package com.lanvilio.umspay.core;

import android.widget.Button;

public class ButtonHolder {
	private Button button = null;
}
