/*
 * Runs a fixed-capacity particle pool. onUpdate accrues emissions from rate times elapsed time.
 * emit() revives a dead particle, or adds one while there is room, and runs the initializers and
 * modifiers on it. Live particles then get the modifiers, move, and take an alpha that falls with
 * age. The life cycle counter gates emission and is pushed into every particle. The die handler
 * fires once when no particle can live again and is re-armed by a positive setLifeCycle.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.modifier.IParticleModifier;

import framework.Global;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

/**
 * Emits up to maxParticles particles, rate per second, each living particleLife seconds and fading
 * out on the way, while its life cycle is above 0. Particles are kept and revived through
 * Particle.reset(), which works only while a particle has life cycles left, so cutting the life
 * cycle to 0 stops the emission at once and to 1 lets each particle live once more. When every
 * particle is dead for good, the die handler runs once. Positions are in the batch's y-up axes.
 */
public class CatParticleSystem {

	public static interface ParticleSystemDieHandler {
		void handle();
	}

	private TextureRegion mTextureRegion;
	private BaseParticleEmitter mEmitter;
	private float mRate;
	private float mParticleLife;
	private boolean mAdditive;
	/**
	 * A pool of pMaxParticles slots; only the first mParticleCount are filled, and a filled slot
	 * is never emptied.
	 */
	private Particle[] mParticles;
	private int mParticleCount;
	/**
	 * Fractional emissions carried between updates. At rate 10 with 1/30 s steps, about 0.333
	 * accrues per step, so roughly one particle appears every third step.
	 */
	private float mEmitDebt;
	private int mLifeCycle;
	private ArrayList<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
	private ArrayList<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();
	private ParticleSystemDieHandler mDieHandler;
	/**
	 * Stops the die handler from firing again on every later update once the system is over.
	 */
	private boolean mDieHandled;
	private float[] mPosition = new float[2];

	public CatParticleSystem(BaseParticleEmitter pEmitter, float pRate, int pMaxParticles, float pParticleLife,
			TextureRegion pTextureRegion, boolean pAdditive) {
		mEmitter = pEmitter;
		mRate = pRate;
		mParticles = new Particle[pMaxParticles];
		mParticleLife = pParticleLife;
		mTextureRegion = pTextureRegion;
		mAdditive = pAdditive;
	}

	/**
	 * Takes map coordinates (y down) and keeps y flipped against the screen height.
	 */
	public void setPosition(float x, float y) {
		// Flips y so map y down becomes the batch's y up: with scrHeight 480, map y 100 puts the
		// centre at 380.
		mEmitter.setCenter(x, Global.scrHeight - y);
	}

	public void setLifeCycle(int pLifeCycle) {
		mLifeCycle = pLifeCycle;
		for (int i = 0; i < mParticleCount; i++) {
			// Applied to the particles already made too, so 0 stops revival of every particle at
			// once.
			mParticles[i].setLifeCycle(pLifeCycle);
		}
		if (pLifeCycle > 0) {
			mDieHandled = false;
		}
	}

	public int getLifeCycle() {
		return mLifeCycle;
	}

	public float getCenterFixX() {
		return mTextureRegion.getRegionWidth() / 2f;
	}

	public float getCenterFixY() {
		return mTextureRegion.getRegionHeight() / 2f;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return mInitializers;
	}

	public void addParticleInitializer(IParticleInitializer pInitializer) {
		mInitializers.add(pInitializer);
	}

	public void addParticleModifier(IParticleModifier pModifier) {
		mModifiers.add(pModifier);
	}

	public void setOnParticlesDie(ParticleSystemDieHandler pHandler) {
		mDieHandler = pHandler;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mLifeCycle > 0) {
			mEmitDebt += mRate * pSecondsElapsed;
			while (mEmitDebt >= 1) {
				mEmitDebt--;
				emit();
			}
		} else {
			// Dropped while stopped, so a restart does not emit a burst of backlogged particles.
			mEmitDebt = 0;
		}
		// Starts true if emission has stopped or the pool is full. Any particle that is alive or
		// still has cycles clears it.
		boolean over = mLifeCycle <= 0 || mParticleCount == mParticles.length;
		for (int i = 0; i < mParticleCount; i++) {
			Particle p = mParticles[i];
			if (!p.isDead()) {
				for (int j = 0; j < mModifiers.size(); j++) {
					mModifiers.get(j).onUpdateParticle(p);
				}
				p.onUpdate(pSecondsElapsed);
				// Alpha falls linearly with age: with a 2 s life, a particle aged 0.5 s has alpha
				// 0.75; past its life it stays at 0.
				p.setAlpha(Math.max(0, 1 - p.getLifeTime() / mParticleLife));
			}
			// A dead particle with cycles left can still be revived by emit, so the system is not
			// over yet.
			if (!p.isDead() || p.getLifeCycle() > 0) {
				over = false;
			}
		}
		if (over && !mDieHandled) {
			mDieHandled = true;
			if (mDieHandler != null) {
				mDieHandler.handle();
			}
		}
	}

	private void emit() {
		Particle p = null;
		// Dead slots are tried in order. reset() leaves a particle dead when it has no cycles
		// left, so such a slot is skipped.
		for (int i = 0; i < mParticleCount && p == null; i++) {
			if (mParticles[i].isDead()) {
				mParticles[i].reset();
				if (!mParticles[i].isDead()) {
					p = mParticles[i];
				}
			}
		}
		mEmitter.getPosition(mPosition);
		if (p == null) {
			// With the pool full and nothing revivable, this emission is dropped; its debt was
			// already spent.
			if (mParticleCount == mParticles.length) {
				return;
			}
			p = new Particle(this, mPosition[0], mPosition[1], mTextureRegion);
			mParticles[mParticleCount++] = p;
		}
		// Revived and new particles alike start at the emitter's current point, full alpha and the
		// system's life, before initializers and modifiers adjust them.
		p.setPosition(mPosition[0], mPosition[1]);
		p.setAlpha(1);
		p.setDeathTime(mParticleLife);
		for (int i = 0; i < mInitializers.size(); i++) {
			mInitializers.get(i).onInitializeParticle(p);
		}
		for (int i = 0; i < mModifiers.size(); i++) {
			mModifiers.get(i).onInitializeParticle(p);
		}
	}

	public void draw(Graphics g) {
		if (mAdditive) {
			// Additive blending (source alpha, one) brightens where particles overlap.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		for (int i = 0; i < mParticleCount; i++) {
			if (!mParticles[i].isDead()) {
				mParticles[i].draw(g);
			}
		}
		if (mAdditive) {
			// Restores the usual alpha blend so later drawing on g is unaffected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
}
