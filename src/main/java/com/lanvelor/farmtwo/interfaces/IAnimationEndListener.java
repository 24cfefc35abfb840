/*
 * Single-method callback signalling that an animation has ended.
 */
package com.lanvelor.farmtwo.interfaces;

public interface IAnimationEndListener {
	void OnEndAnimation ();
}
