/*
 * NetworkTask.run calls execute, which posts the envelope and keeps the reply only while this
 * object is still AppState.currentRequest or AppState.pendingRequest. A failure clears whichever
 * of those slots holds this request and rethrows. NetworkTask then reports the error to the
 * callback with success false.
 */
package com.lanvilio.umspay.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts one request envelope to the UMS server and hands the reply to the task waiting on it
public class PayRequest extends NetworkTask {
	private final String url;
	private final String envelope;

	public PayRequest(TaskCallback callback, String url, String envelope) {
		super(callback);
		this.url = url;
		this.envelope = envelope;
	}

	@Override
	protected void execute() throws Exception {
		try {
			String reply = post();
			// A reply that arrives after this request has been replaced in both slots is dropped,
			// so it cannot overwrite the newer request's response.
			if (AppState.currentRequest == this || AppState.pendingRequest == this) {
				AppState.responseXml = reply;
			}
		} catch (Exception e) {
			// ends the task's wait: it shows the network time-out
			if (AppState.currentRequest == this) {
				AppState.currentRequest = null;
			}
			if (AppState.pendingRequest == this) {
				AppState.pendingRequest = null;
			}
			// Rethrown so that NetworkTask.run passes it to callback.onFinish as a failure.
			throw e;
		}
	}

	private String post() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting may take 15 s and each read may wait 30 s. Going over either limit throws
			// an IOException, which execute handles like any other failure.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(envelope.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is treated as a failure, so an error body never reaches
			// AppState.responseXml.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("UMS server answered HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1, then decodes the whole body as UTF-8,
			// matching the encoding used for the request.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			connection.disconnect();
		}
	}
}
