/*
 * Wraps one SharedPreferences file of integer settings in a singleton. Getters read a key with a
 * default, and setters write it and commit at once. Both `settings` and `editor` are static,
 * assigned by the private constructor on the first `getInstance` call, so the context passed to
 * later calls is ignored.
 */
package com.belnelor.hardest;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil{
	    private static SharedPreferences settings;
	    private static SharedPreferences.Editor editor;
	 
	    private static SPUtil instance;
	    // インスタンス生成
	    public static synchronized SPUtil getInstance(Context context){
	        if(instance == null){
	            instance = new SPUtil(context);
	        }
	        return instance;
	    }
	 
	    private SPUtil(Context context){
	        // Mode 0 is Context.MODE_PRIVATE.
	        settings= context.getSharedPreferences("shared_preference_1.0", 0);
	        // One editor is reused by every setter; each `commit` writes synchronously before
	        // returning.
	        editor=settings.edit();
	    }
	     
	    public int getHighScore(){
	        // Returns 0 until a score is stored. RankingScene both displays it and submits it for
	        // registration.
	        return settings.getInt("highScore",0);
	    }
	    public void setHighScore(int highScore){
	        editor.putInt("highScore", highScore);
	        editor.commit();
	    }
	    public int getFreeRecord(){
	        // Defaults to 1, unlike the other keys, which default to 0.
	        return settings.getInt("FreeRecord",1);
	    }
	    public void setFreeRecord(int freeRecord){
	        editor.putInt("FreeRecord", freeRecord);
	        editor.commit();
	    }
	    public int getReview(){
	        return settings.getInt("Review",0);
	    }
	    public void setReview(int review){
	        editor.putInt("Review", review);
	        editor.commit();
	    }
	    public int getSNS(){
	        return settings.getInt("SNS",0);
	    }
	    public void setSNS(int sns){
	        editor.putInt("SNS", sns);
	        editor.commit();
	    }

	    public int getCountDead(){
	        return settings.getInt("CountDead",0);
	    }
	    public void setCountDead(int countDead){
	        editor.putInt("CountDead", countDead);
	        editor.commit();
	    }
	    public int getAdfree(){
	        return settings.getInt("Adfree",0);
	    }
	    public void setAdfree(int adFree){
	        editor.putInt("Adfree", adFree);
	        editor.commit();
	    }
	    public int getInfo(){
	        return settings.getInt("Info",0);
	    }
	    public void setInfo(int info){
	        editor.putInt("Info", info);
	        editor.commit();
	    }

}
