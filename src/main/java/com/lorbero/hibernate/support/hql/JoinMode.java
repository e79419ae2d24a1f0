/*
 * Fixed set of HQL join types. Each one supplies the keyword that Association writes before the
 * joined path. The instances are shared constants made from anonymous subclasses, and they are
 * also registered by name in a static map.
 */
package com.lorbero.hibernate.support.hql;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * define HQL Join Mode
 * 
 */
public abstract class JoinMode implements Serializable{

	/**
	 * The short key, such as "left", used in toString and as the map key.
	 */
	private final String name;

	protected JoinMode(String name) {
		this.name=name;
	}

	@Override
	public String toString() {		
		return name;
	}

	/**
	 * The map is filled by the static block below once the constants exist.
	 */
	private static final Map<String,JoinMode> INSTANCES=new HashMap<String, JoinMode>();

	public abstract String toJoinString();

	/** theta join ,can not associate */
	public static final JoinMode THETA=new JoinMode("theta"){
		private static final long serialVersionUID = -2239040901419988107L;

		@Override
		public String toJoinString() {
			// The comma turns the fragment into a cross-product style entry in the from clause,
			// such as ", Order as o".
			return ",";
		}
	};

	/** inner join ,must have associated object */
	public static final JoinMode INNER=new JoinMode("inner"){
		private static final long serialVersionUID = -2239040901419988107L;

		@Override
		public String toJoinString() {
			return "inner join";
		}
	};

	/** left join, null should be filled */
	public static final JoinMode LEFT=new JoinMode("left"){
		private static final long serialVersionUID = 8720004104575979949L;

		@Override
		public String toJoinString() {
			return "left outer join";
		}
	};

	/** right join, null should be filled */
	public static final JoinMode RIGHT=new JoinMode("right"){
		private static final long serialVersionUID = 3185362317792123400L;

		@Override
		public String toJoinString() {
			return "right outer join";
		}
	};

	/**
	 * The outer keyword is not included; the rendered text is "full join".
	 */
	public static final JoinMode FULL=new JoinMode("full"){
		private static final long serialVersionUID = -6827708018770349212L;

		@Override
		public String toJoinString() {
			return "full join";
		}
	};

	static{
		// Static initialisers run in textual order, so this block must stay after the constant
		// declarations. Otherwise the constants would still be null here.
		INSTANCES.put(THETA.name, THETA);
		INSTANCES.put(INNER.name, INNER);
		INSTANCES.put(LEFT.name, LEFT);
		INSTANCES.put(RIGHT.name, RIGHT);
		INSTANCES.put(FULL.name, FULL);
	}
}
