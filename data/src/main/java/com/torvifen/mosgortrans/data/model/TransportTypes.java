/*
 * Transport modes, each tied to a power-of-two int (UNKNOWN is 0), with reverse lookup and helpers
 * that test for walk, bike, metro or aeroexpress by identity comparison.
 */
package com.torvifen.mosgortrans.data.model;

public enum TransportTypes
{
	UNKNOWN(0),
	BUS(1),
	TROLLEY(2),
	TRAM(4),
	METRO(8),
	TAXI(16),
	AEROEXPRESS(32),
	SUBURBANTRAIN(64),
	BIKE(128);


	/**
	 * Public, so callers read it directly. UNKNOWN's 0 sets no bits, so it vanishes when ORed into
	 * a mask.
	 */
	public final int value;

	private TransportTypes(int value)
	{
		this.value = value;
	}

	/**
	 * Exact match only: a combined value such as 3 (BUS|TROLLEY) or any unlisted number returns
	 * null.
	 */
	public static TransportTypes findByValue(int value)
	{
		switch (value)
		{
			case 0:
				return UNKNOWN;
			case 1:
				return BUS;
			case 2:
				return TROLLEY;
			case 4:
				return TRAM;
			case 8:
				return METRO;
			case 16:
				return TAXI;
			case 32:
				return AEROEXPRESS;
			case 64:
				return SUBURBANTRAIN;
			case 128:
				return BIKE;
			default:
				return null;
		}
	}

	/**
	 * UNKNOWN is what counts as walking here; a null argument returns false.
	 */
	public static boolean isWalk(TransportTypes type)
	{
		return type == UNKNOWN;
	}

	public static boolean isBike(TransportTypes type)
	{
		return type == BIKE;
	}

	public static boolean isMetro(TransportTypes type)
	{
		return type == METRO;
	}

	public static boolean isAeroexpress(TransportTypes type)
	{
		return type == AEROEXPRESS;
	}
}
