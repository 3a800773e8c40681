package com.zendeza.common.content;

import java.util.HashMap;

/**
 * Column map (requested name to SQL expression) for SQLiteQueryBuilder.setProjectionMap.
 */
public class ProjectionMap extends HashMap<String, String> {

	/**
	 * HashMap is Serializable, so the subclass declares its own id.
	 */
	private static final long serialVersionUID = 1L;

}
