/*
 * Stands in for an HttpURLConnection by forwarding every call to the wrapped connection and
 * tracking one TransactionState for it. The constructor creates a request id and sets it as a
 * header on the wrapped connection. The state is created lazily by the first method that touches
 * the request or response, and it is tagged with that id. Response-reading methods call
 * checkResponse to capture response data while the state is open. Input and output streams are
 * wrapped in counting streams, whose listeners record byte counts and, for input, end and report
 * the state. Failures go through error or error2, and disconnect reports a transaction that has
 * not finished; plain configuration getters and setters only forward.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpUrlConnectionDelegate extends HttpURLConnection {

	/**
	 * The superclass is built only from the URL; all I/O and settings come from this connection.
	 */
	private HttpURLConnection real;
	/**
	 * Stays null until getTransactionState first runs; shared by every tracking method and by the
	 * stream listeners.
	 */
	private TransactionState transactionState;
	/**
	 * Computed once per delegate, so every event from this connection carries the same id.
	 */
	private String reqId;

	public HttpUrlConnectionDelegate(HttpURLConnection connection) {
		super(connection.getURL());
		this.real = connection;
		this.reqId = HttpInjector.getIxnodorHeader();
		// The header is set at construction, so it is in place before the caller connects.
		connection.setRequestProperty("IXNODOR_REQUEST_INFO", reqId );
	}

	public void addRequestProperty(String field, String newValue) {
		real.addRequestProperty(field, newValue);
	}

	/**
	 * Reports only when a state exists and is still open; addTransactionAndErrorData ends it
	 * before the event is inserted.
	 */
	public void disconnect() {
		if (transactionState != null && !transactionState.isComplete()) {
			addTransactionAndErrorData(transactionState);
			MobileDispatcher.insertHttpEvent(transactionState);
		}
		real.disconnect();
	}

	public boolean usingProxy() {
		return real.usingProxy();
	}

	public void connect() throws IOException {
		// The state is created before connecting, so a connect failure has a state to record.
		getTransactionState();
		try {
			real.connect();
		} catch (IOException e) {
			error(e);
			throw e;
		}
	}

	public boolean getAllowUserInteraction() {
		return real.getAllowUserInteraction();
	}

	public int getConnectTimeout() {
		return real.getConnectTimeout();
	}

	public Object getContent() throws IOException {
		getTransactionState();
		Object ret;
		try {
			ret = real.getContent();
		} catch (IOException e) {
			error(e);
			throw e;
		}
		// Content-Length is -1 when unknown, so bytes received are set only for values of 0 or
		// more.
		int expected = real.getContentLength();
		if (expected >= 0) {
			TransactionState tState = getTransactionState();
			if (!tState.isComplete()) {
				tState.setBytesReceived(expected);
				addTransactionAndErrorData(tState);
			}
		}
		MobileDispatcher.insertHttpEvent(transactionState);
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public Object getContent(Class[] types) throws IOException {
		// Unlike getContent(), this records response data through checkResponse rather than
		// setting bytes and inserting an event.
		getTransactionState();
		Object ret;
		try {
			ret = real.getContent(types);
		} catch (IOException e) {
			error(e);
			throw e;
		}
		checkResponse();
		return ret;
	}

	public String getContentEncoding() {
		getTransactionState();
		String ret = real.getContentEncoding();
		checkResponse();
		return ret;
	}

	public int getContentLength() {
		getTransactionState();
		int ret = real.getContentLength();
		checkResponse();
		return ret;
	}

	public String getContentType() {
		getTransactionState();
		String ret = real.getContentType();
		checkResponse();
		return ret;
	}

	public long getDate() {
		getTransactionState();
		long ret = real.getDate();
		checkResponse();
		return ret;
	}

	public InputStream getErrorStream() {
		getTransactionState();
		InputStream in;
		try {
			in = new CountingInputStream(real.getErrorStream(), true);
		} catch (Exception e) {
			in = real.getErrorStream();
		}
		return in;
	}

	public long getHeaderFieldDate(String field, long defaultValue) {
		getTransactionState();
		long ret = real.getHeaderFieldDate(field, defaultValue);
		checkResponse();
		return ret;
	}

	public boolean getInstanceFollowRedirects() {
		return real.getInstanceFollowRedirects();
	}

	public Permission getPermission() throws IOException {
		return real.getPermission();
	}

	public String getRequestMethod() {
		return real.getRequestMethod();
	}

	public int getResponseCode() throws IOException {
		getTransactionState();
		int ret;
		try {
			ret = real.getResponseCode();
		} catch (IOException e) {
			// error2 takes the error code from the exception instead of calling
			// real.getResponseCode(), which is the call that just failed.
			error2(e);
			throw e;
		}
		checkResponse();
		return ret;
	}

	public String getResponseMessage() throws IOException {
		getTransactionState();
		String ret;
		try {
			ret = real.getResponseMessage();
		} catch (IOException e) {
			error(e);
			throw e;
		}
		checkResponse();
		return ret;
	}

	public void setChunkedStreamingMode(int chunkLen) {
		real.setChunkedStreamingMode(chunkLen);
	}

	public void setFixedLengthStreamingMode(int contentLen) {
		real.setFixedLengthStreamingMode(contentLen);
	}

	public void setInstanceFollowRedirects(boolean followRedirects) {
		real.setInstanceFollowRedirects(followRedirects);
	}

	public void setRequestMethod(String method) throws ProtocolException {
		getTransactionState();
		try {
			real.setRequestMethod(method);
		} catch (ProtocolException e) {
			error(e);
			throw e;
		}
	}

	public boolean getDefaultUseCaches() {
		return real.getDefaultUseCaches();
	}

	public boolean getDoInput() {
		return real.getDoInput();
	}

	public boolean getDoOutput() {
		return real.getDoOutput();
	}

	public long getExpiration() {
		getTransactionState();
		long ret = real.getExpiration();
		checkResponse();
		return ret;
	}

	public String getHeaderField(int pos) {
		getTransactionState();
		String ret = real.getHeaderField(pos);
		checkResponse();
		return ret;
	}

	public String getHeaderField(String key) {
		getTransactionState();
		String ret = real.getHeaderField(key);
		checkResponse();
		return ret;
	}

	public int getHeaderFieldInt(String field, int defaultValue) {
		getTransactionState();
		int ret = real.getHeaderFieldInt(field, defaultValue);
		checkResponse();
		return ret;
	}

	public String getHeaderFieldKey(int posn) {
		getTransactionState();
		String ret = real.getHeaderFieldKey(posn);
		checkResponse();
		return ret;
	}

	public Map<String, List<String>> getHeaderFields() {
		getTransactionState();
		Map<String, List<String>> ret = real.getHeaderFields();
		checkResponse();
		return ret;
	}

	public long getIfModifiedSince() {
		getTransactionState();
		long ret = real.getIfModifiedSince();
		checkResponse();
		return ret;
	}

	public InputStream getInputStream() throws IOException {
		final TransactionState myTransactionState = getTransactionState();
		CountingInputStream in;
		try {
			in = new CountingInputStream(real.getInputStream());
			// The response is inspected only after the input stream has been obtained
			// successfully.
			TransactionStateUtil.inspectAndInstrumentResponse(myTransactionState,
					real);
		} catch (IOException e) {
			error(e);
			throw e;
		}

		// The listener captures myTransactionState, so its callbacks update the same state this
		// call created.
		in.addStreamCompleteListener(new FinishListener() {
			public void streamError(FinishEvent event) {
				if (!myTransactionState.isComplete()) {
					myTransactionState.setBytesReceived(event.getBytes());
				}
				error(event.getException());
			}

			public void streamComplete(FinishEvent event) {
				if (!myTransactionState.isComplete()) {
					long length = real.getContentLength();
					long bytes = event.getBytes();
					// Prefers the declared length: if Content-Length is -1 and 2048 bytes were
					// read, 2048 is recorded.
					length = length >= 0 ? length : bytes;
					myTransactionState.setBytesReceived(length);
					addTransactionAndErrorData(myTransactionState);
					MobileDispatcher.insertHttpEvent(transactionState);
				}
			}
		});

		return in;
	}

	public long getLastModified() {
		getTransactionState();
		long ret = real.getLastModified();
		checkResponse();
		return ret;
	}

	public OutputStream getOutputStream() throws IOException {
		final TransactionState myTransactionState = getTransactionState();
		CountingOutputStream out;
		try {
			out = new CountingOutputStream(real.getOutputStream());
		} catch (IOException e) {
			error(e);
			throw e;
		}
		out.addStreamCompleteListener(new FinishListener() {
			public void streamError(FinishEvent event) {
				if (!myTransactionState.isComplete()) {
					myTransactionState.setBytesSent(event.getBytes());
				}
				error(event.getException());
			}

			// Only records bytes sent; the state stays open for the response side.
			public void streamComplete(FinishEvent event) {
				if (!myTransactionState.isComplete()) {
					String contentLengthStr = real
							.getRequestProperty("content-length");
					long bytes = event.getBytes();
					if (contentLengthStr != null) {
						try {
							// A parseable content-length request property overrides the counted
							// bytes; a value such as "abc" fails to parse, and the counted bytes
							// are kept.
							bytes = Long.parseLong(contentLengthStr);
						} catch (NumberFormatException e) {
						}
					}
					myTransactionState.setBytesSent(bytes);
				}
			}
		});
		return out;
	}

	public int getReadTimeout() {
		return real.getReadTimeout();
	}

	public Map<String, List<String>> getRequestProperties() {
		return real.getRequestProperties();
	}

	public String getRequestProperty(String field) {
		return real.getRequestProperty(field);
	}

	public URL getURL() {
		return real.getURL();
	}

	public boolean getUseCaches() {
		return real.getUseCaches();
	}

	public void setAllowUserInteraction(boolean newValue) {
		real.setAllowUserInteraction(newValue);
	}

	public void setConnectTimeout(int timeoutMillis) {
		real.setConnectTimeout(timeoutMillis);
	}

	public void setDefaultUseCaches(boolean newValue) {
		real.setDefaultUseCaches(newValue);
	}

	public void setDoInput(boolean newValue) {
		real.setDoInput(newValue);
	}

	public void setDoOutput(boolean newValue) {
		real.setDoOutput(newValue);
	}

	public void setIfModifiedSince(long newValue) {
		real.setIfModifiedSince(newValue);
	}

	public void setReadTimeout(int timeoutMillis) {
		real.setReadTimeout(timeoutMillis);
	}

	public void setRequestProperty(String field, String newValue) {
		real.setRequestProperty(field, newValue);
	}

	public void setUseCaches(boolean newValue) {
		real.setUseCaches(newValue);
	}

	public String toString() {
		return real.toString();
	}

	/**
	 * Inspects only while the state is open, so later calls do not change a response that has
	 * already been recorded.
	 */
	private void checkResponse() {
		if (!getTransactionState().isComplete()) {
			TransactionStateUtil.inspectAndInstrumentResponse(
					getTransactionState(), real);
		}
	}

	/**
	 * Lazy creation: the request is inspected from the wrapped connection only once, on the first
	 * call.
	 */
	private TransactionState getTransactionState() {
		if (transactionState == null) {
			this.transactionState = new TransactionState();
			transactionState.IXNODOR_REQUEST_INFO = this.reqId;
			TransactionStateUtil.inspectAndInstrument(this.transactionState,
					real);
		}
		return transactionState;

	}

	/**
	 * Ends an open state after inspecting the response, then inserts an event with the exception.
	 */
	private void error(Exception e) {
		try {
			this.transactionState.setErrorCode(real.getResponseCode());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		TransactionState myTransactionState = getTransactionState();
		if (!myTransactionState.isComplete()) {
			TransactionStateUtil.inspectAndInstrumentResponse(myTransactionState,
					real);
			myTransactionState.end();
		}
		try {
			// The response code is written again after inspection, so it is the last error code
			// set on the state.
			myTransactionState.setErrorCode(real.getResponseCode());
		} catch (IOException e1) {
		}
		MobileDispatcher.insertHttpEvent(myTransactionState,e);
	}
	private void error2(Exception e) {
		TransactionState myTransactionState = getTransactionState();
		TransactionStateUtil.setErrorCodeFromException(myTransactionState, e);
		if (!myTransactionState.isComplete()) {
			TransactionStateUtil.inspectAndInstrumentResponse(myTransactionState,
					real);
			myTransactionState.end();
		}
		MobileDispatcher.insertHttpEvent(myTransactionState,e);
	}

	/**
	 * Ends the state. When end() returns non-null and the status is 400 or above, it also reads
	 * the error body text and collects the content type and the received byte count into a sorted
	 * local map. For example, a 404 with text/html and 512 bytes gives {content_length=512,
	 * content_type=text/html}.
	 */
	private void addTransactionAndErrorData(TransactionState txState) {
		if (txState.end() != null) {
			long statusCode = txState.getStatusCode();
			if (statusCode >= 400) {
				StringBuilder sb = new StringBuilder();
				try {
					// getErrorStream wraps the body in a CountingInputStream, whose buffer
					// provides the error text.
					InputStream in = getErrorStream();
					if (in instanceof CountingInputStream) {
						sb.append(((CountingInputStream) in)
								.getBufferAsString());
					}
				} catch (Exception e) {
				}
				Map<String, String> params = new TreeMap<String, String>();
				String contentType = real.getContentType();
				// Null or empty content types are left out of the map.
				if (contentType != null && !"".equals(contentType)) {
					params.put("content_type", contentType);
				}
				params.put("content_length",
						txState.getBytesReceived() + "");
			}
		}
	}

	
}
