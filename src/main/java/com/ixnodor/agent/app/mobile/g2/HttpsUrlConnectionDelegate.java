/*
 * Wraps a real HttpsURLConnection, forwards calls to it, and builds one TransactionState for the
 * request that is handed to MobileDispatcher. The state is created on the first instrumented call
 * and kept in a field. Response getters pass it to
 * TransactionStateUtil.inspectAndInstrumentResponse through checkResponse while it is still open.
 * The transaction is ended and dispatched on one of several paths: a finished response stream,
 * getContent with a known length, disconnect while it is still open, or a failure routed through
 * error or error2, which also attaches the exception. Request and response bodies are wrapped in
 * counting streams whose listeners record byte totals.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class HttpsUrlConnectionDelegate extends HttpsURLConnection {
	/**
	 * Target of every forwarded call; the byte counts and response data recorded in the
	 * transaction are read from this connection.
	 */
	private HttpsURLConnection real;
	/**
	 * Filled lazily by getTransactionState. disconnect reads the field directly, so a delegate
	 * disconnected before any instrumented call dispatches nothing.
	 */
	private TransactionState transactionState;
	/**
	 * Request id from HttpInjector; it is sent as a header in the constructor and copied into the
	 * transaction state when that state is created.
	 */
	private String reqId;

	public HttpsUrlConnectionDelegate(HttpsURLConnection real) {
		// The superclass constructor needs a URL; getURL is overridden to return the wrapped
		// connection's URL anyway.
		super(real.getURL());
		this.real = real;
		//添加CloudWise_Request_Info
		reqId= HttpInjector.getIxnodorHeader();
		// Set on the wrapped connection at construction, before any connect, because request
		// properties cannot be changed once a connection is made.
		real.setRequestProperty("IXNODOR_REQUEST_INFO",reqId);
	}
	  @Override
	  public String getCipherSuite() {
	      return real.getCipherSuite();
	  }

	  @Override
	  public Certificate[] getLocalCertificates() {
	      return real.getLocalCertificates();
	  }

	  @Override
	  public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
	      // A failure is recorded through error, which ends and dispatches the transaction, and is
	      // then rethrown unchanged so the caller sees the same exception; the other try blocks
	      // here follow this pattern.
	      try {
	          return real.getServerCertificates();
	      } catch (SSLPeerUnverifiedException e) {
	          error(e);
	          throw e;
	      }
	  }

	  @Override
	  public void addRequestProperty(String field, String newValue) {
	      real.addRequestProperty(field, newValue);

	  }

	  @Override
	  public void disconnect() {
		  // Only an open transaction is ended and sent here. One already completed by a stream
		  // listener, getContent or error is not sent again from this path.
		  if (transactionState != null && !transactionState.isComplete()) {
		      addTransactionAndErrorData(transactionState);
		      MobileDispatcher.insertHttpEvent(transactionState);
		  }
	      real.disconnect();

	  }

	  @Override
	  public boolean usingProxy() {
	      return real.usingProxy();
	  }

	  @Override
	  public void connect() throws IOException {
	      // Called so that the transaction state is created and passed to inspectAndInstrument
	      // before the wrapped connection opens.
	      TransactionState transactionState = getTransactionState();

	      try {
	          real.connect();
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }
	  }

	  @Override
	  public boolean getAllowUserInteraction() {
	      return real.getAllowUserInteraction();
	  }

	  @Override
	  public int getConnectTimeout() {
	      return real.getConnectTimeout();
	  }

	  @Override
	  public Object getContent() throws IOException {
	      TransactionState transactionState = getTransactionState();

	      Object content;
	      try {
	          content = real.getContent();
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }

	      // The transaction is completed here only when the length is known. With a Content-Length
	      // of 512, 512 bytes are recorded and the event is dispatched. A length of -1 (unknown)
	      // leaves it open for a stream listener or disconnect.
	      int contentLength = real.getContentLength();
	      if (contentLength >= 0) {
	          transactionState = getTransactionState();
	          if (!transactionState.isComplete()) {
	              transactionState.setBytesReceived(contentLength);
	              addTransactionAndErrorData(transactionState);
	              MobileDispatcher.insertHttpEvent(transactionState);
	          }
	      }

	      return content;
	  }

	  @SuppressWarnings("rawtypes")
	  @Override
	  public Object getContent(Class[] types) throws IOException {

	      TransactionState transactionState = getTransactionState();

	      Object content;
	      try {
	          content = real.getContent(types);
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }

	      // Unlike getContent(), this overload never ends the transaction; checkResponse only
	      // inspects the response while it is open.
	      checkResponse();

	      return content;
	  }

	  @Override
	  public String getContentEncoding() {

	      TransactionState transactionState = getTransactionState();

	      // Header getters here share this order: make sure the state exists, read from the
	      // wrapped connection, then let checkResponse inspect the response that the read has made
	      // available.
	      String contentEncoding = real.getContentEncoding();

	      checkResponse();

	      return contentEncoding;
	  }

	  @Override
	  public int getContentLength() {
	      TransactionState transactionState = getTransactionState();

	      int contentLength = real.getContentLength();

	      checkResponse();

	      return contentLength;
	  }

	  @Override
	  public String getContentType() {

	      TransactionState transactionState = getTransactionState();

	      String contentType = real.getContentType();

	      checkResponse();

	      return contentType;
	  }

	  @Override
	  public long getDate() {

	      TransactionState transactionState = getTransactionState();

	      long date = real.getDate();

	      checkResponse();

	      return date;
	  }

	  @Override
	  public InputStream getErrorStream() {

	      TransactionState transactionState = getTransactionState();

	      InputStream errorStream;
	      try {
	          // If building the CountingInputStream throws, getErrorStream is called again and its
	          // raw result is returned uncounted.
	          errorStream = new CountingInputStream(real.getErrorStream(), true);
	      } catch (Exception e) {
	          errorStream = real.getErrorStream();
	      }

	      return errorStream;
	  }

	  @Override
	  public long getHeaderFieldDate(String field, long defaultValue) {

	      TransactionState transactionState = getTransactionState();

	      long headerFieldDate = real.getHeaderFieldDate(field, defaultValue);

	      checkResponse();

	      return headerFieldDate;
	  }

	  @Override
	  public boolean getInstanceFollowRedirects() {
	      return real.getInstanceFollowRedirects();
	  }

	  @Override
	  public Permission getPermission() throws IOException {
	      return real.getPermission();
	  }

	  @Override
	  public String getRequestMethod() {
	      return real.getRequestMethod();
	  }

	  @Override
	  public int getResponseCode() throws IOException {

	      TransactionState transactionState = getTransactionState();

	      int responseCode;
	      try {
	          responseCode = real.getResponseCode();
	      } catch (IOException e) {
	          // error2 is used here instead of error because error itself reads the response code,
	          // which has just failed. error2 takes the error code from the exception
	          // instead.
	          error2(e);
	          throw e;
	      }

	      // A successful read of the code leaves the transaction open; only its response data is
	      // inspected.
	      checkResponse();

	      return responseCode;
	  }

	  @Override
	  public String getResponseMessage() throws IOException {

	      TransactionState transactionState = getTransactionState();

	      String responseMessage;
	      try {
	          responseMessage = real.getResponseMessage();
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }

	      checkResponse();

	      return responseMessage;
	  }

	  @Override
	  public void setChunkedStreamingMode(int chunkLength) {
	      real.setChunkedStreamingMode(chunkLength);

	  }

	  @Override
	  public void setFixedLengthStreamingMode(int contentLength) {
	      real.setFixedLengthStreamingMode(contentLength);
	  }

	  @Override
	  public void setInstanceFollowRedirects(boolean followRedirects) {
	      real.setInstanceFollowRedirects(followRedirects);
	  }

	  @Override
	  public void setRequestMethod(String method) throws ProtocolException {
	      try {
	          real.setRequestMethod(method);
	      } catch (ProtocolException e) {
	          error(e);
	          throw e;
	      }
	  }

	  @Override
	  public boolean getDefaultUseCaches() {
	      return real.getDefaultUseCaches();
	  }

	  @Override
	  public boolean getDoInput() {
	      return real.getDoInput();
	  }

	  @Override
	  public boolean getDoOutput() {
	      return real.getDoOutput();
	  }

	  @Override
	  public long getExpiration() {

	      TransactionState transactionState = getTransactionState();

	      long expiration = real.getExpiration();

	      checkResponse();

	      return expiration;
	  }

	  @Override
	  public String getHeaderField(int pos) {

	      TransactionState transactionState = getTransactionState();

	      String headerField = real.getHeaderField(pos);

	      checkResponse();

	      return headerField;
	  }

	  @Override
	  public String getHeaderField(String key) {

	      TransactionState transactionState = getTransactionState();

	      String headerField = real.getHeaderField(key);

	      checkResponse();

	      return headerField;
	  }

	  @Override
	  public int getHeaderFieldInt(String field, int defaultValue) {

	      TransactionState transactionState = getTransactionState();

	      int headerFieldInt = real.getHeaderFieldInt(field, defaultValue);

	      checkResponse();

	      return headerFieldInt;
	  }

	  @Override
	  public String getHeaderFieldKey(int posn) {

	      TransactionState transactionState = getTransactionState();

	      String headerFieldKey = real.getHeaderFieldKey(posn);

	      checkResponse();

	      return headerFieldKey;
	  }

	  @Override
	  public Map<String, List<String>> getHeaderFields() {

	      TransactionState transactionState = getTransactionState();

	      Map<String, List<String>> headerFields = real.getHeaderFields();

	      checkResponse();

	      return headerFields;
	  }

	  @Override
	  public long getIfModifiedSince() {
	      TransactionState transactionState = getTransactionState();

	      long ifModifiedSince = real.getIfModifiedSince();

	      checkResponse();

	      return ifModifiedSince;
	  }

	  @Override
	  public InputStream getInputStream() throws IOException {

	      final TransactionState transactionState = getTransactionState();


	      CountingInputStream inputStream;
	      try {
	          // The response is inspected as soon as the stream is obtained, before any body byte
	          // is read. Completion is left to the listener below.
	          inputStream = new CountingInputStream(real.getInputStream());
	          TransactionStateUtil.inspectAndInstrumentResponse(transactionState, real);
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }

	      inputStream.addStreamCompleteListener(new FinishListener() {
	          @Override
	          public void streamError(FinishEvent e) {
	              // On a stream failure the partial byte count is kept, and error then ends the
	              // transaction and dispatches it with the stream's exception.
	              if (!transactionState.isComplete()) {
	                  transactionState.setBytesReceived(e.getBytes());
	              }

	              error(e.getException());
	          }

	          @Override
	          public void streamComplete(FinishEvent e) {
	              if (!transactionState.isComplete()) {
	                  long length = real.getContentLength();
	                  long bytes = e.getBytes();

	                  // The reported content length takes priority over the counted bytes, and -1
	                  // falls back to the count. With no Content-Length and 2048 bytes read, 2048
	                  // is recorded. With Content-Length 1000 and 800 bytes counted, 1000 is
	                  // recorded.
	                  length = length < 0 ? bytes : length;

	                  transactionState.setBytesReceived(length);

	                  addTransactionAndErrorData(transactionState);
	                  MobileDispatcher.insertHttpEvent(transactionState);
	              }
	          }
	      });

	      return inputStream;
	  }

	  @Override
	  public long getLastModified() {
	      TransactionState transactionState = getTransactionState();

	      long lastModified = real.getLastModified();

	      checkResponse();

	      return lastModified;
	  }

	  @Override
	  public OutputStream getOutputStream() throws IOException {

	      final TransactionState transactionState = getTransactionState();

	      CountingOutputStream outputStream;
	      try {
	          outputStream = new CountingOutputStream(real.getOutputStream());
	      } catch (IOException e) {
	          error(e);
	          throw e;
	      }

	      // Bytes sent are recorded when the caller finishes writing the request body. This
	      // listener leaves the transaction open so the response path can end and dispatch it.
	      outputStream.addStreamCompleteListener(new FinishListener() {
	          @Override
	          public void streamError(FinishEvent e) {
	              if (!transactionState.isComplete()) {
	                  transactionState.setBytesSent(e.getBytes());
	              }

	              error(e.getException());
	          }

	          @Override
	          public void streamComplete(FinishEvent e) {
	              if (!transactionState.isComplete()) {
	                  String length = real.getRequestProperty("content-length");

	                  long bytes = e.getBytes();
	                  // A Content-Length request header set by the caller overrides the counted
	                  // bytes, and a non-numeric value is ignored. For example, header "300" with
	                  // 250 bytes written records 300.
	                  if (length != null) {
	                      try {
	                          bytes = Long.parseLong(length);
	                      } catch (NumberFormatException nfe) {
	                          // ignore
	                      }
	                  }

	                  transactionState.setBytesSent(bytes);
	              }
	          }
	      });

	      return outputStream;
	  }

	  @Override
	  public int getReadTimeout() {
	      return real.getReadTimeout();
	  }

	  @Override
	  public Map<String, List<String>> getRequestProperties() {
	      return real.getRequestProperties();
	  }

	  @Override
	  public String getRequestProperty(String field) {
	      return real.getRequestProperty(field);
	  }

	  @Override
	  public URL getURL() {
	      return real.getURL();
	  }

	  @Override
	  public boolean getUseCaches() {
	      return real.getUseCaches();
	  }

	  @Override
	  public void setAllowUserInteraction(boolean newValue) {
	      real.setAllowUserInteraction(newValue);
	  }

	  @Override
	  public void setConnectTimeout(int timeoutMillis) {
	      real.setConnectTimeout(timeoutMillis);
	  }

	  @Override
	  public void setDefaultUseCaches(boolean newValue) {
	      real.setDefaultUseCaches(newValue);
	  }

	  @Override
	  public void setDoInput(boolean newValue) {
	      real.setDoInput(newValue);
	  }

	  @Override
	  public void setDoOutput(boolean newValue) {
	      real.setDoOutput(newValue);
	  }

	  @Override
	  public void setIfModifiedSince(long newValue) {
	      real.setIfModifiedSince(newValue);
	  }

	  @Override
	  public void setReadTimeout(int timeoutMillis) {
	      real.setReadTimeout(timeoutMillis);
	  }

	  @Override
	  public void setRequestProperty(String field, String newValue) {
	      real.setRequestProperty(field, newValue);
	  }

	  @Override
	  public void setUseCaches(boolean newValue) {
	      real.setUseCaches(newValue);
	  }

	  @Override
	  public String toString() {
	      return real.toString();
	  }

	  @Override
	  public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
	      return real.getPeerPrincipal();
	  }

	  @Override
	  public Principal getLocalPrincipal() {
	      return real.getLocalPrincipal();
	  }

	  @Override
	  public void setHostnameVerifier(HostnameVerifier newValue) {
	      real.setHostnameVerifier(newValue);
	  }

	  @Override
	  public HostnameVerifier getHostnameVerifier() {
	      return real.getHostnameVerifier();
	  }

	  @Override
	  public void setSSLSocketFactory(SSLSocketFactory newValue) {
	      real.setSSLSocketFactory(newValue);
	  }

	  @Override
	  public SSLSocketFactory getSSLSocketFactory() {
	      return real.getSSLSocketFactory();
	  }

	  /**
	   * Inspects the response only while the transaction is open, so getters called after
	   * completion leave the state alone.
	   */
	  private void checkResponse() {
	      if (!getTransactionState().isComplete()) {
	          TransactionStateUtil.inspectAndInstrumentResponse(getTransactionState(), real);
	      }
	  }

	  /**
	   * Creates the state on first use, tags it with reqId and passes it with the wrapped
	   * connection to inspectAndInstrument; every later call returns the same object.
	   */
	  private TransactionState getTransactionState() {
	      if (transactionState == null) {
	          transactionState = new TransactionState();
	          transactionState.IXNODOR_REQUEST_INFO=reqId;

	          TransactionStateUtil.inspectAndInstrument(transactionState, real);
	      }

	      return transactionState;
	  }

	  /**
	   * Records a failure. The response code becomes the error code if it can still be read. The
	   * response is inspected and the transaction ended if it was open. The event is then
	   * dispatched with the exception on every call, even when the transaction was already
	   * complete.
	   */
	  private void error(Exception e) {
	      TransactionState transactionState = getTransactionState();

	      try {
	          // On a failed connection this read can throw IOException again; that exception is
	          // swallowed so the original exception is still dispatched.
	          transactionState.setErrorCode(real.getResponseCode());
	      } catch (IOException ignored) {

	      }

	      if (!transactionState.isComplete()) {
	          TransactionStateUtil.inspectAndInstrumentResponse(transactionState, real);
	          // set transaction complete
	          transactionState.end();
	      }

	      MobileDispatcher.insertHttpEvent(transactionState,e);
	  }
		private void error2(Exception e){
			TransactionState transactionState=getTransactionState();
			// Same steps as error, except that the code comes from the exception rather than from
			// another response-code read.
			TransactionStateUtil.setErrorCodeFromException(transactionState, e);
			if(!transactionState.isComplete()){
				TransactionStateUtil.inspectAndInstrumentResponse(transactionState, real);
				transactionState.end();
			}
			MobileDispatcher.insertHttpEvent(transactionState,e);
		}

	  private void addTransactionAndErrorData(TransactionState transactionState) {
	      // Ends the transaction; every caller dispatches it right after. For a non-null end
	      // result with status 400 or higher, it also gathers the error body text, content type
	      // and received length.
	      String statusTransaction = transactionState.end();
	      if(statusTransaction!=null && transactionState.getStatusCode() >=400) {
	          StringBuilder message = new StringBuilder();
	          try {
	              InputStream errorStream = getErrorStream();
	              // getErrorStream may return an unwrapped stream, and only a CountingInputStream
	              // offers buffered text; exceptions while reading are ignored.
	              if (errorStream instanceof CountingInputStream) {
	                  message.append(((CountingInputStream) errorStream).getBufferAsString());
	              }
	          } catch (Exception e) {
	          }
	          Map<String, String> localAttributes = new TreeMap<>();
	          String contentType = real.getContentType();
	          // An empty content type is skipped the same as null.
	          if(contentType!=null && !"".equals(contentType)) {
	              localAttributes.put("content_type", contentType);
	          }
	          localAttributes.put("content_length", transactionState.getBytesReceived() + "");
	      }
	  }

}
