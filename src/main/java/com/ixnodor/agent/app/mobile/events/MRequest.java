/*
 * Holds one network or page request and serializes it as a hand-built JSON object under the
 * "requests" key. CWWebViewClient fills the url, timing and error fields. Target and tag are not
 * stored here; they are read from MUserEvent.globalUserEvent at serialization time. esc is also
 * shared with MThreadBreakdown.
 */
package com.ixnodor.agent.app.mobile.events;

public class MRequest extends EventBase {
	public static final String jsonPropName = "requests";
	public String url;
	/**
	 * Keeps "N" unless a caller sets it; CWWebViewClient does not.
	 */
	public String domain = "N";
	public String event_tag_raw;
	public int send;
	public int receive;
	public long first_packet_time;

	/**
	 * Holds elapsed microseconds for WebView records, written as an unquoted JSON number.
	 */
	public int response_time;
	/**
	 * CWWebViewClient stores the page start here, in microseconds.
	 */
	public long execute_time;
	/**
	 * 1 marks an error record and 0 a success, matching how CWWebViewClient fills it.
	 */
	public int is_error;

	/**
	 * The "0" defaults match the values a successful page load sets explicitly.
	 */
	public String error_type = "0";
	public String error_code = "0";
	public String httpMethod;
	public String ixnodor_request_info;

	@Override
	public String toString() {
		// String values are escaped for JSON, but a null field still prints as null inside quotes.
		// Target and tag come from the last global user event, or StartupPage and Startup before
		// there is one. request_id is the wall-clock millis at the time of serialization.
		// request_trace is always 0.
		return (new StringBuilder()).append("{").append(q).append("url").append(q).append(":").append(q).append(esc(url)).append(q).append(",").append(q).append("target_name").append(q).append(":").append(q)
				.append(esc(MUserEvent.globalUserEvent == null ? "StartupPage" : MUserEvent.globalUserEvent.target_name)).append(q).append(",").append(q).append("target_name_raw").append(q).append(":")
				.append(q).append(esc(MUserEvent.globalUserEvent == null ? "StartupPage" : MUserEvent.globalUserEvent.target_name_raw)).append(q).append(",").append(q).append("event_tag").append(q)
				.append(":").append(q).append(esc(MUserEvent.globalUserEvent == null ? "Startup" : MUserEvent.globalUserEvent.event_tag)).append(q).append(",").append(q).append("event_tag_raw").append(q)
				.append(":").append(q).append(esc(MUserEvent.globalUserEvent == null ? "Startup" : MUserEvent.globalUserEvent.event_tag_raw)).append(q).append(",").append(q).append("send").append(q)
				.append(":").append(send).append(",").append(q).append("receive").append(q).append(":").append(receive).append(",").append(q).append("response_time").append(q).append(":")
				.append(response_time).append(",").append(q).append("execute_time").append(q).append(":").append(execute_time).append(",").append(q).append("first_packet_time").append(q).append(":")
				.append(first_packet_time).append(",").append(q).append("is_error").append(q).append(":").append(is_error).append(",").append(q).append("error_type").append(q).append(":").append(q)
				.append(esc(error_type)).append(q).append(",").append(q).append("error_code").append(q).append(":").append(q).append(esc(error_code)).append(q).append(",").append(q).append("domain").append(q)
				.append(":").append(q).append(esc(domain)).append(q).append(",").append(q).append("request_trace").append(q).append(":").append(0).append(",").append(q).append("request_id").append(q)
				.append(":").append(q).append(System.currentTimeMillis()).append(q).append(",").append(q).append("http_Method").append(q).append(":").append(q).append(esc(httpMethod)).append(q).append(",")
				.append(q).append("ixnodor_request_info").append(q).append(":").append(q).append(esc(ixnodor_request_info)).append(q).append("}").toString();
	}

	static String esc(String s) {
		if (s == null) {
			return null;
		}
		// The capacity is only a starting size; each escape adds characters and the builder grows.
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
