/*
 * Holds one thread-break or crash record, with code location, stack details, screenshot and times,
 * serialized as hand-built JSON under the "thread_breakdowns" key. Like MRequest, it takes target
 * and tag from MUserEvent.globalUserEvent when it serializes, falling back to "StartupPage" and
 * "Startup". Only those four values pass through MRequest.esc; the other strings go in as they
 * are.
 */
package com.ixnodor.agent.app.mobile.events;

public class MThreadBreakdown extends EventBase {
	public static final String jsonPropName = "thread_breakdowns";
	
	public String class_name;
	public String method_name;
	public String lineNum;
	public String track_details;

	public String crash_name;
	public String screenshot;
	/**
	 * Defaults to 1 and is written as an unquoted number.
	 */
	public int is_thread_break = 1;

	public long cpu_used;
	public long mem_used;
	public long collect_time;

	/**
	 * Written unquoted; stays 0 unless a caller sets it.
	 */
	public long timestamp = 0L;

	@Override
	public String toString() {
		return (new StringBuilder()).append("{").append(q).append("class_name").append(q).append(":").append(q).append(class_name).append(q).append(",").append(q).append("method_name").append(q)
				.append(":").append(q).append(method_name).append(q).append(",").append(q).append("lineNum").append(q).append(":").append(q).append(lineNum).append(q).append(",").append(q)
				.append("track_details").append(q).append(":").append(q).append(track_details).append(q).append(",").append(q).append("target_name").append(q).append(":").append(q)
				.append(MRequest.esc(MUserEvent.globalUserEvent == null ? "StartupPage" : MUserEvent.globalUserEvent.target_name)).append(q).append(",").append(q).append("target_name_raw").append(q).append(":")
				.append(q).append(MRequest.esc(MUserEvent.globalUserEvent == null ? "StartupPage" : MUserEvent.globalUserEvent.target_name_raw)).append(q).append(",").append(q).append("event_tag").append(q)
				.append(":").append(q).append(MRequest.esc(MUserEvent.globalUserEvent == null ? "Startup" : MUserEvent.globalUserEvent.event_tag)).append(q).append(",").append(q).append("event_tag_raw").append(q)
				.append(":").append(q).append(MRequest.esc(MUserEvent.globalUserEvent == null ? "Startup" : MUserEvent.globalUserEvent.event_tag_raw)).append(q).append(",").append(q).append("crash_name").append(q)
				.append(":").append(q).append(crash_name).append(q).append(",").append(q).append("screenshot").append(q).append(":").append(q).append(screenshot).append(q).append(",").append(q)
				.append("is_thread_break").append(q).append(":").append(is_thread_break).append(",").append(q).append("timestamp").append(q).append(":").append(timestamp).append(",").append(q)
				.append("collect_time").append(q).append(":").append(collect_time).append("}").toString();
	}

	public static void main(String[] args) {
		System.out.println(1116);
	}
}
