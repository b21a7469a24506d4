/*
 * Emits particles from random points along a polyline given by parallel x and y arrays, which
 * setPath must supply before any offset is requested.
 */
package com.brivavan.particle.emitter;

import framework.util.Tool;

public class PolygonParticleEmitter extends BaseParticleEmitter {

	private float[] ptX;
	private float[] ptY;

	public PolygonParticleEmitter(float pCenterX, float pCenterY) {
		super(pCenterX, pCenterY);
	}

	public void setPath(float[] pX, float[] pY) {
		ptX = pX;
		ptY = pY;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// pick a random segment of the path and a random point on it
		int ranIndex = Tool.getRandom(ptX.length-1)+1;
		float ran = Tool.getRandomFloat();
		
		float offX = ptX[ranIndex-1]-ptX[ranIndex];
		float offY = ptY[ranIndex-1]-ptY[ranIndex];
		
		// Interpolates from point ranIndex-1 toward point ranIndex; for example, (0,0) to (10,0)
		// with ran 0.3 gives (3,0).
		pOffset[0] = ptX[ranIndex-1] - offX*ran;
		pOffset[1] = ptY[ranIndex-1] - offY*ran;
		
		
	}
}
