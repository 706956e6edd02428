/*
 * Tags outgoing HTTP requests with an IXNODOR_REQUEST_INFO header and reports each one to
 * MobileDispatcher as an HTTP event. For URL connections, HTTP and HTTPS connections are wrapped
 * in delegate classes that do their own tracking, and other connection types pass through
 * unchanged. Each HttpClient execute overload follows the same path: create a fresh
 * TransactionState, add the header, instrument the request, execute, then either instrument the
 * response or wrap the handler. On success it stores the result and inserts an event; on
 * IOException it records the error once in httpClientError and rethrows. started and
 * requestCounter are shared by every caller of getIxnodorHeader, including the connection
 * delegate.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Static entry points that stand in for URL.openConnection and HttpClient.execute, so each request
 * carries a IXNODOR_REQUEST_INFO header and is reported to MobileDispatcher as an HTTP event.
 */
public final class HttpInjector {
	/**
	 * Base for the per-request sequence in getIxnodorHeader. It is fixed once at class load and
	 * the counter only increments, so ids built within one process stay distinct.
	 */
	private static long started = System.currentTimeMillis();
	/**
	 * An AtomicLong, so concurrent requests on different threads each take a distinct increment.
	 */
	private static AtomicLong requestCounter = new AtomicLong(0);




	/**
	 * An IOException from opening is printed and null is returned, so callers must check for null
	 * rather than catch.
	 */
	public static URLConnection openConnectionWithProxy(URL url, Proxy proxy) {
		try {
			// The opened connection goes through openConnection(URLConnection) so that it gets
			// wrapped.
			return openConnection(url.openConnection(proxy));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static URLConnection openConnection(URL url) {
		try {
			return openConnection(url.openConnection());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * HTTPS is tested first because HttpsURLConnection extends HttpURLConnection; swapping the
	 * branches would wrap HTTPS connections in the plain HTTP delegate.
	 */
	public static java.net.URLConnection openConnection(
			java.net.URLConnection con) {
		if (con instanceof HttpsURLConnection) {
			con = new HttpsUrlConnectionDelegate((HttpsURLConnection) con);
		} else if (con instanceof HttpURLConnection) {
			con = new HttpUrlConnectionDelegate((HttpURLConnection) con);
		}
		return con;
	}

	/**
	 * Wraps an already opened connection exactly as openConnection(URLConnection) does.
	 */
	public static java.net.URLConnection openConnectionWithProxy(java.net.URLConnection con) {
		if (con instanceof HttpsURLConnection) {
			con = new HttpsUrlConnectionDelegate((HttpsURLConnection) con);
		} else if (con instanceof HttpURLConnection) {
			con = new HttpUrlConnectionDelegate((HttpURLConnection) con);
		}
		return con;
	}



	@SuppressWarnings("unchecked")
	public static HttpResponse execute(HttpClient client, HttpHost host,
			HttpRequest request, HttpContext context) throws IOException {
		// One state per call; the header value, request details, response and any error all attach
		// to it.
		TransactionState TransactionState = new TransactionState();
		try {
			// The header is added before instrumentRequest, so the inspected request already
			// carries it.
			addIxnodorHeader(request, TransactionState);
			HttpResponse response = client.execute(host,
					(HttpRequest) instrumentRequest(host, request, TransactionState),
					context);

			// The response is instrumented only after execute returns; failures skip this and go
			// to httpClientError instead.
			response = instrumentResponse(response, TransactionState);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	/**
	 * The wrapped handler receives the state, so the response is observed inside client.execute;
	 * the stored value is the handler's result T, not an HttpResponse.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T execute(HttpClient client, HttpHost host,
			HttpRequest request, ResponseHandler<? extends T> responseHandler,
			HttpContext context) throws IOException, ClientProtocolException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			T response = client
					.execute(host,
							(HttpRequest) instrumentRequest(host, request,
									TransactionState),
							wrapResponseHandler(responseHandler, TransactionState),
							context);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (ClientProtocolException e) {
			httpClientError(TransactionState, e);
			throw e;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	/**
	 * Same as the overload above, but without an HttpContext.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T execute(HttpClient client, HttpHost host,
			HttpRequest request, ResponseHandler<? extends T> responseHandler)
			throws IOException, ClientProtocolException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			T response = client
					.execute(host,
							(HttpRequest) instrumentRequest(host, request,
									TransactionState),
							wrapResponseHandler(responseHandler, TransactionState));
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (ClientProtocolException e) {
			httpClientError(TransactionState, e);
			throw e;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	
	/**
	 * Builds appKey + "_" + sequence + "_" + uid. The sequence is the load-time base plus the
	 * counter, not the current time: with started = 5000 and two earlier calls, the result is
	 * appKey_5002_uid.
	 */
	public static String getIxnodorHeader(){
		String cwHeader = "";
		cwHeader = cwHeader + ConfManager.mappInfo.appKey + "_";
		cwHeader = cwHeader + (started + requestCounter.getAndIncrement()) + "_";
		cwHeader = cwHeader + MobileDispatcher.uid;
		return cwHeader;
	}
	/**
	 * Any exception while building or adding the header is swallowed, so the request still
	 * proceeds. The argument is evaluated before addHeader, so the state keeps the value even if
	 * addHeader itself throws.
	 */
	private static void addIxnodorHeader(HttpRequest req, TransactionState TransactionState){
		try {
			req.addHeader("IXNODOR_REQUEST_INFO", TransactionState.IXNODOR_REQUEST_INFO = getIxnodorHeader());
		} catch (Exception e) {
		}
		
	}

	/**
	 * The response is instrumented inline, around the client.execute call.
	 */
	public static HttpResponse execute(HttpClient client, HttpHost host,
			HttpRequest request) throws IOException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			HttpResponse response = instrumentResponse(
					client.execute(host,
							(org.apache.http.HttpRequest) instrumentRequest(
									host, request, TransactionState)),
					TransactionState);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	/**
	 * HttpUriRequest overloads use instrumentUriRequest, which takes no HttpHost because the
	 * target comes from the request itself.
	 */
	public static HttpResponse execute(HttpClient client,
			HttpUriRequest request, HttpContext context) throws IOException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			HttpResponse response = instrumentResponse(
					client.execute(
							(HttpUriRequest) instrumentUriRequest(request,
									TransactionState), context),
					TransactionState);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			T response = client
					.execute((HttpUriRequest) instrumentUriRequest(request,
							TransactionState),
							wrapResponseHandler(responseHandler, TransactionState),
							context);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (ClientProtocolException e) {
			httpClientError(TransactionState, e);
			throw e;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	public static <T> T execute(HttpClient client, HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			T response = client
					.execute((HttpUriRequest) instrumentUriRequest(request,
							TransactionState),
							wrapResponseHandler(responseHandler, TransactionState));
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (ClientProtocolException e) {
			httpClientError(TransactionState, e);
			throw e;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	public static HttpResponse execute(HttpClient client, HttpUriRequest request)
			throws IOException {
		TransactionState TransactionState = new TransactionState();
		try {
			addIxnodorHeader(request, TransactionState);
			HttpResponse response = instrumentResponse(
					client.execute((HttpUriRequest) instrumentUriRequest(
							request, TransactionState)), TransactionState);
			TransactionState.httpResponse = response;
			MobileDispatcher.insertHttpEvent(TransactionState);
			return response;
		} catch (IOException e) {
			httpClientError(TransactionState, e);
			throw e;
		}
	}

	/**
	 * The isComplete guard means a state that has already ended is not reported a second time.
	 * Otherwise the error code is set from the exception, the state is ended, and an event is
	 * inserted together with the exception.
	 */
	private static void httpClientError(TransactionState TransactionState,
			Exception e) {
		if (!TransactionState.isComplete()) {
			TransactionStateUtil.setErrorCodeFromException(TransactionState, e);
			TransactionState.end();
			MobileDispatcher.insertHttpEvent(TransactionState,e);
		}
	}

	/**
	 * Like the helpers that follow it, this only forwards to TransactionStateUtil or
	 * ResponseHandlerDelegate with the call's state.
	 */
	private static HttpUriRequest instrumentUriRequest(HttpUriRequest request,
			TransactionState TransactionState) {
		return TransactionStateUtil.inspectAndInstrument(TransactionState,
				request);
	}

	private static HttpRequest instrumentRequest(HttpHost host,
			HttpRequest request, TransactionState TransactionState) {
		return TransactionStateUtil.inspectAndInstrument(TransactionState,
				host, request);
	}

	private static HttpResponse instrumentResponse(HttpResponse response,
			TransactionState TransactionState) {
		return TransactionStateUtil.inspectAndInstrument(TransactionState,
				response);
	}

	private static <T> ResponseHandler<? extends T> wrapResponseHandler(
			ResponseHandler<? extends T> handler,
			TransactionState TransactionState) {
		return ResponseHandlerDelegate.wrap(handler, TransactionState);
	}
}
