/*
 * Static helpers that print exceptions and tagged or name-value messages to standard output, e.g.
 * logValue("x", 3) prints "x = 3".
 */
package com.dralatec.pub;

public class Log {
	public static void logException(Exception e) {
		e.printStackTrace();
	}
	public static void logMessage(String message) {
		System.out.println(message);
	}
	public static void logValue(String message, long value) {
		System.out.println(message + " = " + value);
	}
	public static void logTagged(String t, String s){
		System.out.println("[" + t + "]" + "\t" + "\t" + s );
	}
}
