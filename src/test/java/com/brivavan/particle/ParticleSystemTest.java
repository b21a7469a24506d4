/*
 * Builds a particle system from a hand-written definition file under a temporary particle root,
 * steps it in 0.1 s updates, and checks emission, motion, fading, the death handler and
 * restarting. Separate cases cover the polygon emitter's positions and an attractor that pulls
 * only nearby particles during its time window.
 */
package com.brivavan.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.particle.emitter.PolygonParticleEmitter;
import com.brivavan.particle.modifier.DAttractorModifier;
import com.brivavan.particle.modifier.IParticleModifier;

import framework.Sys;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Gl;

public class ParticleSystemTest {
	private static String root;

	@BeforeClass
	public static void up() throws Exception {
		Gl.start();
		// The global particle root is saved here and restored in down(), so other tests still read
		// from it.
		root = Sys.particleRoot;
		Sys.particleRoot = "target/par/";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x4 texture, so the centre fix checked below is (4, 2).
		new PixmapIO.PNG().write(png, new Pixmap(8, 4, Pixmap.Format.RGBA8888));
		Gdx.files.local("target/par/dot.png").writeBytes(png.toByteArray(), false);
	}

	@AfterClass
	public static void down() {
		Sys.particleRoot = root;
		Gl.stop();
	}

	/** A point emitter (two equal points) making 10 particles a second that live 1 s, at vx -20..-20. */
	private static CatParticleSystem system(float vy) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		// The fields are written in the order ParticleSystemDef.read reads them; the two points
		// share (0, 0).
		d.writeUTF("dot.png");
		d.writeInt(5);
		d.writeFloat(10);
		d.writeFloat(1);
		d.writeInt(2);
		d.writeFloat(0);
		d.writeFloat(0);
		d.writeFloat(0);
		d.writeFloat(0);
		d.writeFloat(-20);
		d.writeFloat(-20);
		d.writeFloat(vy);
		d.writeFloat(vy);
		Gdx.files.local("target/par/t.par").writeBytes(out.toByteArray(), false);
		ParticleSystemDef def = new ParticleSystemDef();
		def.read(CatFileReader.read(Sys.particleRoot + "t.par").read());
		return def.createParticleSystem(false);
	}

	/** Records the particles a system updates. */
	static class Seen implements IParticleModifier {
		/**
		 * Keeps references, so the same Particle object can be followed across updates.
		 */
		ArrayList<Particle> list = new ArrayList<Particle>();

		public void onInitializeParticle(Particle p) {
		}

		public void onUpdateParticle(Particle p) {
			list.add(p);
		}
	}

	@Test
	public void emitsMovesFadesThenStopsAndDiesOnce() throws Exception {
		CatParticleSystem s = system(0);
		final int[] died = new int[1];
		s.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			public void handle() {
				died[0]++;
			}
		});
		Seen seen = new Seen();
		s.addParticleModifier(seen);
		// An endless life cycle keeps the system emitting until it is cut below.
		s.setLifeCycle(Integer.MAX_VALUE);
		// map y 100 is 380 in the batch's y-up axes; the texture is centred on the point
		s.setPosition(100, 100);
		assertEquals(4, s.getCenterFixX(), 0);
		assertEquals(2, s.getCenterFixY(), 0);
		for (int i = 0; i < 3; i++) {
			s.onUpdate(0.1f);
		}
		Particle first = seen.list.get(0);
		// With vy 0, the first particle's batch y stays at 380.
		assertEquals(380, first.getY(), 0.01f);
		// three updates of 0.1 s at 10 a second: three particles
		seen.list.clear();
		s.onUpdate(0.1f);
		// The fourth update emits a fourth particle, and all four are updated.
		assertEquals(4, seen.list.size());
		// 0.4 s old (it moves in the update that emits it): 8 px right, against its velocity, and
		// faded to 0.6
		assertEquals(108, first.getX(), 0.01f);
		// Alpha falls linearly over the 1 s life: 1 - 0.4 = 0.6.
		assertEquals(0.6f, first.getColor().a, 0.01f);
		// Cut: nothing new is emitted, the rest live out their second, then the handler runs once.
		s.setLifeCycle(0);
		for (int i = 0; i < 5; i++) {
			s.onUpdate(0.1f);
		}
		// The youngest particle was born about 0.4 s in, so some are still alive 0.5 s after the
		// cut.
		assertEquals(0, died[0]);
		for (int i = 0; i < 10; i++) {
			s.onUpdate(0.1f);
		}
		// All particles are dead after 1.5 s more, and the handler has run exactly once.
		assertEquals(1, died[0]);
		assertTrue(first.isDead());
		// Running again revives the same particles through reset(); the handler may run again later.
		s.setLifeCycle(1);
		seen.list.clear();
		s.onUpdate(0.1f);
		s.onUpdate(0.1f);
		// first is either updated again or no longer dead, which is enough to show revival.
		assertTrue(seen.list.contains(first) || !first.isDead());
		for (int i = 0; i < 30; i++) {
			s.onUpdate(0.1f);
		}
		// The second run's particles die out within three seconds and fire the handler a second
		// time.
		assertEquals(2, died[0]);
	}

	@Test
	public void polygonEmitterPlacesParticlesOnItsPath() {
		PolygonParticleEmitter e = new PolygonParticleEmitter(0, 0);
		// x and y are given as separate arrays, describing the path (0,0) to (10,0) to (10,20).
		e.setPath(new float[] { 0, 10, 10 }, new float[] { 0, 0, 20 });
		float[] p = new float[2];
		boolean onFirst = false, onSecond = false;
		for (int i = 0; i < 200; i++) {
			e.getPositionOffset(p);
			boolean first = p[1] == 0 && p[0] >= 0 && p[0] <= 10;
			boolean second = p[0] == 10 && p[1] >= 0 && p[1] <= 20;
			// Every offset lies on one of the two segments. Over 200 draws, both segments are used
			// away from the shared corner.
			assertTrue(p[0] + "," + p[1], first || second);
			onFirst |= first && p[0] < 10;
			onSecond |= second && p[1] > 0;
		}
		assertTrue(onFirst && onSecond);
	}

	@Test
	public void attractorPullsWithinItsRadiusDuringItsWindow() throws Exception {
		// Particles born at map (100, 100) that move only in x.
		CatParticleSystem near = system(0);
		near.addParticleModifier(new DAttractorModifier(100, 160, 100, 50, 0.05f, 0.45f));
		CatParticleSystem far = system(0);
		// The two attractors differ only in y: 160 is 60 px below the birth point and 400 is 300
		// px below it.
		far.addParticleModifier(new DAttractorModifier(100, 400, 100, 50, 0.05f, 0.45f));
		Seen a = new Seen(), b = new Seen();
		near.addParticleModifier(a);
		far.addParticleModifier(b);
		near.setLifeCycle(1);
		far.setLifeCycle(1);
		near.setPosition(100, 100);
		far.setPosition(100, 100);
		// Nine updates of 0.1 s.
		for (int i = 0; i < 9; i++) {
			near.onUpdate(0.1f);
			far.onUpdate(0.1f);
		}
		Particle pulled = a.list.get(0), free = b.list.get(0);
		// The attractor sits 60 px below (map axes), so the particle gained downward speed.
		assertTrue(pulled.getY() < 380 - 0.5f);
		assertEquals(380, free.getY(), 0.001f);
		// After the window the pull is dropped from the record; speed stays but stops growing.
		float lastSpeed = pulled.getVelocityY();
		near.onUpdate(0.1f);
		// Once the window has passed, an update leaves the vertical speed as it was.
		assertEquals(lastSpeed, pulled.getVelocityY(), 0.001f);
	}
}
