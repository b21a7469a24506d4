/*
 * Plain mutable row that the wave-table loaders fill one field per column, in the same order these
 * fields are declared.
 */
package com.brivavan.starwars.def;

/**
 * One row of a wave table: sum enemies of enemyId leave entrance, delay ticks after the wave
 * starts, one every divide ticks, with hpPercent of the enemy's hp.
 */
public class LevelWaveBean {
	public int wave;
	public int enemyId;
	public int sum;
	public int divide;
	public float hpPercent;
	public int entrance;
	public int delay;
}
