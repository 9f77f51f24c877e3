/*
 * Immutable district record with an id, a distance and a name. The nested PK helper returns
 * district_id as the record's unique key.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface District {
	Integer district_id();

	Double distance();

	String name();


	class PK {
		public static Integer getUniqueKey(District route) {
			return route.district_id();
		}
	}
}
