/*
 * Carries one socket's data and writes it as a hand-built JSON object in one of three forms, one
 * per connection stage. Every form starts with "id" from sockID and ends with "ss" and "exc", so
 * the stages of one socket can be matched. The connecting form carries the endpoints, DNS time and
 * connect start. The connected form carries data counts, and the disconnected form only status and
 * exception. String fields go in without esc.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * this class define a socket event, serialized to json in its connecting, connected and disconnected forms
 */
public class MSocketEvent extends EventBase {
	public static final String jsonPropName = "sock";
	
	/**
	 * Written as "id" by all three forms, so it must be set before any of them is called.
	 */
	public String sockID = "";
	public String className = "";
	public String methodName = "";

	public String clientIP = "";
	/**
	 * Ports default to 0 and are written unquoted.
	 */
	public int clientPort = 0;

	public String serverIP = "";
	public int serverPort = 0;

	/**
	 * Written as "dns", and only in the connecting form.
	 */
	public long mDNSTimeMilli = 0L;
	public long startConnectTimeMilli = 0L;
	public long endConnectTimeMilli = 0L;

	/**
	 * Written as "ss" in every form.
	 */
	public String socketStatus = "";

	public long sendDataNum = 0L; // send data number
	public long recDataNum = 0L; // receive data number
	public String exceptionInfo = "";

	/**
	 * Keys are abbreviated: id, cn, mn, cIP, cPort, sIP, sPort, dns, sct, ss, exc. Only the port
	 * and time values are unquoted.
	 */
	public String toStringConnecting() {
		return (new StringBuilder()).append("{").append(q).append("id").append(q).append(":").append(q).append(sockID).append(q).append(",").append(q).append("cn").append(q).append(":").append(q)
				.append(className).append(q).append(",").append(q).append("mn").append(q).append(":").append(q).append(methodName).append(q).append(",").append(q).append("cIP").append(q).append(":")
				.append(q).append(clientIP).append(q).append(",").append(q).append("cPort").append(q).append(":").append(clientPort).append(",").append(q).append("sIP").append(q).append(":").append(q)
				.append(serverIP).append(q).append(",").append(q).append("sPort").append(q).append(":").append(serverPort).append(",").append(q).append("dns").append(q).append(":").append(mDNSTimeMilli)
				.append(",").append(q).append("sct").append(q).append(":").append(startConnectTimeMilli).append(",").append(q).append("ss").append(q).append(":").append(q).append(socketStatus).append(q)
				.append(",").append(q).append("exc").append(q).append(":").append(q).append(exceptionInfo).append(q).append("}").toString();
	}

	/**
	 * Writes id, sdn, rdn, ss and exc; the two counts are unquoted numbers.
	 */
	public String toStringConnected() {
		return (new StringBuilder()).append("{").append(q).append("id").append(q).append(":").append(q).append(sockID).append(q).append(",").append(q).append("sdn").append(q).append(":")
				.append(sendDataNum).append(",").append(q).append("rdn").append(q).append(":").append(recDataNum).append(",").append(q).append("ss").append(q).append(":").append(q)
				.append(socketStatus).append(q).append(",").append(q).append("exc").append(q).append(":").append(q).append(exceptionInfo).append(q).append("}").toString();
	}

	/**
	 * The shortest form, with only id, ss and exc.
	 */
	public String toStringDisconnected() {
		return (new StringBuilder()).append("{").append(q).append("id").append(q).append(":").append(q).append(sockID).append(q).append(",").append(q).append("ss").append(q).append(":").append(q)
				.append(socketStatus).append(q).append(",").append(q).append("exc").append(q).append(":").append(q).append(exceptionInfo).append(q).append("}").toString();
	}
}
