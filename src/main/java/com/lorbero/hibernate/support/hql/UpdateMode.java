/*
 * Defines two statement kinds, update and delete, as constant anonymous subclasses whose
 * toUpdateString gives the matching HQL keyword. A private static map records each constant under
 * its name.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class UpdateMode implements Serializable {

	private final String name;

	protected UpdateMode(String name) {
		this.name = name;
	}

	public String toString() {
		return this.name;
	}
	
	public abstract String toUpdateString(); 


	private static final Map<String, UpdateMode> INSTANCES = new HashMap<String, UpdateMode>();

	public static final UpdateMode UPDATE = new UpdateMode("update") {
		private static final long serialVersionUID = -4055299696403888395L;

		public String toUpdateString() {
			return "update";
		}
	};

	public static final UpdateMode DELETE = new UpdateMode("delete") {
		private static final long serialVersionUID = -1605841095803546652L;

		public String toUpdateString() {
			return "delete";
		}
	};

	static {
		// This static block comes after both constant declarations in the class text, so it runs
		// once they are assigned and neither map entry is null.
		INSTANCES.put(UPDATE.name, UPDATE);
		INSTANCES.put(DELETE.name, DELETE);
	}
}
