/*
 * Static, null-tolerant conversions between numeric wrappers, strings and date types. Methods that
 * return objects turn null into null. Methods that return primitives turn null into zero, which
 * makes a missing value look the same as a real zero. The IgnoreDefault variants treat the -9999
 * sentinel as absent. Most string parsers swallow parse failures and return zero or null instead
 * of throwing.
 */
package com.belrano.orig.bpm.mock.mapper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class Converter {

	private static final String STING_BOOLEAN_TRUE = "true";
	private static final String STING_BOOLEAN_FALSE = "false";
	
	/**
	 * Sentinel values that mark "no value". The IgnoreDefault methods map them to null or to a
	 * caller-supplied default.
	 */
	protected static final double DEFAULT_DOUBLE = -9999D;
	protected static final int DEFAULT_INT = -9999;
	
	// BigDecimal 	=> BigInteger
	public static BigInteger parseBigInteger(BigDecimal input){
		if(input == null){
			return null;
		}
		
		return input.toBigInteger();
	}
	
	public static BigInteger parseBigInteger(Integer input){
		if(input == null){
			return null;
		}
		
		return BigInteger.valueOf(input.intValue());
	}
	
	public static double parseDouble(BigDecimal input){
		if(input == null){
			return 0D;
		}
		
		return input.doubleValue();
	}
	
	public static Double parseDoubleWrapper(BigDecimal input){
		if(input == null){
			return null;
		}
		
		return input.doubleValue();
	}
	
	public static double parseDouble(Integer input){
		if(input == null){
			return 0D;
		}
		
		return input.doubleValue();
	}
	
	public static BigDecimal parseBigDecimal(Double input){
		if(input == null){
			return null;
		}
		
		// BigDecimal.valueOf(double) uses the canonical decimal string, so 0.1 becomes 0.1 and not
		// its full binary expansion.
		return BigDecimal.valueOf(input.doubleValue());
	}
	
	public static BigDecimal parseBigDecimalIgnoreDefault(Double input){
		// The comparison is exact. -9999.0 returns null, while -9999.5 returns a BigDecimal.
		if(input != null && input.doubleValue() != DEFAULT_DOUBLE) {
			return BigDecimal.valueOf(input.doubleValue());
		}
		
		return null;
	}
	
	public static BigDecimal parseBigDecimalIgnoreDefault(Double input, BigDecimal defaultVal){
		if(input != null && input.doubleValue() != DEFAULT_DOUBLE) {
			return BigDecimal.valueOf(input.doubleValue());
		}
		
		return defaultVal;
	}
	
	/**
	 * The string is parsed through a double, so "1e3" gives 1000.0 and precision is limited to
	 * that of a double. Any unparseable text returns null.
	 */
	public static BigDecimal parseBigDecimal(String input){
		if(input == null){
			return null;
		}
		
		try {
			return BigDecimal.valueOf(Double.parseDouble(input));
		} catch(Exception e) {
			return null;
		}
	}
	
	public static BigDecimal parseBigDecimal(Integer input){
		if(input == null){
			return null;
		}
		
		return BigDecimal.valueOf(input.intValue());
	}
	
	public static BigDecimal parseBigDecimalIgnoreDefault(Integer input) {
		if(input == null || input.intValue() == DEFAULT_INT) {
			return null;
		}
		
		return BigDecimal.valueOf(input.intValue());
	}
	
	public static XMLGregorianCalendar parseXMLGregorianCalendar(Date input) {
		if(input == null) {
			return null;
		}
		
		// The calendar uses the JVM default time zone, and that offset is carried into the XML
		// value. If the factory cannot be configured, the stack trace is printed and null is
		// returned.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(input);
		
		XMLGregorianCalendar result = null;

		try {
			result = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	// BigDecimal => Int
	public static int parseInt(BigDecimal input){
		if(input == null){
			return 0;
		}
		
		return input.intValue();
	}
	
	public static int parseInt(Double input){
		if(input == null){
			return 0;
		}
		
		return input.intValue();
	}
	
	public static Integer parseInteger(BigDecimal input){
		if(input == null){
			return null;
		}
		
		return input.intValue();
	}
	
	public static int parseInt(Integer input){
		if(input == null){
			return 0;
		}
		
		return input.intValue();
	}
	
	/**
	 * Failures return 0 silently. For example "12a", " 5" and "2147483648" all give 0, so a bad
	 * input cannot be told apart from a real zero.
	 */
	public static int parseInt(String input){
		if(input == null || input.isEmpty()){
			return 0;
		}
		
		int result = 0;
		try {
			result = Integer.parseInt(input);
		} catch(Exception e){
			
		}
		
		return result;
	}
	
	// Boolean => String
	public static String parseBooleanString(boolean input) {
		if(input) {
			return STING_BOOLEAN_TRUE;
		} else {
			return STING_BOOLEAN_FALSE;
		}
	}
	
	public static String parseString(BigDecimal input){
		if(input == null){
			return null;
		}
		
		return input.toString();
	}
	
	@Deprecated
	public static int StringToInt(String input) {
		if(input == null) {
			return 0;
		}
		
		return Integer.parseInt(input);
	}
	
	public static Calendar toCalendar(Date date) {
		if(date == null) {
			return null;
		}
		
		// Calendar.getInstance uses the default time zone and locale, and only the instant is
		// copied from the date.
		Calendar result = Calendar.getInstance();
		result.setTime(date);
		return result;
	}
	
	public static Date toDate(Calendar car) {
		if(car == null) {
			return null;
		}
		
		return car.getTime();
	}
	
	public static java.sql.Date toSQLDate(Calendar car) {
		if(car == null) {
			return null;
		}
		
		return new java.sql.Date(car.getTimeInMillis());
	}
	
	/**
	 * Double.parseDouble trims surrounding whitespace, so " 1.5 " gives 1.5. Text such as "abc"
	 * gives 0, while "NaN" parses to NaN and is returned as is.
	 */
	public static double parseDouble(String input){
		double result = 0D;
		try {
			if(input == null || "".equals(input)){
				return 0D;
			}
			
			result = Double.parseDouble(input);
		} catch(Exception e){
			result = 0D;
		}
		
		return result;
	}
	
	public static Double parseDoubleWrapper(String input){
		Double result = null;
		try {
			if(input == null || "".equals(input)){
				return null;
			}
			
			result = Double.parseDouble(input);
		} catch(Exception e){
			result = null;
		}
		
		return result;
	}
	
	public static long parseLong(Integer input){
		if(input == null){
			return 0L;
		}
		
		return input.intValue();
	}
	
	/**
	 * longValue drops the fraction toward zero, and NaN becomes 0.
	 */
	public static long parseLong(Double input){
		if(input == null){
			return 0L;
		}
		
		return input.longValue();
	}
	
}
