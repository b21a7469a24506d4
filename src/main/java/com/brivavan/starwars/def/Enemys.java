/*
 * Reads the enemy definition table from a binary resource into static rows. The file starts with a
 * column-type header (an int count, then one byte per column), which is stored in types but not
 * used to drive parsing. Then come an int row count and the rows, each with fixed fields in a
 * fixed order.
 */
package com.brivavan.starwars.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

public class Enemys {
	public static EnemysBean[] datas;
 
	/**0.byte;1.short;2.int;3.String**/
	public static int[] types;
	public final static int BYTE=0;
	public final static int SHORT=1;
	public final static int INT=2;
	public final static int STRING=3;
	public static class EnemysBean{
	public int id;
	public String name;
	public String descript;
	public String anim;
	public byte life;
	public int hp;
	public int shield;
	public int money;
	public float speed;
	public int walkType;
	public int special;
	public int score;
	public int value;
	public int offsethp;
}
	public static void load(){
		String path=Sys.defRoot+"Enemys.bin";
		// The stream is closed by try-with-resources; any read error is only printed.
		try(DataInputStream din=Tool.getDataInputStream(path)){
			int len=din.readInt();
			types=new int[len];
			for(int i=0;i<types.length;i++){
				types[i]=din.readByte();
			}
			
			int dataLen=din.readInt();
			// The array is published before the rows are read, so if a read fails midway, the rows
			// after it stay null.
			datas=new EnemysBean[dataLen];
			for(int i=0;i<dataLen;i++){
				EnemysBean row=new EnemysBean();
				// The id is the row's position in the file, not a stored value.
				row.id=i;
				row.name=din.readUTF();
				row.descript=din.readUTF();
				row.anim=din.readUTF();
				row.life=din.readByte();
				row.hp=din.readInt();
				row.shield=din.readInt();
				row.money=din.readInt();
				row.speed=din.readFloat();
				row.walkType=din.readInt();
				row.special=din.readInt();
				row.score=din.readInt();
				row.value=din.readInt();
				row.offsethp=din.readInt();
				datas[i]=row;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
}
