/*
 * Loads level definitions from a binary resource into static rows. The header has the same shape
 * as the enemy table: an int column count, one type byte per column (stored, not used), then an
 * int row count. Each row holds strings and ints in a fixed order, with four spawn points and four
 * goal points.
 */
package com.brivavan.starwars.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

public class Level {
	public static LevelBean[] datas;
 
	/**0.byte;1.short;2.int;3.String**/
	public static int[] types;
	public final static int BYTE=0;
	public final static int SHORT=1;
	public final static int INT=2;
	public final static int STRING=3;
	public static class LevelBean{
	public String name;
	public String descript;
	public int money;
	public int waves;
	public String mapName;
	public int[] bornX;
	public int[] bornY;
	public int[] targetX;
	public int[] targetY;
	public int flyType;
}
	public static void load(){
		String path=Sys.defRoot+"Level.bin";
		try(DataInputStream din=Tool.getDataInputStream(path)){
			int len=din.readInt();
			types=new int[len];
			for(int i=0;i<types.length;i++){
				// These bytes only record column types; the row reader below ignores them.
				types[i]=din.readByte();
			}
			
			int dataLen=din.readInt();
			// Assigned before the rows are read, so a failure leaves the later entries null.
			datas=new LevelBean[dataLen];
			for(int i=0;i<dataLen;i++){
				LevelBean row=new LevelBean();
				row.name=din.readUTF();
				row.descript=din.readUTF();
				row.money=din.readInt();
				row.waves=din.readInt();
				row.mapName=din.readUTF();
				// Each level always gets exactly four spawn and four goal slots, whatever the
				// header says.
				row.bornX=new int[4];
				row.bornY=new int[4];
				row.targetX=new int[4];
				row.targetY=new int[4];
				// Points are stored as interleaved pairs, x then y for each slot, so the order of
				// reads must match the file.
				for(int j=0;j<4;j++){
					row.bornX[j]=din.readInt();
					row.bornY[j]=din.readInt();
				}
				for(int k=0;k<4;k++){
					row.targetX[k]=din.readInt();
					row.targetY[k]=din.readInt();
				}
				row.flyType=din.readInt();
				datas[i]=row;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
}
