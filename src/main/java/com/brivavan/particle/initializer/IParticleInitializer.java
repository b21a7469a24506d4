/*
 * Hook that CatParticleSystem.emit runs on every newly made or revived particle, before the
 * modifiers' initialize step.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Sets up a particle each time it is emitted.
 */
public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
