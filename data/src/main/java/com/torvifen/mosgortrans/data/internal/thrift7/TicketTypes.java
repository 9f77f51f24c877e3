package com.torvifen.mosgortrans.data.internal.thrift7;

import org.apache.thrift.TEnum;

/**
 * After UNKNOWN, each value is a distinct power of two, so several can be OR-ed into one int. For
 * example, UNIFORM_1 | TROIKA is 131073. UNKNOWN is 0 and adds no bit.
 */
public enum TicketTypes implements TEnum {
	UNKNOWN(0),
	UNIFORM_1(1),
	UNIFORM_2(2),
	UNIFORM_20(4),
	UNIFORM_40(8),
	UNIFORM_60(16),
	MINUTES_90_1(32),
	MINUTES_90_2(64),
	MINUTES_90_60(128),
	TAT(256),
	BUS_B_1(512),
	BUS_B_60(1024),
	UNIFORM_B_1(2048),
	UNIFORM_B_2(4096),
	UNIFORM_B_20(8192),
	UNIFORM_B_40(16384),
	UNIFORM_B_60(32768),
	BUS_A_B(65536),
	TROIKA(131072),
	TROIKA_90(262144),
	TROIKA_METRO(524288),
	AEROEXPRESS(1048576),
	SUBTRAIN(2097152),
	UNIFORM_NO_LIMIT(4194304),
	/**
	 * SOCIAL_CARD is 2^23, the highest bit in use. A new constant must take an unused power of two
	 * and also needs a matching case in findByValue.
	 */
	SOCIAL_CARD(8388608);

	private final int value;

	TicketTypes(int value) {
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
	public static TicketTypes findByValue(int value) {
		// Only matches single listed values. A combined value such as 3 (UNIFORM_1 | UNIFORM_2)
		// returns null, as does any unlisted number.
		switch (value) {
			case 0:
				return UNKNOWN;
			case 1:
				return UNIFORM_1;
			case 2:
				return UNIFORM_2;
			case 4:
				return UNIFORM_20;
			case 8:
				return UNIFORM_40;
			case 16:
				return UNIFORM_60;
			case 32:
				return MINUTES_90_1;
			case 64:
				return MINUTES_90_2;
			case 128:
				return MINUTES_90_60;
			case 256:
				return TAT;
			case 512:
				return BUS_B_1;
			case 1024:
				return BUS_B_60;
			case 2048:
				return UNIFORM_B_1;
			case 4096:
				return UNIFORM_B_2;
			case 8192:
				return UNIFORM_B_20;
			case 16384:
				return UNIFORM_B_40;
			case 32768:
				return UNIFORM_B_60;
			case 65536:
				return BUS_A_B;
			case 131072:
				return TROIKA;
			case 262144:
				return TROIKA_90;
			case 524288:
				return TROIKA_METRO;
			case 1048576:
				return AEROEXPRESS;
			case 2097152:
				return SUBTRAIN;
			case 4194304:
				return UNIFORM_NO_LIMIT;
			case 8388608:
				return SOCIAL_CARD;
			default:
				return null;
		}
	}
}
