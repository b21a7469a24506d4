/*
 * Plain record pairing an attractor id with the x and y acceleration it applied; it has no
 * behaviour of its own.
 */
package com.brivavan.particle.modifier;

/**
 * The acceleration an attractor with this id has applied to a particle.
 */
public class Attraction {
	public int id;
	public float accx;
	public float accy;

	public Attraction(int id, float accx, float accy) {
		this.id = id;
		this.accx = accx;
		this.accy = accy;
	}
}
