/*
 * Fires a pooled lobbed shell that flies a precomputed arc from (x, y) toward (tox, toy) with a
 * shadow below it, and splashes damage where it lands. set fills three offset tables, one for each
 * of the frames+1 steps, and logic walks a step counter through them. paint draws the shell and
 * its shadow at the current step. After the last step, execute damages enemies around the landing
 * point and spawns an explosion. The slot returns to the pool only through clear.
 */
package com.brivavan.starwars.bullet;

import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import framework.Global;
import framework.Sys;
import framework.animation.normal.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

public class ParabolaBullet extends BaseBullet {
	/**
	 * Pool of reusable shells, doubled by newObject when every slot is busy; a slot is free when
	 * its inUse flag is false.
	 */
	private static ParabolaBullet[] nodes = new ParabolaBullet[16];
	private static int currIndex=0;
	private boolean inUse;
	public Playerr ani;
	public int r;
	/**
	 * Number of ticks a flight lasts; all three tables hold frames+1 entries, indexed from 0.
	 */
	public static int frames=30;
	public float[] xLoc = new float[frames + 1];//已经是相对值了
	public float[] yLoc = new float[frames + 1];
	public float[] yShadowLoc = new float[frames + 1];
	private int step;
	public ParabolaBullet(int level, PMap map, float x, float y, float tox,
			float toy, int r, int power,int angle) {
		this.ani = new Playerr(Sys.spriteRoot + "Bullet01", false, false);
		this.map = map;
		set(level, x, y, tox, toy, r, power,angle);
	}
	
	public ParabolaBullet set(int level,float x, float y, float tox, float toy, int r,
			int power,int angle) {
	    this.inUse=true;
	    this.dead=false;
	    // Restarting at step 0 makes a reused shell replay its arc from the launch point.
	    this.step=0;
		ani.setAction(level, -1);
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.power = power;
		this.angle=angle;
		// The horizontal offset grows linearly, so at step frames it equals tox - x exactly.
		float vX = (tox - x) / frames;// frames帧到达目的地X方向的速度
		for (int i = 0; i < xLoc.length; i++) {
			xLoc[i] = (i * vX);
		}
		float vY = -15;// to y的速度是恒定的，y的速度会有加速度,vy=vy+a
		float a = 1;
		for (int i = 0; i < yLoc.length; i++) {
			// y=v0*t+a*t*t/2
			yLoc[i] = i * vY + i * i * a / 2-(float)Math.tan(MathUtils.degreesToRadians*angle)*xLoc[i];
		}
		// The shadow slides straight from y toward toy in equal steps, so the shell lands over its
		// shadow.
		float shadowvY = (toy - y)/ frames;
		for (int i = 0; i < yShadowLoc.length; i++) {
			// 忽略y重力加速度（阴影y轴方向太淡）
			yShadowLoc[i] = (i * shadowvY );
		}
		
		return this;
		
	}

	public void paint(Graphics g, int offx, int offy) {
		// The shell is drawn at the arc point, and frame 0 of the same animation is drawn at the
		// shadow point as its ground shadow.
		ani.paint(g, (x + xLoc[step]) - offx, (y + yLoc[step])
				- offy);
		ani.getFrame(0).paintFrame(g, (x + xLoc[step]) - offx,
				(y + yShadowLoc[step]) - offy);
	}

	public void logic() {
		if (!dead) {
			// step only climbs to frames-1; on the next tick at that step the shell explodes, so
			// the last table entry is never drawn.
			if(step<(frames-1)){
				step++;
			}else{
				execute();
			}
			ani.playAction();
		}
	}

	public void execute() {
		dead = true;
		BaseEnemy enemy=null;
		// Every enemy within r of the landing point takes full power if its walk type matches the
		// shell's, or if the shell hits both types.
		for (Role start = map.roleList.start; start != null; start = start.next) {
			if (start instanceof BaseEnemy) {
				enemy = ((BaseEnemy) start);
				if ((tox - enemy.x) * (tox - enemy.x) + (toy - enemy.y)
						* (toy - enemy.y) < r * r) {
					if (walkType == enemy.bean.walkType
							|| walkType == BaseTurret.BULLET_BOTH) {
						enemy.hurt(
								power,
								false);
					}
				}
			}
		}
		// After the loop, enemy holds the last BaseEnemy in the role list, hit or not, and its
		// half height lifts the explosion; with no enemies, the explosion sits at toy itself.
		TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "EXP04",
				tox, toy-(enemy!=null?enemy.height/2:0)));
		if(Global.enableSound){
			SoundPlayer.play(Sys.soundRoot+"explo1.ogg");
		}
	}

	public void clear() {
		// Releasing the slot is the caller's job; a dead shell keeps its slot taken until clear
		// runs.
		this.inUse=false;
	}
	
	/**
	 * Reuses the first empty or free slot. When all are taken, the array is doubled and the call
	 * is retried, so 16 busy shells grow the pool to 32.
	 */
	public static ParabolaBullet newObject(int level,PMap map, float x, float y, float tox, float toy, int r,int power,int angle) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new ParabolaBullet(level,map, x, y, tox, toy, r, power,angle);
				return nodes[i];
			}
			if (!nodes[i].inUse) {
				nodes[i].map = map;
				return nodes[i].set(level, x, y, tox, toy, r, power,angle);
			}
		}
		int size = nodes.length * 2;
		System.out.println("ParabolaBullet Pool Doble List: " + size);
		ParabolaBullet[] _nodes = new ParabolaBullet[size];
		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}

		nodes = _nodes;

		return newObject(level,map, x, y, tox, toy, r, power,angle);
	}
}
