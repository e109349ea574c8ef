/*
 * Lets a caller hear when a task starts, ends and reports an int status.
 */
package com.first.ogoing;

public abstract interface SendTagsCallBack {
	
  public abstract void onTaskStarts();
  
  public abstract void onTaskEnds();
  
  public abstract void onStatusChange(int status);

}
