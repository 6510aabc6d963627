/*
 * Supplies two fixed endpoint strings: a full service URL and its bare host name.
 */
package com.example.bet_sia;

public class Connections {

	public String getConnection(){
		return "https://api.example/c.asmx";
	}

	public String getHttpsConnection(){
		return "api.example";
	}
}
