package com.example.bet_sia;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's own address for the IP_Add labels, found as Betting.getLocalIpAddress finds it.
 */
public class NetworkUtils {

	/**
	 * The host address of the first non-loopback IPv4 address, or null if there is none or the
	 * interfaces cannot be listed.
	 */
	public static String getIPAddress() {
		// The first non-loopback IPv4 address in the order the system lists its interfaces. With
		// Wi-Fi and mobile both up, either one may come first.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements();) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		// Null reaches ChooseAct's IP_Add label when no address is found or the listing fails.
		return null;
	}
}
