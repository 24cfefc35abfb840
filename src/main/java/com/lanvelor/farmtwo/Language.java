package com.lanvelor.farmtwo;

/**
 * Every constructor call overwrites the static strings below for the whole program. Until the
 * first instance is built, they stay empty.
 */
public final class Language {
	public enum Locale {
		EN,
		RU,
		DE,
		IT,
		FR,
		ES,
		PT,
		JA, // YA
		KO, // KO
		ZH_TW, //TW
		ZH_CN; // CN
	}
	
	public static Locale language = Locale.EN;

	// GAME
	public static String GR_WAIT = ""; // ждите
	public static String HELLO_WORLD = ""; // привет мир!
	
	// MENU
	public static String INTERNET_CONNECTION = ""; // у вас нет подключения к интернету.
	
	// GAME
	private final String GR_WAIT_EN = "wait"; // ждите
	private final String GR_WAIT_RU = "ждите";
	private final String HELLO_WORLD_EN = "hello world!"; // привет мир!
	private final String HELLO_WORLD_RU = "привет, мир";
	
	// MENU
	private final String INTERNET_CONNECTION_EN = "You don't have connection to the Internet."; // у вас нет подключения к интернету.
	private final String INTERNET_CONNECTION_RU = "у вас нет подключения к интернету";

	public Language(String lang) {
		// Matches "ru" or "RU" anywhere in the string, so "ru_RU" picks Russian but "Ru" does not.
		// A null argument throws NullPointerException.
		if (lang.indexOf("ru") != -1 || lang.indexOf("RU") != -1) {
			language = Locale.RU;
		} else {
			language = Locale.EN;
		}
		
		switch (language) {
		case RU:
			GR_WAIT = GR_WAIT_RU; // ждите
			HELLO_WORLD = HELLO_WORLD_RU; // привет мир!
			INTERNET_CONNECTION = INTERNET_CONNECTION_RU; // у вас нет подключения к интернету.
			break;
		default:
			GR_WAIT = GR_WAIT_EN; // ждите
			HELLO_WORLD = HELLO_WORLD_EN; // привет мир!
			INTERNET_CONNECTION = INTERNET_CONNECTION_EN; // у вас нет подключения к интернету.
			break;
		}
	}
}
