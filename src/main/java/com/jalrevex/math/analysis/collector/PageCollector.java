package com.jalrevex.math.analysis.collector;

/**
 * Page visits of the day; kept as read.
 */
public class PageCollector extends Collector {

	public PageCollector(Collector previous){
		// Adds nothing; the "page" part is read and written back unchanged.
		super(previous, "page");
	}
}
