/*
 * Holds the current language's strings, glyph lists and cell sizes in static fields that a
 * language's init overwrites in one pass. Until that runs, arrays and strings are null and ints
 * are 0.
 */
package com.brivavan.starwars.lan;

/**
 * The active text set: EN.init, CN.init or KR.init fills these fields before the game starts.
 * TYPE is 0 for English (word wrapping), 1 for Chinese, 2 for Korean (rating screen first).
 */
public class Lan {

	public static int TYPE;

	public static String[][] helpInofs;

	public static String locked, buy_this_level, round, diff, mode;

	public static String[] diffStr, modeStr;

	public static String blank, score, life, type, damage, speed, range, dot, ROUND, hp, sum, fly, easy, medium, hard;

	public static String[] finishInfos0;

	/**
	 * Each set pairs with its own Width and Height fields; CN points chr1 and chr2 at chr0's
	 * array.
	 */
	public static char[] chr0, chr1, chr2, chr3;

	public static int chr0Width, chr0Height, chr1Width, chr1Height, chr2Width, chr2Height, chr3Width, chr3Height;

	public static String[] achieveInfos0, achieveInfos1, shopInfos0, shopInfos1;

	public static String shopInfos2, shopInfos3, shopInfos4, rewardPoints, award0, award1, getMorePoint, pointAdd10, percent, comm, select, towers, start, version;

	public static String[] towerInfos;

	public static String autoContinue;
}
