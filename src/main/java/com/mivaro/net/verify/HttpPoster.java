/*
 * Sends a URL-encoded form by POST over a direct connection and turns the response body into a
 * boolean. post configures the connection and writes and closes the body. checkResponse must then
 * run before the body is read, so that a status of 300 or above becomes an IOException carrying
 * that status rather than a parsed answer.
 */
package com.mivaro.net.verify;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpPoster {

	private static final Logger logger = Logger.getLogger(HttpPoster.class.getName());

	// 向指定URL发送POST请求并解析服务器返回的true或false；响应为空时返回false，HTTP状态码>=300或IO异常时抛出IOException。
	public static Boolean post(String url, String content, int timeOut	) throws IOException {
		// Proxy.NO_PROXY connects directly and ignores any system proxy settings.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
		configureConnection(conn, timeOut, "POST");
		conn.getOutputStream().write(content.getBytes());
		conn.getOutputStream().flush();
		conn.getOutputStream().close();

		checkResponse(conn);
		return readBoolean(getResponseStream(conn));
	}

	private static void configureConnection(HttpURLConnection conn, int timeOut, String method) throws IOException {
		// A negative timeout keeps the connection's defaults. Zero is passed through, and
		// HttpURLConnection treats zero as no limit.
		if(timeOut >= 0) {
			conn.setConnectTimeout(timeOut);
		}
		if (timeOut >= 0) {
			conn.setReadTimeout(timeOut);
		}
		conn.setDoOutput(true);
		conn.setRequestMethod(method);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	}

	private static void checkResponse(HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() >= 300) {
			try {
				InputStream et = conn.getErrorStream();
				if( et != null){
					logger.log(Level.WARNING, "Did not receive successful HTTP response,response content is " + readFully(et));
				}				
			} catch (Exception e) {
				logger.log(Level.WARNING, "Exception occur when process errorStream", e);
			}
			throw new IOException("Did not receive successful HTTP response: status code = " + conn.getResponseCode() + ", status message = [" + conn.getResponseMessage() + "]");
		}		
	}

	private static InputStream getResponseStream(HttpURLConnection conn) throws IOException {
		return conn.getInputStream();
	}

	private static String readFully(InputStream input) throws IOException {
		BufferedReader inputReader = new BufferedReader(new InputStreamReader(input));
		try {
			StringBuilder s = new StringBuilder();
			String line;
			// Lines are joined without separators, so a body of "true\n" reads as "true".
			while ((line = inputReader.readLine()) != null) {
				s.append(line);
			}
			return s.toString();
		} finally {
			inputReader.close();
		}
	}

	private static Boolean readBoolean(InputStream input) throws IOException {
		String text = readFully(input);
		// Only an empty body or exactly "false", ignoring case, gives false; any other text, such
		// as "0" or "no", gives true.
		return ("".equals(text)) ? false : !text.toLowerCase().equals("false");
	}
}
