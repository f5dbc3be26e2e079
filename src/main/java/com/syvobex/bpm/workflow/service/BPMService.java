package com.syvobex.bpm.workflow.service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class BPMService {

	private static final AtomicLong SEQUENCE = new AtomicLong();

	/**
	 * A unique id of one transaction with the decision service.
	 */
	public static String generateTransectionId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * A unique id of one request and its response: the time to the millisecond and a sequence number.
	 */
	public static String generateServiceReqResId() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", SEQUENCE.incrementAndGet() % 10000);
	}
}
