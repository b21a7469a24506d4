/*
 * Fires a piercing bullet that flies in a straight line until it leaves the map, hitting every
 * eligible enemy it passes. Unlike the pooled bullets, each one is built with new and shares the
 * animation it is given. Each logic tick checks the map bounds, applies damage at the current
 * spot, then moves on by the inherited speed and picks an animation frame from the angle. execute
 * runs those ticks in a loop, so the whole flight resolves at once.
 */
package com.brivavan.starwars.bullet;

import com.brivavan.starwars.TowerDefenseMapManager;
import com.brivavan.starwars.enemy.BaseEnemy;
import com.brivavan.starwars.tower.BaseTurret;

import framework.Sys;
import framework.animation.normal.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

public class PhyBullet extends BaseBullet{
	public Playerr ani;
	public int r;
	/**
	 * Damage multiplier for the next hit; it starts at full strength and shrinks by 2% after each
	 * hit.
	 */
	private float sub=1.0f;
	public PhyBullet(Playerr ani,PMap map,float x,float y,float tox,float toy,int speed,int r,int power,int walkType) {
		this.ani=ani;
		this.map=map;
		this.x=x;
		this.y=y;
		this.tox=tox;
		this.toy=toy;
		lineSpeed=speed;
		this.r=r;
		this.power=power;
		this.walkType=walkType;
		calcSpeed(x, y, tox, toy, lineSpeed);
		getAngle();
	}
	public void paint(Graphics g, int offx, int offy) {
		ani.paint(g, (int)x-offx, (int)y-offy);
	}

	public void logic() {
		if(!dead){
				 // Leaving the map only marks the bullet dead; the damage check and move below
				 // still run once more on that tick.
				 if (this.x<0 || this.y<0
				         || this.x > map.mapRealWidth
				         || this.y > map.mapRealHeight) {
				     dead = true;
				 }
				 executeOnce();
				 this.x += this.speed[0];
				 this.y += this.speed[1];
				 // The heading angle is bucketed into one action per 5 units of angle.
				 ani.playAction(angle/5,-1);
		}
	}
	public void execute() {
        // Loops until the bounds check stops it, so the loop ends only once the bullet exits the
        // map.
        while(!dead){
            logic();
        }
	}
	public void executeOnce(){
	    for(Role start=map.roleList.start;start!=null;start=start.next){
	        if(start instanceof BaseEnemy){
	            BaseEnemy be=(BaseEnemy)start;
	            // The same enemy can be hit again on every tick it stays within r, each time at
	            // the reduced strength.
	            if((x-be.x)*(x-be.x)+(y-be.y)*(y-be.y)<r*r){
	                if(walkType==be.bean.walkType || walkType==BaseTurret.BULLET_BOTH){
	                    // The first hit deals full power; afterwards the damage is power minus the
	                    // truncated share (1 - sub) of it, about 2% less per earlier hit.
	                    be.hurt(power-(int)((1.0f-sub)*power),true);
	                    sub=sub*0.98f;
	                    TowerDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"EXP00",be.x,be.y));
	                }
	            }
	        }
	    }
	}
	public void clear() {
		ani.clear();
		ani=null;
	}

}
