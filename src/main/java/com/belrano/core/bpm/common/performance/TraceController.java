/*
 * create stamps a step's start, end turns that pending start into elapsed milliseconds added to
 * the step's running total, and trace logs one info line per total. Steps are keyed by name, so
 * they may overlap, and trace lists them in the order each first ended without clearing them.
 */
package com.belrano.core.bpm.common.performance;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Times the steps of one transaction and logs them, with the class and the transaction id.
 */
public class TraceController {

	private static transient Logger logger = Logger.getLogger(TraceController.class);

	private final String className;
	private final String transactionId;
	private final Map<String, Long> startTimes = new LinkedHashMap<String, Long>();
	private final Map<String, Long> elapsedTimes = new LinkedHashMap<String, Long>();

	public TraceController(String className, String transactionId) {
		this.className = className;
		this.transactionId = transactionId;
	}

	public void create(String step) {
		startTimes.put(step, System.currentTimeMillis());
	}

	public void end(String step) {
		// Removing the start means a second end without a new create takes the warning path.
		Long start = startTimes.remove(step);
		if (start == null) {
			logger.warn("end() step " + step + " was not created, class : " + className + ", transactionId : " + transactionId);
			return;
		}
		Long elapsed = elapsedTimes.get(step);
		// Repeated pairs accumulate: a step timed at 250 ms and then at 100 ms logs 350.
		elapsedTimes.put(step, (elapsed == null ? 0L : elapsed) + System.currentTimeMillis() - start);
	}

	public void trace() {
		for (Map.Entry<String, Long> step : elapsedTimes.entrySet()) {
			logger.info("class : " + className + ", transactionId : " + transactionId + ", step : " + step.getKey() + ", time (ms) : " + step.getValue());
		}
	}
}
