/*
 * Gives every emitted particle a velocity drawn separately on each axis from the stored range.
 * setVelocity changes the ranges for later emissions only.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

import framework.util.Tool;

/**
 * Gives each new particle a velocity picked between the minimum and maximum of each axis, in
 * Particle's own sense (the position moves against it).
 */
public class VelocityInitializer implements IParticleInitializer {
	private float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		setVelocity(pMinX, pMaxX, pMinY, pMaxY);
	}

	public void setVelocity(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mMinX = pMinX;
		mMaxX = pMaxX;
		mMinY = pMinY;
		mMaxY = pMaxY;
	}

	public void onInitializeParticle(Particle pParticle) {
		// With min -5, max 5 and a random value of 0.25, x becomes -5 + 10 × 0.25 = -2.5; each
		// axis draws its own random value.
		pParticle.setVelocity(mMinX + (mMaxX - mMinX) * Tool.getRandomFloat(), mMinY + (mMaxY - mMinY) * Tool.getRandomFloat());
	}
}
