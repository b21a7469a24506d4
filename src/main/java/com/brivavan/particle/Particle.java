/*
 * Moves one sprite-based particle through its life. onUpdate adds the elapsed time, turns
 * acceleration into velocity and velocity into position, spins the particle by its angular
 * velocity, and marks it dead once its death time has passed. Attraction records, keyed by id, let
 * modifiers add, change and remove their own share of the acceleration without touching the rest
 * of it. setDead counts down a life cycle copied from the owning system, and reset revives the
 * particle only while that count is above zero. draw shifts the sprite by a centre offset for the
 * duration of each draw.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.particle.modifier.Attraction;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class Particle extends Sprite {
	/**
	 * Centre offset copied from the particle system in init. draw subtracts it from the position
	 * and restores it afterwards.
	 */
	private float fixX,fixY;
	private CatParticleSystem mCatParticleSystem;
	
	/**
	 * -1 means no death time; onUpdate checks for expiry only when the value differs from -1.
	 */
	private float mDeathTime = -1;
	boolean mDead = false;
	protected float mAccelerationX = 0;
	protected float mAccelerationY = 0;
	protected float mVelocityX = 0;
	protected float mVelocityY = 0;
	protected float mAngularVelocity = 0;
	private float mLifeTime;
	/**
	 * Number of revivals left. Each setDead call lowers it by one, and reset does nothing once it
	 * is 0 or less.
	 */
	private int mLifeCycle;
	/**
	 * Acceleration currently contributed by each attraction id, so a later change or removal can
	 * apply just the difference.
	 */
	private ArrayList<Attraction> atts = new ArrayList<Attraction>();
	
	private float rotateAngleZ;

	public Particle(CatParticleSystem pDParticleSystem, float pX, float pY, TextureRegion pTextureRegion) {
		super(pTextureRegion);
		this.setPosition(pX, pY);
		this.mLifeTime = 0;
		init(pDParticleSystem);
	}
	
	private void init(CatParticleSystem pCatParticleSystem){
		this.mCatParticleSystem = pCatParticleSystem;
		this.setLifeCycle(this.mCatParticleSystem.getLifeCycle());
		this.setCenterFix(this.mCatParticleSystem.getCenterFixX(), this.mCatParticleSystem.getCenterFixY());
	}
	
	@Override
	public void draw(Batch batch) {
		// The Graphics branch also shifts by the current translation. Both shifts are undone after
		// drawing, so the sprite's stored position is unchanged.
		if (batch instanceof Graphics) {
			Graphics g = (Graphics) batch;
			translate(g.transx -fixX,g.transy-fixY);
			super.draw(g);
			translate(-g.transx +fixX,-g.transy+fixY);
		}else{
			
			translate(-fixX,-fixY);
			super.draw(batch);
			translate(fixX,fixY);
			
		}
	}

	public void setRotationZ(float pRotateAngleZ){
		rotateAngleZ = pRotateAngleZ;
	}
	
	public float getRotateAngleZ(){
		return rotateAngleZ;
	}
	
	public void setCenterFix(float fX,float fY){
		this.fixX = fX;
		this.fixY = fY;
	}
	
	public void setLifeCycle(int pLifeCycle){
		this.mLifeCycle = pLifeCycle;
	}
	
	public int getLifeCycle(){
		return this.mLifeCycle;
	}
	
	
	public void addAttraction(int id,float accx,float accy){
		for(int i=0;i<atts.size();i++){
			Attraction unit = atts.get(i);
			if(unit.id == id){
				// apply only the change against the attraction already applied
				accelerate(accx - unit.accx, accy - unit.accy);

				// Store the new values so later updates and deleteAttraction work from them; for
				// example, a stored accx of 3 updated to 5 applies a change of 2, for a total of
				// 5.
				unit.accx = accx;
				unit.accy = accy;
				return;
			}
		}
		// First time this id is seen: record it and apply its full acceleration.
		atts.add(new Attraction(id,accx,accy));
		accelerate(accx,accy);
	}
	
	/**
	 * Drops the record and takes back the acceleration it applied.
	 */
	public void deleteAttraction(int id){
		// An id with no record leaves the acceleration and the list unchanged.
		for(int i=0;i<atts.size();i++){
			Attraction unit = atts.get(i);
			if(unit.id == id){
				accelerate(-unit.accx, -unit.accy);
				atts.remove(unit);
				break;
			}
		}
	}

	public float getLifeTime(){
		return mLifeTime;
	}
	
	public float getDeathTime() {
		return mDeathTime;
	}

	public void setDeathTime(float pDeathTime) {
		mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return mDead;
	}

	public void setDead(boolean pDead){
		// The life cycle drops even when pDead is false, so every call uses up one revival.
		this.mDead = pDead;
		this.mLifeCycle--;
	}
	
	public void onUpdate(float pSecondsElapsed) {
		// Dead particles are frozen: lifetime, motion and rotation are all left as they are.
		if (!mDead) {
			mLifeTime += pSecondsElapsed;

			final float accelerationX = mAccelerationX;
			final float accelerationY = mAccelerationY;
			if (accelerationX != 0 || accelerationY != 0) {
				// Velocity changes before position, so this frame's movement already uses the new
				// velocity.
				mVelocityX += accelerationX * pSecondsElapsed;
				mVelocityY += accelerationY * pSecondsElapsed;
			}

			final float angularVelocity = mAngularVelocity;
			if (angularVelocity != 0) {
				this.setRotation(this.getRotation() + (angularVelocity * pSecondsElapsed));
			}
			final float velocityX = mVelocityX;
			final float velocityY = mVelocityY;

			if (velocityX != 0 || velocityY != 0) {
				// Position moves against the sign of the velocity. Because accelerate also
				// subtracts, accelerate(+a, 0) ends up moving the particle toward +x.
				this.setPosition(this.getX() - velocityX * pSecondsElapsed, this.getY() - velocityY * pSecondsElapsed);
			}

			if (mDeathTime != -1) {
				// The comparison is strict: with a death time of 2 and steps of 0.5, a lifeTime of
				// 2.0 survives and 2.5 kills.
				if (mLifeTime > mDeathTime) {
					this.setDead(true);
				}
			}
		}
	}
	
	public void reset() {
		// Once the life cycle runs out, the particle keeps its dead state and motion. A life cycle
		// of 2 allows one revival after the first death and none after the second.
		if(this.mLifeCycle > 0){
			mAccelerationX = 0;
			mAccelerationY = 0;
			mVelocityX = 0;
			mVelocityY = 0;
			mAngularVelocity = 0;
			// Records are dropped without being reversed, which fits because the accelerations
			// were just zeroed.
			atts.clear();
			mDead = false;
			mDeathTime = -1;
			this.mLifeTime = 0;
		}
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityX(float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}
	
	public void setVelocity(float pVelocity){
		this.mVelocityX = pVelocity;
		this.mVelocityY = pVelocity;
	}
	
	public void setVelocity(float pVelocityX, float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}
	
	public float getAccelerationX() {
		return mAccelerationX;
	}

	public float getAccelerationY() {
		return mAccelerationY;
	}

	public void setAccelerationX(float pAccelerationX) {
		this.mAccelerationX = pAccelerationX;
	}

	public void setAccelerationY(float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}
	
	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAcceleration(float pAcceleration){
		this.mAccelerationX = pAcceleration;
		this.mAccelerationY = pAcceleration;
	}

	/**
	 * Subtracts the given values rather than adding them. addAttraction and deleteAttraction rely
	 * on this to apply and take back contributions symmetrically.
	 */
	public void accelerate(float pAccelerationX, float pAccelerationY) {
		mAccelerationX -= pAccelerationX;
		mAccelerationY -= pAccelerationY;
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getAngularVelocity() {
		return this.mAngularVelocity;
	}

	/**
	 * Set the rotational velocity
	 * 
	 * @param pAngularVelocity
	 *            rotation change per second
	 */
	public void setAngularVelocity(float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}
	
}
