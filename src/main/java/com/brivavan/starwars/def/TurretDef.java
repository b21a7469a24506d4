/*
 * Fills the static datas array with one TowerBean per row of a binary file, so load() must run
 * before datas is used. Each per-level stat is a four-element array read by readLevels in a fixed
 * order, and that order ignores the type codes.
 */
package com.brivavan.starwars.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

/**
 * Static tower definitions read from TurretDef.bin, indexed by tower id.
 */
public class TurretDef {
	public static TowerBean[] datas;
 
	/**0.byte;1.short;2.int;3.String**/
	public static int[] types;
	public static class TowerBean{
	public String name;
	public String anim;
	public int bulletType;
	public int[] price;
	public int[] delay;
	public int[] minsight;
	public int[] maxsight;
	public int[] hurtRange;
	public int[] minatt;
	public int[] maxatt;
}
	/**
	 * Layout: column count, one type byte per column, row count, then each row: name, anim,
	 * bulletType, and seven arrays of four ints (levels 0-3) in the read order below.
	 */
	public static void load(){
		String path=Sys.defRoot+"TurretDef.bin";
		try(DataInputStream din=Tool.getDataInputStream(path)){
			int len=din.readInt();
			types=new int[len];
			for(int i=0;i<types.length;i++){
				types[i]=din.readByte();
			}
			
			int dataLen=din.readInt();
			datas=new TowerBean[dataLen];
			for(int i=0;i<dataLen;i++){
				TowerBean row=new TowerBean();
				// readUTF takes a two-byte length followed by modified UTF-8 bytes.
				row.name=din.readUTF();
				row.anim=din.readUTF();
				row.bulletType=din.readInt();
				// Each call consumes 16 bytes, so the seven stats take 112 bytes per row after the
				// two strings and bulletType.
				row.price=readLevels(din);
				row.delay=readLevels(din);
				row.minsight=readLevels(din);
				row.maxsight=readLevels(din);
				row.hurtRange=readLevels(din);
				row.minatt=readLevels(din);
				row.maxatt=readLevels(din);
				datas[i]=row;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * An early end of file throws EOFException up to load's catch, which leaves datas with null
	 * rows from the failing one onward.
	 */
	private static int[] readLevels(DataInputStream din) throws java.io.IOException{
		int[] v=new int[4];
		for(int j=0;j<4;j++){
			v[j]=din.readInt();
		}
		return v;
	}
}
