package com.jalrevex.math.analysis.collector;

/**
 * Log lines of the day; kept as read.
 */
public class LogCollector extends Collector {

	public LogCollector(Collector previous){
		// Adds nothing; the "log" part is read and written back unchanged.
		super(previous, "log");
	}
}
