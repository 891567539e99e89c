/*
 * Static logging facade over android.util.Log that writes under one tag and prefixes each message
 * with the simple name of the calling class. One process-wide level, set through setLevel, decides
 * which of error, info and debug emit.
 */
package com.seldenix.engine;

import android.util.Log;

public class Logger {
	private static final String TAG = "YTNativeEvolution";
	/**
	 * The default ALL lets every method log.
	 */
	private static LogLevel level = LogLevel.ALL;
	
	private Logger() {
	}
	
	public static void setLevel(LogLevel level) {
		Logger.level = level;
	}

	public static void error(Object message) {
		// Levels compare by declaration order: a call logs only when the current level is at or
		// after its own. For example, INFO permits error and info but not debug, and OFF
		// suppresses all three.
		if (level.compareTo(LogLevel.ERROR) < 0)
			return;
		if (message == null) message = "<null>";
		// st[0] is this method, where the Throwable was created, so st[1] is the direct caller. A
		// helper that wraps these methods would be named instead of its own caller.
		Throwable t = new Throwable();
		StackTraceElement[] st = t.getStackTrace();
		Log.e(TAG, getSimpleClassName(st[1].getClassName()) + ": " + message.toString());
	}
	
	public static void info(Object message) {
		if (level.compareTo(LogLevel.INFO) < 0)
			return;
		if (message == null) message = "<null>";
		Throwable t = new Throwable();
		StackTraceElement[] st = t.getStackTrace();
		Log.i(TAG, getSimpleClassName(st[1].getClassName()) + ": " + message.toString());
	}
	
	public static void debug(Object message) {
		if (level.compareTo(LogLevel.DEBUG) < 0)
			return;
		if (message == null) message = "<null>";
		Throwable t = new Throwable();
		StackTraceElement[] st = t.getStackTrace();
		Log.d(TAG, getSimpleClassName(st[1].getClassName()) + ": " + message.toString());
	}

	/**
	 * "com.a.Foo" gives "Foo", and "a.Outer$Inner" gives "Outer$Inner". A name with no dot is
	 * returned whole, since lastIndexOf gives -1 and substring starts at 0.
	 */
	public static String getSimpleClassName(String className) {
		return className.substring(className
				.lastIndexOf('.') + 1);
	}
	
	/**
	 * The level checks compare this declaration order; no method here logs at FATAL, WARN or
	 * TRACE.
	 */
	public static enum LogLevel {
		/** 关闭日志 */
		OFF,
		/** 用于严重的、必须立即修正的或非常巨大的异常、错误(Exception) */
		FATAL, 
		/** 严重的错误(Error) */
		ERROR, 
		/** 警告 */
		WARN, 
		/** 信息 */
		INFO, 
		/** 调试信息 */
		DEBUG, 
		/** 跟踪信息 */
		TRACE, 
		/** 开启日志 */
		ALL
	}
}
