/*
 * Receives ButtonScale's press, release, drag-inside and drag-out events.
 */
package com.lanvelor.farmtwo.interfaces;

public interface IButton {
	
	public void onTouchDown ();
	public void onTouchUp ();
	public void onTouchMoved ();
	public void offState ();
}
