/*
 * Combines a settable centre with an offset that a subclass supplies. getPosition has
 * getPositionOffset fill the array, then adds x and subtracts y, so an offset pointing down in map
 * axes points down on the y-up batch.
 */
package com.brivavan.particle.emitter;

/**
 * Where new particles appear: the centre (in the batch's y-up axes) plus an offset from
 * getPositionOffset, given in map axes (y down).
 */
public abstract class BaseParticleEmitter {
	protected float mCenterX;
	protected float mCenterY;

	public BaseParticleEmitter(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	/**
	 * Writes the emitting point, the offset turned to y-up, into pPosition.
	 */
	public void getPosition(float[] pPosition) {
		getPositionOffset(pPosition);
		pPosition[0] = mCenterX + pPosition[0];
		// Example: centre (100, 380) with offset (10, 20) gives the point (110, 360).
		pPosition[1] = mCenterY - pPosition[1];
	}

	public abstract void getPositionOffset(float[] pOffset);
}
