/*
 * Lets shared code open a URL and ask for the language.
 */
package com.lanvelor.farmtwo.interfaces;

public interface IActionResolver {
	public void openUrl(String url);
	public String getLanguage();
}
