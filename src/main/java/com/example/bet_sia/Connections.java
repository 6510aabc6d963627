package com.example.bet_sia;

/**
 * The host from getHttpsConnection is the host part of the URL from getConnection. Change both
 * together.
 */
public class Connections {

	public String getConnection(){
		String conn = "https://api.example/c.asmx";
		return conn;
	}

	public String getHttpsConnection(){
		String host = "api.example";
		return host;
	}
}
