package com.torvifen.mosgortrans.data.model;

/**
 * The client's operating system, sent with the URL config and alarm requests.
 */
public enum OS
{
	Android(1);

	private final int value;

	private OS(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static OS findByValue(int value)
	{
		switch (value)
		{
			case 1:
				return Android;
			default:
				return null;
		}
	}
}
