/*
 * Stand-in for the integration hub's HTTP client, which is not available here. It hands on to
 * java.net.HttpURLConnection: post() sends the parameters as an EUC-KR form and reads the reply
 * as EUC-KR text.
 */
package com.stc.connector.appconn.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HTTPClientApplication {
	private Request request = new Request();
	private Result result;

	public Request getRequest() {
		return request;
	}

	public Result getResult() {
		return result;
	}

	public void post() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(request.url).openConnection();
		con.setConnectTimeout(request.connectTimeout);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=EUC-KR");
		OutputStream out = con.getOutputStream();
		out.write(request.form.toString().getBytes("EUC-KR"));
		out.close();

		ByteArrayOutputStream text = new ByteArrayOutputStream();
		InputStream in = con.getInputStream();
		in.transferTo(text);
		in.close();
		result = new Result(con.getResponseCode(), text.toString("EUC-KR"));
	}

	public static class Request {
		private String url;
		private int connectTimeout;
		private StringBuffer form = new StringBuffer();

		public void setURL(String url) {
			this.url = url;
		}

		public void addParameterRequest(String name, String value) throws Exception {
			form.append(form.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, "EUC-KR"));
		}

		public void setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
		}
	}

	public static class Result {
		private int responseCode;
		private String textResult;

		Result(int responseCode, String textResult) {
			this.responseCode = responseCode;
			this.textResult = textResult;
		}

		public boolean hasResult() {
			return textResult.length() > 0;
		}

		public String getTextResult() {
			return textResult;
		}

		public int getResponseCode() {
			return responseCode;
		}
	}
}
