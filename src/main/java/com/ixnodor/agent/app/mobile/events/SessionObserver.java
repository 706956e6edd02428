/*
 * Tracks activity lifecycle events to detect app sessions, and writes each finished session to the
 * "nest_sessions" table. addActivityLifecycleEvent keeps the latest tracked method per activity
 * and sets the session start. The run loop checks every 500 ms and calls finishSession once every
 * tracked activity's latest method is onStop. finishSession takes the latest tracked timestamp as
 * the end, then resets for the next session. The map is guarded by its own monitor.
 */
package com.ixnodor.agent.app.mobile.events;

import com.ixnodor.agent.app.mobile.EventsHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionObserver extends Thread {
	private int thresholdMillis = 2000;
	private Map<String, ActivityState> states = new HashMap<String, ActivityState>();
	/**
	 * 1 after a cold-start onCreate within the session, else 0; copied to the session's is_setup.
	 */
	private int isStartup;
	/**
	 * Milliseconds derived as startedMicro / 1000.
	 */
	private long started;
	private long startedMicro;
	private long lastCheckEnded;
	/**
	 * Volatile so the polling thread sees destroy() without a lock.
	 */
	private volatile boolean destroyed;

	/**
	 * The latest tracked lifecycle call for one activity; toString gives just the method name.
	 */
	static class ActivityState {
		String methodName;
		long timestamp;
		long timestampMicro;

		@Override
		public String toString() {
			return methodName;
		}
	}

	public SessionObserver() {
		reset();
	}

	/**
	 * The interrupt wakes run from its sleep, and the flag set just before ends the loop.
	 */
	public void destroy() {
		EventsHolder.destory();
		destroyed = true;
		interrupt();
	}

	@Override
	public void run() {
		// Runs until destroy(). An interrupt is printed and polling continues.
		while (!destroyed) {
			try {
				Thread.currentThread();
				Thread.sleep(500);
				boolean finished = false;

				// the session ends once every tracked activity is stopped
				synchronized (states) {
					// An empty map also yields true, but finishSession returns at once on an empty
					// map.
					finished = true;
					for (Iterator<Map.Entry<String, ActivityState>> ite = states.entrySet().iterator(); ite.hasNext();) {
						ActivityState state = ite.next().getValue();
						if (!state.methodName.equals("onStop")) {
							finished = false;
							break;
						}
					}
				}

				if (finished) {
					finishSession();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void finishSession() {
		synchronized (states) {
			// Because reset clears the map, this also stops a second record for the same session
			// on the next poll.
			if (states.size() == 0) {
				return;
			}
		}

		MSession sess = new MSession();
		sess.is_setup = isStartup;

		sess.startMilli = started;
		sess.startMicro = startedMicro;

		// The map was non-empty just above, so the loop normally replaces this sentinel.
		long endMicro = Long.MIN_VALUE;
		synchronized (states) {
			for (Iterator<Map.Entry<String, ActivityState>> ite = states.entrySet().iterator(); ite.hasNext();) {
				ActivityState state = ite.next().getValue();
				if (state.timestampMicro > endMicro) {
					endMicro = state.timestampMicro;
				}
			}
		}

		// For example, endMicro 5,000,123,456 gives endMilli 5,000,123. If no onStart or cold
		// onCreate set a start, startedMicro is 0 and durationMicro equals endMicro.
		sess.endMilli = endMicro / 1000;
		sess.endMicro = endMicro;
		sess.durationMicro = endMicro - startedMicro;

		// State is cleared before the insert, so events arriving afterwards build a new session.
		reset();

		MobileDispatcher.db.insert(sess.toString(), "nest_sessions");
	}

	public void reset() {
		synchronized (states) {
			states.clear();
		}

		isStartup = 0;
		started = 0;
		startedMicro = 0;
		lastCheckEnded = 0;
	}

	public void addActivityLifecycleEvent(boolean coldStartup, String activityName, String methodName, long timestampMicro) {
		// Slash and dot forms of a name share one entry; "com/app/Main" becomes "com.app.Main".
		activityName = activityName.replace('/', '.');

		synchronized (states) {
			boolean notfilter = false;
			// Only onStart, onStop and a cold-start onCreate are tracked; any other method returns
			// without changing state.
			if (methodName.equals("onStart")) {
				notfilter = true;
				// Only the first tracked activity of a session sets the start time.
				if (states.size() == 0) {
					started = timestampMicro / 1000;
					startedMicro = timestampMicro;
				}
			} else if (methodName.equals("onStop")) {
				notfilter = true;
			} else if (methodName.equals("onCreate") && coldStartup) {
				isStartup = 1;
				started = timestampMicro / 1000;
				startedMicro = timestampMicro;
				notfilter = true;
			}

			if (!notfilter)
				return;

			// Reuses the activity's entry if present, so each activity keeps only its most recent
			// tracked call.
			ActivityState state = states.get(activityName);
			if (state == null) {
				state = new ActivityState();
			}

			state.methodName = methodName;
			state.timestamp = timestampMicro / 1000;
			state.timestampMicro = timestampMicro;

			states.put(activityName, state);
		}
	}
}
