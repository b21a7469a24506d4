package com.brivavan.util;

public class AndroidTools
{
	private static int[] rgb;

	public static int byteToInt2(byte b0, byte b1, byte b2, byte b3)
	{
		int value = 0;
		value = (value << 8 | (b0 & 0xff)) << 8 | (b1 & 0xff);
		value = (value << 8 | (b2 & 0xff)) << 8 | (b3 & 0xff);
		return value;
	}
}
