/*
 * Parses a wave schedule file into static rows and returns them. Columns come in a fixed order, so
 * the read sequence must match the file layout exactly.
 */
package com.brivavan.starwars.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

public class Level10Waves {
	public static LevelWaveBean[] datas;
 
	/**0.byte;1.short;2.int;3.String**/
	public static int[] types;

	
	public static  LevelWaveBean[] load(){
		String path=Sys.defRoot+"Lv10.bin";
		try(DataInputStream din=Tool.getDataInputStream(path)){
			int len=din.readInt();
			// The column type bytes are kept in types only; each row is read with hard-coded
			// calls.
			types=new int[len];
			for(int i=0;i<types.length;i++){
				types[i]=din.readByte();
			}
			
			int dataLen=din.readInt();
			// Any exception is printed and swallowed; rows not yet read remain null.
			datas=new LevelWaveBean[dataLen];
			for(int i=0;i<dataLen;i++){
				LevelWaveBean row=new LevelWaveBean();
				row.wave=din.readInt();
				row.enemyId=din.readInt();
				row.sum=din.readInt();
				row.divide=din.readInt();
				row.hpPercent=din.readFloat();
				row.entrance=din.readInt();
				row.delay=din.readInt();
				datas[i]=row;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// datas is returned even after a failure, as whatever it last held.
		return datas;
	}	
}
