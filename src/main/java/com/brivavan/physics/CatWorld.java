/*
 * Wraps a Box2D world with optional time scaling, a cap on step length and sub-stepping, and moves
 * the registered BackForwordBody objects after each step. Bodies made through createBody are kept
 * in a list that draw walks, placing each fixture's PhyTextureRegion or Playerr user data at the
 * body's position and angle. clear disposes the world and leaves it null, so init must run again
 * before step or createBody.
 */
package com.brivavan.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import framework.Global;
import framework.animation.normal.Playerr;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CatWorld{
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	public static final int POSITION_ITERATIONS_DEFAULT = 8;
	public static final Vector2 gEarth = new Vector2(0f, 9.8f);

	/**
	 * Each of these is moved once per step call, after all physics sub-steps.
	 */
	protected Vector<BackForwordBody> forwordBodies=new Vector<BackForwordBody>();
	/**
	 * Number of equal sub-steps a frame is split into; 1 means a single world step.
	 */
	protected int stepsInSteps=1;
	protected int velocityIterations=VELOCITY_ITERATIONS_DEFAULT;
	protected int positionIterations=POSITION_ITERATIONS_DEFAULT;
	protected float maxTimeStep;
	/**
	 * Frames shorter than this are stepped once even when sub-stepping is on. The default is 0.
	 */
	private float slowDuration;
	
	protected boolean enableRate;
	protected boolean enableMaxTimeStep;
	protected float rate;
	
	protected Vector2 gravity;
	protected boolean doSleep;
	public World world;
	private Vector<Body> bodies = new Vector<Body>();
	
	public CatWorld(Vector2 gravity, boolean doSleep){
		this.gravity = gravity;
		this.doSleep = doSleep;
		init();
	}
	
	
	public void init(){
		world = new World(gravity, doSleep);
   	 	world.setWarmStarting(true);
   	 	world.setAutoClearForces(true);
	}
	
	public void draw(Graphics g) {
		for(Body b:bodies) {
			b.getTransform();
			int len = b.getFixtureList().size();
			List<Fixture> fs = b.getFixtureList();
			for(int i=0;i<len;i++) {
				Fixture f = fs.get(i);
				Object obj = f.getUserData();
				if(obj instanceof PhyTextureRegion) {
					PhyTextureRegion region = (PhyTextureRegion)obj;
					ShapeInBody body = (ShapeInBody) region.getUserData();
					// The Box2D angle in radians becomes degrees via 57.295776 (180/pi), and is
					// negated.
					region.setRotation(-b.getAngle()*57.295776f);
					region.setScale(body.zoomX, body.zoomY);
					Vector2 pos = b.getPosition().mul(32.0f);
					// Centres the region on the scaled body position and flips y against the
					// screen height.
					region.setPosition(pos.x-region.getRegionWidth()/2,Global.scrHeight-pos.y-region.getRegionHeight()/2);
					region.draw(g);
				}else if (obj instanceof Playerr) {
					Playerr region = (Playerr)obj;
					region.playAction();
					ShapeInBody body = (ShapeInBody) region.getUserData();
					region.setScale(body.zoomX, body.zoomY);
					region.setRotate(-b.getAngle()*57.295776f);
					Vector2 pos = b.getPosition().mul(32.0f);
					// Playerr receives the scaled position as it is, without the y flip or
					// centring.
					region.paint(g, pos.x, pos.y);
				}
			}
		}
		
	}
	
	public void addMoveKinematicBody(BackForwordBody b){
		forwordBodies.add(b);
	}
	public Vector<BackForwordBody> getMoveKinematicBodies(){
		return forwordBodies;
	}
	public void step(float deltaTime){
		if(enableRate){
			// Scaling comes before the cap, so the cap bounds scaled time: rate 2 turns 0.04 into
			// 0.08, and a 0.05 cap cuts that to 0.05.
			deltaTime*=rate;
		}
		if(enableMaxTimeStep){
			if(deltaTime>maxTimeStep){
				deltaTime=maxTimeStep;
			}
		}
		// With 4 sub-steps and a slowDuration of 0.01, a 0.02 frame runs as four steps of 0.005,
		// but a 0.008 frame runs as one step.
		if(stepsInSteps==1||deltaTime<slowDuration){
			world.step(deltaTime, velocityIterations, positionIterations);
		}else 
		if(stepsInSteps>1){
			float newDeltaTime=deltaTime/stepsInSteps;
			for(int i=0;i<stepsInSteps;i++){
				world.step(newDeltaTime, velocityIterations, positionIterations);
			}
		}

		for(int i=0;i<forwordBodies.size();i++){
			forwordBodies.get(i).move();
		}

	}

	public void setStepsInStep(int stepInSteps,float slowDuration){
		this.stepsInSteps=stepInSteps;
		this.slowDuration=slowDuration;
	}

	public void setVelocityIterations(int velocityIterations) {
		this.velocityIterations = velocityIterations;
	}

	public void setPositionIterations(int positionIterations) {
		this.positionIterations = positionIterations;
	}

	/**
	 * Setting a cap also switches it on. setEnableMaxTimeStep can turn it off while keeping the
	 * value.
	 */
	public void setTimeMaxStep(float maxTimeStep){
		this.maxTimeStep=maxTimeStep;
		enableMaxTimeStep=true;
	}

	public void setEnableMaxTimeStep(boolean enable){
		this.enableMaxTimeStep=enable;
	}
	public void setWorldRate(float rate){
		// Setting a rate also switches scaling on. setEnableWorldRate can turn it off while
		// keeping the rate.
		this.rate=rate;
		enableRate=true;
	}
	public void setEnableWorldRate(boolean enable){
		this.enableRate=enable;
	}
	/**
	 * creates a body and keeps it in the list of bodies that get drawn
	 * @param bodyDef
	 */
	public Body createBody(BodyDef bodyDef){
		Body b=world.createBody(bodyDef);
		bodies.add(b);
		return b;
	}
	
	/**
	 * destroys a body
	 * @param body
	 */
	public void destroyBodySafely(Body body){
		// The world is told first; then the first matching entry is dropped from the draw list.
		world.destroyBody(body);
		for(int i=0;i<bodies.size();i++) {
			if(bodies.get(i).equals(body)) {
				bodies.removeElementAt(i);
				break;
			}
		}
	}
	
	public Joint createJoint(JointDef joint) {
		return world.createJoint(joint);
	}

	public void destroyJointSafely(Joint joint) {
		world.destroyJoint(joint);
	}

	public void clear(){
		// The draw list is emptied, so draw has nothing left to walk once the world is gone.
		bodies.clear();
		world.dispose();
		world=null;
	}

	public void setBodies(Vector<Body> kinematicBodies) {
		// Replaces the draw list with the caller's vector, which createBody and destroyBodySafely
		// then modify.
		this.bodies = kinematicBodies;
	}
	
}
