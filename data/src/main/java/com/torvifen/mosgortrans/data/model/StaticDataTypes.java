/*
 * Static data kinds, each tied to a power-of-two int (1, 2, 4), with a reverse lookup from int to
 * constant.
 */
package com.torvifen.mosgortrans.data.model;

public enum StaticDataTypes
{
	STATIONS(1),
	POIS(2),
	ROUTES(4);

	private final int value;

	private StaticDataTypes(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}

	/**
	 * Matches only single values: for example, 3 (STATIONS|POIS) or 0 returns null, so callers
	 * must handle null.
	 */
	public static StaticDataTypes findByValue(int value)
	{
		switch (value)
		{
			case 1:
				return STATIONS;
			case 2:
				return POIS;
			case 4:
				return ROUTES;
			default:
				return null;
		}
	}
}
