/*
 * Pulls particles toward a fixed point within radius r during a window of their lifetime. It
 * registers an attraction with each particle under an id unique to this modifier, and removes that
 * attraction when the particle leaves the radius or the window.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

import framework.Global;

public class DAttractorModifier implements IParticleModifier{
	public static int ATTRACTOR_ID = 0;
	private float x;
	private float y;
	private float r;
	private float acceleration;
	private float mFromTime, mToTime;
	public int id;
	public DAttractorModifier(float x,float y,float r,float acceleration,float fromTime,float toTime){
		this.x = x;
		// Y is flipped against the screen height.
		this.y = Global.scrHeight-y;
		this.r = r;
		this.acceleration = acceleration * r;
		mFromTime = fromTime;
		mToTime = toTime;
		id = ATTRACTOR_ID++;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime > mFromTime && lifeTime < mToTime) {
			float dis = (x-pParticle.getX())*(x-pParticle.getX())+(y-pParticle.getY())*(y-pParticle.getY());
			// Comparing the squared distance with r squared avoids a square root.
			if(dis<r*r){
				// With acceleration already multiplied by r, the pull is the original acceleration
				// times the offset divided by r; for example, acceleration 2, r 10 and offset 5
				// give 20*5/100 = 1. Through Particle's double negation, this moves the particle
				// toward the point.
				float accx = acceleration*(x-pParticle.getX())/(r*r);
				float accy = acceleration*(y-pParticle.getY())/(r*r);
				pParticle.addAttraction(id,accx,accy);
			}else{
				pParticle.deleteAttraction(id);
			}
		}else{
			pParticle.deleteAttraction(id);
		}
	}
	
	

}
