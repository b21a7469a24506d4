/*
 * Reads a particle description once with read(), then builds any number of CatParticleSystem
 * instances from it with createParticleSystem(). Each system gets a fresh PolygonParticleEmitter
 * over the stored path and a VelocityInitializer with the stored ranges. The TextureRegion is
 * looked up under Sys.particleRoot on first use and cached in the def. read() must come first,
 * since createParticleSystem uses the fields it fills.
 */
package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.emitter.PolygonParticleEmitter;
import com.brivavan.particle.initializer.VelocityInitializer;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A particle system read from a .par file (big-endian): UTF texture name (in the particle folder),
 * int maxParticles, float rate per second, float particle life in seconds, int point count, the
 * emitter path's points (float x, float y, offsets in map axes), then float minVX, maxVX, minVY,
 * maxVY for the VelocityInitializer.
 */
public class ParticleSystemDef {
	private String texture;
	private int maxParticles;
	private float rate;
	private float particleLife;
	private float[] pathX;
	private float[] pathY;
	private float minVX, maxVX, minVY, maxVY;
	private TextureRegion region;

	public void read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		try {
			texture = din.readUTF();
			maxParticles = din.readInt();
			rate = din.readFloat();
			particleLife = din.readFloat();
			// The point count comes before the pairs so both arrays can be sized first; a count of
			// 0 gives an empty path.
			pathX = new float[din.readInt()];
			pathY = new float[pathX.length];
			for (int i = 0; i < pathX.length; i++) {
				pathX[i] = din.readFloat();
				// x and y are interleaved per point.
				pathY[i] = din.readFloat();
			}
			minVX = din.readFloat();
			maxVX = din.readFloat();
			minVY = din.readFloat();
			maxVY = din.readFloat();
		} finally {
			// Closing the DataInputStream also closes the caller's stream.
			din.close();
		}
	}

	/**
	 * The texture is loaded on the first call and shared by every system made here.
	 */
	public CatParticleSystem createParticleSystem(boolean additive) {
		if (region == null) {
			// Looked up only when no region is cached yet, so every system made here draws with
			// the same region.
			region = Tool.getImage(Sys.particleRoot + texture).region;
		}
		// The emitter starts at (0, 0); callers place the system afterwards with
		// CatParticleSystem.setPosition.
		PolygonParticleEmitter emitter = new PolygonParticleEmitter(0, 0);
		emitter.setPath(pathX, pathY);
		CatParticleSystem system = new CatParticleSystem(emitter, rate, maxParticles, particleLife, region, additive);
		system.addParticleInitializer(new VelocityInitializer(minVX, maxVX, minVY, maxVY));
		return system;
	}
}
