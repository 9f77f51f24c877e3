package com.torvifen.mosgortrans.data.internal.thrift7;

import org.apache.thrift.TEnum;

/**
 * Values are distinct powers of two up to BIKE at 128, so they can be OR-ed into one int. For
 * example, BUS | TRAM is 5.
 */
public enum TransportTypes implements TEnum {
	UNKNOWN(0),
	BUS(1),
	TROLLEY(2),
	TRAM(4),
	METRO(8),
	TAXI(16),
	AEROEXPRESS(32),
	ELECTROTRAIN(64),
	BIKE(128);

	private final int value;

	TransportTypes(int value) {
		this.value = value;
	}

	/**
	 * Get the integer value of this enum value, as defined in the Thrift IDL.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Find the enum type by its integer value, as defined in the Thrift IDL.
	 * @return null if the value is not found.
	 */
	public static TransportTypes findByValue(int value) {
		// A combined value such as 5 is not a single constant, so it returns null.
		switch (value) {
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
				return ELECTROTRAIN;
			case 128:
				return BIKE;
			default:
				return null;
		}
	}
}
