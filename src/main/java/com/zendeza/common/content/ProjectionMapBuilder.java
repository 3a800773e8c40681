package com.zendeza.common.content;

/**
 * Builds a ProjectionMap one column at a time.
 */
public class ProjectionMapBuilder {

	private final ProjectionMap map = new ProjectionMap();

	public ProjectionMapBuilder add(String column, String expression) {
		// A repeated column replaces the earlier expression.
		map.put(column, expression);
		return this;
	}

	public ProjectionMap build() {
		// Returns a copy, so later add calls do not change maps already built.
		ProjectionMap result = new ProjectionMap();
		result.putAll(map);
		return result;
	}

}
