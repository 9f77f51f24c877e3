/*
 * Walk-plan modes tied to ints from -1 to 2, with reverse lookup.
 */
package com.torvifen.mosgortrans.data.model;

public enum WalkPlanType
{
	UNKNOWN(-1),
	WALK_ONLY(0),
	OWN_BIKE(1),
	LEASED_BIKE(2);

	public final int value;

	private WalkPlanType(int value)
	{
		this.value = value;
	}

	/**
	 * UNKNOWN is -1, not 0. A value of 0 maps to WALK_ONLY, and any value outside -1 to 2 returns
	 * null.
	 */
	public static WalkPlanType findByValue(int value)
	{
		switch (value)
		{
			case -1:
				return UNKNOWN;
			case 0:
				return WALK_ONLY;
			case 1:
				return OWN_BIKE;
			case 2:
				return LEASED_BIKE;
			default:
				return null;
		}
	}
}
