/*
 * Holds app store links and package names built from a publisher name and a package prefix. init
 * asks a remote service for a publisher and, if the answer differs, replaces both bases and
 * rebuilds every link through initAll. getAdmob asks the same service for an ad publisher id. The
 * two launch methods open any such link with a VIEW intent. All fields are shared, mutable
 * statics, so code that reads a link before init finishes sees the default values.
 */
package org.brivavan.vendor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.DataInputStream;
import java.net.URL;

public class Vendor {
	/**
	 * Status codes matched against the first int of a service response; the shown code acts only
	 * on SUCCESS.
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL_TOO_SMALL = 1;
	public static final int FAIL_ALREADY_HAVE = 2;
	public static final int FAIL_ERROR = 3;
	
	/**
	 * The two bases from which every link below is derived; initAll recomputes the links whenever
	 * init changes the bases.
	 */
	public static  String orgVendor = "Cat Studio Inc.";
	public static  String orgVendorPkg = "com.brivavan";
	
	//vendor
	public static  String vendor = "market://search?q=pub:\"" + orgVendor + "\"";
		
	//application
	public static  String suffix = "market://details?id=" + orgVendorPkg;
	
	//crayon
	public static  String crayon = suffix+".crayonpaint";
	public static  String crayonfree = suffix+".crayonpaintfree";
	
	//ragdoll
	public static  String ragdoll = suffix+".ragdollcannon";
	public static  String ragdollpro = suffix+".ragdollcannonpro";
	
	public static  String crayoncannon = suffix+".crayoncannon";
	public static  String crayoncannonpro = suffix+".crayoncannonpro";
	
	//red menace
	public static  String redmenace = suffix+".redmenace";
	public static  String redmenacefree = suffix+".redmenacefree";
	
	//xenotactic
	public static  String xeno = suffix+".xenotactic";
	public static  String xenofree = suffix+".xenotacticfree";
	public static  String xenotw = suffix+".xenotactictw";
	public static  String xenotwfree = suffix+".xenotactictwfree";
	
	//zombie shooter
	public static  String zombie = suffix+".zombieshooter";
	public static  String zombiefree = suffix+".zombieshooterfree";
	
	//star rebellion
	public static  String starrebellion = suffix+".starrebellion";
	public static  String starrebellionfree = suffix+".starrebellionfree";	
	public static  String starrebellionpkg = orgVendorPkg+".starrebellion";
	public static  String starrebellionfreepkg = orgVendorPkg+".starrebellionfree";
	
	//star wars
	public static  String starwars = suffix+".starwars";
	/**
	 * The free variant carries the "_v1" suffix in both its link and its package name.
	 */
	public static  String starwarsfree = suffix+".starwarsfree_v1";
	public static  String starwarspkg = orgVendorPkg+".starwars";
	public static  String starwarsfreepkg = orgVendorPkg+".starwarsfree_v1";
	
	public static final boolean init(String gamename){
              System.out.println("Vendor.init()");
              try {
                     // One title is mapped to another before the query, and spaces become
                     // underscores, so "Star Wars FREE" is sent as Star_Wars_FREE.
                     if(gamename.equals("Galaxy Wars FREE")) gamename = "Star Wars FREE";
                     gamename=gamename.replaceAll(" ", "_");
                     String vendorStr = "http://vendor-service.example/service/greet?action=getvendor&game="+gamename+"&no=0";
                     URL url = new URL(vendorStr);
                     System.out.println("visit "+vendorStr);
                     // The response is read as an int status followed by two readUTF strings (each
                     // has a two-byte length prefix): publisher name, then package prefix.
                     DataInputStream din = new DataInputStream(url.openConnection().getInputStream());
                     int re = din.readInt();
                     if(re==SUCCESS){
                            String get_orgVendor = din.readUTF();
                            String get_orgVendorPkg = din.readUTF();
                            // Only a publisher name different from the current one triggers the
                            // update; if the name is the same, both fields stay as they are and
                            // the method returns false, even when the received package differs.
                            if(!orgVendor.equals(get_orgVendor)){
                                   orgVendor = get_orgVendor;
                                   orgVendorPkg = get_orgVendorPkg;
                                   initAll();
                                   return true;
                            }
                     }
              } catch (Exception e) {
                     // Any failure, such as a network error, a bad URL or a stream that ends
                     // early, is printed and falls through to false, with no field changed.
                     e.printStackTrace();
              }
              return false;
       }
	
	/**
	 * Returns the id string only when the status is SUCCESS; any other status or exception gives
	 * null, which callers must handle.
	 */
	public static String getAdmob(String gamename){
              try {	                     
            	     if(gamename.equals("Galaxy Wars FREE")) gamename = "Star Wars FREE";
                     gamename=gamename.replaceAll(" ", "_");
                     String vendorStr = "http://vendor-service.example/service/greet?action=getad&game="+gamename+"&no=0";
                     URL url = new URL(vendorStr);
                     System.out.println("visit "+vendorStr);
                     DataInputStream din = new DataInputStream(url.openConnection().getInputStream());
                     int re = din.readInt();
                     if(re==SUCCESS){
                    	 	String publisherId = din.readUTF();
                    	 	return publisherId;
                     }
              } catch (Exception e) {
                     e.printStackTrace();
              }
              return null;
       }
	
	/**
	 * Parses the link and starts an ACTION_VIEW activity; startActivity throws
	 * ActivityNotFoundException if no installed app handles the URI.
	 */
	public static void getNewDetails(Activity activity, String url)
	{
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
	
	/**
	 * Has the same body as getNewDetails.
	 */
	public static void getVendorProducts(Activity activity,String url)
	{
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
	
	/**
	 * Must repeat every field formula from the declarations above; a field added there but not
	 * here would keep the old base after init changes it.
	 */
	private static void initAll(){
	 	//vendor
		vendor = "market://search?q=pub:\"" + orgVendor + "\"";
		//application
		suffix = "market://details?id=" + orgVendorPkg;
	    //crayon
		crayon = suffix+".crayonpaint";
	    crayonfree = suffix+".crayonpaintfree";
		
		//ragdoll cannon
	    ragdoll = suffix+".ragdollcannon";
	    ragdollpro = suffix+".ragdollcannonpro";
	    crayoncannon = suffix+".crayoncannon";
	    crayoncannonpro = suffix+".crayoncannonpro";
		
	    //red menace
	    redmenace = suffix+".redmenace";
	    redmenacefree = suffix+".redmenacefree";
		
	    //xenotactic
	    xeno = suffix+".xenotactic";
	    xenofree = suffix+".xenotacticfree";
	    xenotw = suffix+".xenotactictw";
	    xenotwfree = suffix+".xenotactictwfree";
		
	    //zombie shooter
	    zombie = suffix+".zombieshooter";
	    zombiefree = suffix+".zombieshooterfree";
		
	    //star rebellion
	    starrebellion = suffix+".starrebellion";
	    starrebellionfree = suffix+".starrebellionfree";
	    starrebellionpkg = orgVendorPkg+".starrebellion";
	    starrebellionfreepkg = orgVendorPkg+".starrebellionfree";
		
	    //star wars
	    starwars = suffix+".starwars";
	    starwarsfree = suffix+".starwarsfree_v1";
	    starwarspkg = orgVendorPkg+".starwars";
	    starwarsfreepkg = orgVendorPkg+".starwarsfree_v1";
	}
}
