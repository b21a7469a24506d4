/*
 * CatParticleSystem calls onInitializeParticle after the initializers at emission, and
 * onUpdateParticle before each live particle moves.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Acts on a particle when it is emitted and on each update while it lives.
 */
public interface IParticleModifier {
	void onInitializeParticle(Particle pParticle);

	void onUpdateParticle(Particle pParticle);
}
